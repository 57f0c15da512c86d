package channels

/** A message passed to channel handlers. */
class ChannelMessage(@JvmField val payload: Any?)
