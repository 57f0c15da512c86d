package work

import app.calls.PhoneCall
import app.work.ScreeningDisplayLambda
import callfilter.app.services.ScreeningService

/** Below API 29: logs the screened call, as app.work.ScreeningDisplayLambda does from API 29. */
class ScreeningDisplayLegacyLambda(screeningService: ScreeningService, result: PhoneCall) :
    ScreeningDisplayLambda(screeningService, result)
