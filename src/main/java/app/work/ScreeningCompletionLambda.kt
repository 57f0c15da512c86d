/*
 * Finishes handling a blocked call as a coroutine body: it schedules the block job for the number,
 * bumps the block counter, then posts the blocked notification for the call, ignoring the scope it
 * is given.
 */
package app.work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlinx.coroutines.CoroutineScope

open class ScreeningCompletionLambda(
    private val screeningService: ScreeningService,
    private val numberRef: String,
    private val resultRef: PhoneCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScreeningService.scheduleBlockJob(
            screeningService,
            numberRef
        )

        screeningService.incrementBlockCounter()

        screeningService.notifyBlocked(resultRef)
    }
}
