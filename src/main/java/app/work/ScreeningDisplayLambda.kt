package app.work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService
import kotlin.jvm.internal.Ref

class ScreeningDisplayLambda(
    private val screeningService: ScreeningService,
    private val resultRef: Ref.ObjectRef<PhoneCall>
) {

    /**
     * resultRef is read when invoked, so a call set after construction is logged.
     */
    suspend operator fun invoke() {
        screeningService.logCall(resultRef.element, 0)
    }
}
