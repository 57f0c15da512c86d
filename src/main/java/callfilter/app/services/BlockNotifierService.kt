package callfilter.app.services

import android.app.job.JobParameters
import android.app.job.JobService
import app.work.ReportBlockedCallJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Job 1766, scheduled by ScreeningService.scheduleBlockJob: reports the blocked number off the main
 * thread; ReportBlockedCallJob finishes the job or asks for a retry.
 */
class BlockNotifierService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        CoroutineScope(Dispatchers.IO).launch { ReportBlockedCallJob(params, this@BlockNotifierService)() }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }
}
