package app.listeners

import kotlinx.coroutines.CoroutineScope
import search.SearchCoroutine
import kotlin.coroutines.Continuation

/** The coroutine body the cloud-list screen launches for a list name: the search itself. */
class SearchSuspendBlock(private val search: SearchCoroutine, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        search.start()
    }
}
