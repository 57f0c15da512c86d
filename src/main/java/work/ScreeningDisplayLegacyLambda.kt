package work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlinx.coroutines.CoroutineScope

/** Below API 29: logs the screened call, as app.work.ScreeningDisplayLambda does from API 29. */
class ScreeningDisplayLegacyLambda(
    private val screeningService: ScreeningService,
    private val result: PhoneCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        screeningService.logCall(result, 0)
    }
}
