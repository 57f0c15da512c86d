package channels

/** Receives the messages of a channel. */
interface ChannelHandler {
    fun handle(message: ChannelMessage)
}
