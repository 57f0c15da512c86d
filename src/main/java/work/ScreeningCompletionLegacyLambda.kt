package work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlinx.coroutines.CoroutineScope

/**
 * Below API 29: schedules the report of a blocked number, counts it and notifies, as
 * app.work.ScreeningCompletionLambda does from API 29.
 */
class ScreeningCompletionLegacyLambda(
    private val screeningService: ScreeningService,
    private val number: String,
    private val result: PhoneCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ScreeningService.scheduleBlockJob(screeningService, number)
        screeningService.incrementBlockCounter()
        screeningService.notifyBlocked(result)
    }
}
