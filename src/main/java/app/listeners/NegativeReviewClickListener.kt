/*
 * Handles clicks on the negative-review screen. Modes 0 to 5 each pass a fixed category number to
 * the activity's selectCategory. Any other mode submits the review in the background and closes
 * the screen. That path puts the phone number from the launching intent and fixed category, type
 * and who values into a persisted job for SendReviewService. The job runs once any network is
 * available, then the number is recorded in both call stores and old cached calls are pruned.
 */
package app.listeners

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.view.View
import android.widget.Toast
import app.calls.CallsCacheHelper
import app.calls.PhoneCall
import app.calls.RecentCallsDatabase
import callfilter.app.R
import callfilter.app.addReview_negative
import callfilter.app.services.SendReviewService

class NegativeReviewClickListener(private val activity: addReview_negative, private val mode : Int) : View.OnClickListener {
	override fun onClick(v: View) {
		// The mapping from mode to category is not in order; for example, mode 2 selects category
		// 5 and mode 4 selects category 3.
		when (mode) {
			0 -> {
				activity.selectCategory(2)
			}
			1 -> {
				activity.selectCategory(1)
			}
			2 -> {
				activity.selectCategory(5)
			}
			3 -> {
				activity.selectCategory(4)
			}
			4 -> {
				activity.selectCategory(3)
			}
			5 -> {
				activity.selectCategory(8)
			}
			else -> {
				val extras = PersistableBundle()
				// This is null when the launching intent has no "phone" extra, and the null still
				// goes into the job's extras.
				val cur_number = activity.intent.getStringExtra("phone")
				extras.putString("phone", cur_number)
				extras.putString("category", "8")
				extras.putString("type", "1")
				extras.putString("who", "3")
				extras.putString("text", activity.getString(R.string.sCat_10))
				val javas = activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
				val javasName = ComponentName(activity.packageName, SendReviewService::class.java.name)
				// With a fixed job id, scheduling again replaces any pending job that has the same
				// id.
				val build = JobInfo.Builder(1133, javasName)
					.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras)
					.setBackoffCriteria((30 * 60 * 1000).toLong(), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
					.setPersisted(true).build()
				javas.schedule(build)
				Toast.makeText(activity, activity.getString(R.string.sAddRewiewSuccessToast), Toast.LENGTH_SHORT).show()
				val cachedb = RecentCallsDatabase(activity)
				val cachedb0 = CallsCacheHelper(activity)
				// The cache writes are skipped when the number is null.
				cur_number?.let {
					val call = PhoneCall(cur_number, "", "", "1", "1381")
					cachedb.updateRecentCall(call)
					cachedb0.insertCall(call)
				}
				// Old calls are pruned even when nothing was inserted.
				cachedb0.deleteOldCalls()
				activity.finish()
			}
		}
	}
}
