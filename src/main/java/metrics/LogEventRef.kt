package metrics

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

/** How many events were dropped for one reason. */
data class LogEventRef(@JvmField val count: Long, @JvmField val reason: LogEventDropped.Reason)
