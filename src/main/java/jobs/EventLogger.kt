package jobs

import transport.TransportContext

/** Schedules the upload of a transport context's stored events. */
interface EventLogger {
    fun log(ctx: TransportContext, attempt: Int, force: Boolean)
}
