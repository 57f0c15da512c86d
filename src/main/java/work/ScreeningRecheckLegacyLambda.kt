package work

import app.calls.PhoneCall
import callfilter.app.services.ScreeningService

/** A repeat call within four minutes (below API 29): logged with count 1, as ScreeningRecheckLambda does. */
class ScreeningRecheckLegacyLambda(screeningService: ScreeningService, result: PhoneCall) :
    ScreeningRecheckLambda(screeningService, result)
