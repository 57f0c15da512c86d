package work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlinx.coroutines.CoroutineScope

/** A repeat call within four minutes: logged with count 1, without notices. */
open class ScreeningRecheckLambda(
    private val screeningService: ScreeningService,
    private val result: PhoneCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        screeningService.logCall(result, 1)
    }
}
