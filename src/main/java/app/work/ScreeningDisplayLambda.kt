/*
 * Coroutine body that passes the screened call to the service's logCall with a second argument of
 * 0, ignoring its scope.
 */
package app.work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlinx.coroutines.CoroutineScope

open class ScreeningDisplayLambda(
    private val screeningService: ScreeningService,
    private val resultRef: PhoneCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        screeningService.logCall(resultRef, 0)
    }
}
