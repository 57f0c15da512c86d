package cache

import tasks.PendingTask

/** Requests in flight, by key, so that one key is fetched once at a time. */
class SharedCache {
    @JvmField
    val pendingRequests = HashMap<String, PendingTask>()
}
