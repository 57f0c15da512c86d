/*
 * Handles clicks for many screens, selecting the behaviour by the integer `action` and casting
 * `host` to the screen or widget that action expects. Several codes ask for contacts permission,
 * move between paired fragments through the navigation graph, open a web page from a string
 * resource or open cache management. Action 8 submits a review: it packs the intent extras into a
 * bundle for a persisted `SendReviewService` job, then records the same call locally in the
 * recent-calls database and the calls cache before closing the screen. The remaining codes act on
 * a `TextInputLayout` end icon by clearing the text, toggling a dropdown or toggling password
 * masking. Any code above 11 is treated as the password toggle.
 */
package app.listeners

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context.JOB_SCHEDULER_SERVICE
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import app.calls.CallsCacheHelper
import app.calls.PhoneCall
import app.calls.RecentCallsDatabase
import app.permissions.PermissionRequester
import callfilter.app.ContactsHelpActivity
import callfilter.app.First5Fragment
import callfilter.app.First6Fragment
import callfilter.app.MainActivity
import callfilter.app.R
import callfilter.app.Second4Fragment
import callfilter.app.Second5Fragment
import callfilter.app.Second6Fragment
import callfilter.app.UnsafeSettings
import callfilter.app.addReview_final
import callfilter.app.services.AlertService
import callfilter.app.services.SendReviewService
import callfilter.app.ui.CacheManagement
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import androidx.navigation.fragment.NavHostFragment

/**
 * `host` must be the type matching `action`; a mismatch or null throws on the cast.
 */
class NavClickListener(
    val action : Int,
    val host: Any?
): View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (action)
        {
            0 ->
            {
                (host as ContactsHelpActivity).apply {
                    // Whichever way the rationale check goes, `READ_CONTACTS` is requested with
                    // request code 41.
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.READ_CONTACTS
                        )
                    ) {
                        PermissionRequester.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.READ_CONTACTS
                            ),
                            41
                        )
                    } else {
                        PermissionRequester.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.READ_CONTACTS
                            ),
                            41
                        )
                    }
                }
            }

            1 ->
                (host as First5Fragment).apply {
                    // The fragment must sit in a NavHost whose graph has this action, or
                    // `findNavController` or `navigate` throws.
                    NavHostFragment.findNavController(
                        this
                    )
                        .navigate(R.id.action_First5Fragment_to_Second4Fragment, null)
                }

            2 ->
                (host as First6Fragment).apply {
                    NavHostFragment.findNavController(
                        this
                    )
                        .navigate(R.id.action_First6Fragment_to_Second5Fragment, null)
                }

            3 ->
            {
                (host as MainActivity).apply {
                    // The page address comes from a string resource. If no app can handle
                    // `ACTION_VIEW` for it, `startActivity` throws `ActivityNotFoundException`.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(getString(R.string.threads_23))
                        )
                    )
                }
            }

            4 ->
                (host as Second4Fragment).apply {
                    NavHostFragment.findNavController(
                        this
                    )
                        .navigate(R.id.action_Second4Fragment_to_First5Fragment, null)
                }

            5 ->
                (host as Second5Fragment).apply {
                    NavHostFragment.findNavController(
                        this
                    )
                        .navigate(R.id.action_Second5Fragment_to_First6Fragment, null)
                }

            6 -> (host as Second6Fragment).apply {
                // Unlike the other navigation cases, this one leads to `First7Fragment`.
                NavHostFragment.findNavController(
                    this
                )
                    .navigate(R.id.action_Second6Fragment_to_First7Fragment, null)
            }

            7 -> (host as UnsafeSettings).apply {
                startActivity(
                    Intent(
                        this,
                        CacheManagement::class.java
                    )
                )
            }

            8 -> (host as addReview_final).apply {
                // These are the one-character codes for `who`: a checked "answered" box gives "1",
                // otherwise "2".
                val Rode = "1"
                val Age = "2"

                val persistableBundle = PersistableBundle().apply {

                    // Missing extras fall back to phone "0", type "1" and category "1".
                    val phone = intent.getStringExtra("phone") ?: "0"
                    var type = intent.getStringExtra("type")
                    if(type == null) type = "1"
                    var category = intent.getStringExtra("category")
                    if(category == null) category = "1"
                    val who = if(b.reviewAnswered.isChecked) Rode else Age

                    putString("phone", phone)
                    putString("category", category)
                    putString("type", type)
                    putString("who", who)
                    // The review text is copied at click time, so the job does not depend on the
                    // view still existing.
                    putString("text", b.reviewText.text.toString())
                }

                val jobScheduler = getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE)
                        as JobScheduler

                val serviceName = ComponentName(packageName, SendReviewService::class.java.name)

                // Job id 1133 is fixed, so scheduling again while an earlier review job is pending
                // replaces that job. Persisted jobs need the `RECEIVE_BOOT_COMPLETED` permission.
                // The initial backoff is 1800000 ms, which is 30 minutes, and it grows
                // exponentially on each retry.
                jobScheduler.schedule(
                    JobInfo.Builder(1133, serviceName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setExtras(persistableBundle)
                        .setBackoffCriteria(1800000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                        .setPersisted(true)
                        .build()
                )

                // The success toast appears once the job is scheduled, before the review has
                // actually been sent.
                Toast.makeText(this, this.getString(R.string.sAddRewiewSuccessToast), Toast.LENGTH_SHORT).show()
                // client-side add/update recent list db
                RecentCallsDatabase(this)
                    .let {
                        // These values are read again from the same extras with the same defaults,
                        // so the local record matches the bundle sent by the job.
                        val phone = intent.getStringExtra("phone") ?: "0"
                        var type = intent.getStringExtra("type")
                        if(type == null) type = "1"
                        var category = intent.getStringExtra("category")
                        if(category == null) category = "1"
                        val who = if(b.reviewAnswered.isChecked) Rode else Age
                        // The verified flag is always "1" for calls recorded here.
                        val isVarify: String = "1"

                        // The last argument concatenates the codes. For example, type "1",
                        // answered, category "3" and verified give "1131", and with a
                        // one-character type, index 2 is the first character of the category.
                        val recentCall = PhoneCall(
                            phone,
                            "",
                            "",
                            type,
                            type + who + category + isVarify
                        )

                        // The recent-calls row is updated first; then the call goes into the
                        // cache, and old cache entries are pruned.
                        it.updateRecentCall(recentCall)
                        CallsCacheHelper(this).let {
                            it.insertCall(recentCall)
                            it.deleteOldCalls()
                        }
                    }
                // The activity closes right away, while the scheduled job runs on its own.
                finish()
            }

            9 -> (host as AlertService).apply { dismissAlert() }

            10 ->
            {
                (host as TextInputLayout).apply {
                    // Nothing happens while `editText` is null.
                    editText?.let {
                        // After clearing, the end-icon state is refreshed so the icon matches the
                        // empty field.
                        it.text?.clear()
                        refreshEndIconDrawableState()
                    }
                }
            }

            // `editText` must be an `AutoCompleteTextView`; anything else, or null, throws. Each
            // click flips the dropdown between shown and hidden.
            11 -> (host as TextInputLayout).apply { (editText as AutoCompleteTextView).run { if (isPopupShowing) dismissDropDown() else showDropDown() } }

            else -> (host as TextInputLayout).apply {
                editText?.let {
                    // `selectionEnd` is saved before the transformation swap and restored after
                    // it. A value of -1, meaning no selection, is skipped.
                    val pos = it.selectionEnd
                    // A masked field becomes plain text; any other state, including no
                    // transformation at all, becomes masked.
                    if (it.transformationMethod is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (pos >= 0) {
                        it.setSelection(pos)
                    }
                    refreshEndIconDrawableState()
                }
            }
        }
    }
}
