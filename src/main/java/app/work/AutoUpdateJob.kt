/*
 * Performs one background refresh: it updates the database and then, when clAuto is true and
 * clName is not empty in the Settings preferences, starts a search for that name before reporting
 * the job finished.
 */
package app.work

import android.app.job.JobParameters
import app.callfilter.core.DatabaseUpdater
import callfilter.app.services.AutoUpdateService
import app.callfilter.core.UpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import search.SearchCoroutine

/**
 * Runs one update pass for a periodic job. UpdateState.running is set for the length of the pass.
 */
class AutoUpdateJob(
    private val service: AutoUpdateService,
    private val jobParameters: JobParameters
) {

    suspend operator fun invoke() {
        val isRunning = UpdateState.running

        // Another pass is in progress, so the job is finished with a reschedule request instead of
        // running twice at once.
        if (isRunning) {
            service.jobFinished(jobParameters, true)
            return
        }

        UpdateState.running = true
        val context = service.applicationContext

        DatabaseUpdater(context, null, null).startUpdate()

        val prefs = context.getSharedPreferences("Settings", 0)
        val blackListEnabled = prefs?.getBoolean("clAuto", false) ?: false
        val blackListName = prefs?.getString("clName", "") ?: ""

        if ((blackListName != "") and blackListEnabled) {
            val searchCoroutine = SearchCoroutine(context, blackListName, null, null)
            // The search runs in its own scope and is not awaited, so the flag is cleared and the
            // job reported finished while it may still be running.
            CoroutineScope(Dispatchers.IO).launch { searchCoroutine.start() }
        }

        UpdateState.running = false
        service.jobFinished(jobParameters, false)
    }
}
