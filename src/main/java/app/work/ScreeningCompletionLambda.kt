package app.work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlin.jvm.internal.Ref

class ScreeningCompletionLambda(
    private val screeningService: ScreeningService,
    private val numberRef: Ref.ObjectRef<String>,
    private val resultRef: Ref.ObjectRef<PhoneCall>
) {

    /**
     * Both refs are read when invoked, so values assigned after construction are used.
     */
    suspend operator fun invoke() {
        ScreeningService.scheduleBlockJob(
            screeningService,
            numberRef.element
        )

        screeningService.incrementBlockCounter()

        screeningService.notifyBlocked(resultRef.element)
    }
}
