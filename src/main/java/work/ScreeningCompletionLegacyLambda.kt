package work

import app.calls.PhoneCall
import app.work.ScreeningCompletionLambda
import callfilter.app.services.ScreeningService

/**
 * Below API 29: schedules the report of a blocked number, counts it and notifies, as
 * app.work.ScreeningCompletionLambda does from API 29.
 */
class ScreeningCompletionLegacyLambda(screeningService: ScreeningService, number: String, result: PhoneCall) :
    ScreeningCompletionLambda(screeningService, number, result)
