package scheduler

/** Holds the event store and the scheduler that uploads what it stores. */
class EventStoreHolder(@JvmField val eventStore: Any, @JvmField val workScheduler: Any)
