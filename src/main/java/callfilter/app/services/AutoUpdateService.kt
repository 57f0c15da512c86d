/*
 * A job service that runs each scheduled update as an AutoUpdateJob on the IO dispatcher.
 * onStartJob returns true because the work goes on after it returns.
 */
package callfilter.app.services

import android.app.job.JobParameters
import android.app.job.JobService
import app.work.AutoUpdateJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The periodic database update AutoUpdateScheduler schedules; each run is an AutoUpdateJob. */
class AutoUpdateService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        CoroutineScope(Dispatchers.IO).launch { AutoUpdateJob(this@AutoUpdateService, params)() }
        return true
    }

    /**
     * True asks the scheduler to reschedule the job when the system stops it early.
     */
    override fun onStopJob(params: JobParameters): Boolean = true
}
