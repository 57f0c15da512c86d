/*
 * Joins two roles on one object: it schedules and cancels the periodic update job, and it trims
 * stack traces for reporting. A single integer serves both, so the job id chosen in the
 * constructor also sets how many frames or repeats the trimming keeps. cancelJob only reaches a
 * job that schedule created with the same id.
 */
package app.work

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import callfilter.app.services.AutoUpdateService
import modules.ModuleVersions
import reporting.StackTraceTrimmingStrategy

/**
 * mode selects how getTrimmedStackTrace() shortens a stack trace. jobId is both the JobScheduler id
 * and the size or repeat limit used by getTrimmedStackTrace().
 */
class AutoUpdateScheduler : StackTraceTrimmingStrategy, ModuleVersions {

    private val mode: Int
    private val jobId: Int

    /**
     * Mode 2 falls through to the loop-collapsing branch of getTrimmedStackTrace.
     */
    constructor(jobId: Int, unused: Int) {
        mode = 2
        this.jobId = jobId
    }

    constructor(mode: Int) {
        this.mode = mode
        // Any mode other than 1 gets id 89.
        this.jobId = if (mode == 1) 1 else 89
    }
    constructor(jobId: Int, mode: Int, unused: Int) {
        this.mode = mode
        this.jobId = jobId
    }

    override fun getTrimmedStackTrace(array: Array<StackTraceElement>): Array<StackTraceElement> {
        return when (mode) {
            3 -> {
                // Keeps the first jobId - jobId/2 frames and the last jobId/2; with jobId 7 and 20
                // frames, frames 0 to 3 and 17 to 19 remain.
                if (array.size > jobId) {
                    val headSize = jobId / 2
                    val tailSize = jobId - headSize
                    val result = arrayOfNulls<StackTraceElement>(jobId)

                    System.arraycopy(array, 0, result, 0, tailSize)

                    System.arraycopy(
                        array, array.size - headSize,
                        result, tailSize,
                        headSize
                    )

                    @Suppress("UNCHECKED_CAST")
                    result as Array<StackTraceElement>
                } else {
                    array
                }
            }

            else -> {
                // Collapses repeated call cycles: when a frame reappears and the frames since its
                // last position repeat exactly, that cycle is copied only while fewer than jobId
                // copies have been kept, and is skipped after that.
                val tempResult = arrayOfNulls<StackTraceElement>(array.size)
                val repeatLimit = jobId
                var repeatCount = 1
                var resultIndex = 0
                val positionCache = HashMap<StackTraceElement, Int>()

                var i = 0
                while (i < array.size) {
                    val element = array[i]
                    val previousPos = positionCache[element]

                    // Checks that a full cycle fits in the array before comparing it frame by
                    // frame.
                    if (previousPos != null && i + (i - previousPos) <= array.size) {
                        var match = true
                        var offset = 0
                        while (offset < i - previousPos) {
                            if (array[previousPos + offset] != array[i + offset]) {
                                match = false
                                break
                            }
                            offset++
                        }

                        if (match) {
                            val loopSize = i - previousPos
                            val jumpIndex = i + loopSize - 1

                            // Trace with jobId 2 and A,B,A,B,A,B,C: A,B is written, the second A,B
                            // copy is kept, the third is skipped, giving A,B,A,B,C.
                            if (repeatCount < repeatLimit) {
                                System.arraycopy(
                                    array, i,
                                    tempResult, resultIndex,
                                    loopSize
                                )
                                resultIndex += loopSize
                                repeatCount++
                            }

                            positionCache[element] = i
                            i = jumpIndex + 1
                            continue
                        }
                    }

                    tempResult[resultIndex++] = array[i]
                    // A frame that does not continue a cycle resets the repeat count, so a later
                    // cycle starts its own count.
                    repeatCount = 1
                    positionCache[element] = i
                    i++
                }

                val finalResult = arrayOfNulls<StackTraceElement>(resultIndex)
                System.arraycopy(tempResult, 0, finalResult, 0, resultIndex)

                // When nothing was dropped, the original array is returned unchanged.
                if (resultIndex < array.size) {
                    @Suppress("UNCHECKED_CAST")
                    finalResult as Array<StackTraceElement>
                } else {
                    array
                }
            }
        }
    }

    /**
     * Reports jobId as the local version, while getRemoteVersion always reports 0.
     */
    override fun getLocalVersion(context: Context?, moduleId: String?): Int {
        return jobId
    }

    fun cancelJob(context: Context) {
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        jobScheduler.cancel(jobId)
    }

    override fun getRemoteVersion(context: Context?, moduleId: String?, forceStaging: Boolean): Int {
        return 0
    }

    /**
     * Builds a periodic job that needs any network and is kept across reboots; prefetch is added
     * from API 28 and the battery-not-low constraint from API 26. Scheduling with an id already in
     * use replaces the earlier job.
     */
    fun schedule(context: Context, interval: Long) {
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        val jobComponent = ComponentName(context, AutoUpdateService::class.java)
        val jobBuilder = JobInfo.Builder(jobId, jobComponent).run {
            setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            setPeriodic(interval)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setPrefetch(true)
            }

            setPersisted(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setRequiresBatteryNotLow(true)
            }

            build()
        }
        jobScheduler.schedule(jobBuilder)
    }
}
