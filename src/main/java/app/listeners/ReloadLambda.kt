package app.listeners

import search.SearchCoroutine
import kotlinx.coroutines.CoroutineScope

// Suspend block that reloads the given binding.
fun reloadLambda(binding: SearchCoroutine): suspend CoroutineScope.() -> Unit = {
    binding.reload()
}
