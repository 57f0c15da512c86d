/*
 * Handles taps on the status screen, picking the behaviour from the action code given at
 * construction: 0 starts activation through the hosting MainActivity, 1 shows an information
 * dialog, 2 opens a help screen chosen by Android version, and any other value runs a manual
 * database update. The update path uses the process-wide UpdateState.running flag to refuse a
 * second run, reschedules the periodic auto-update, runs DatabaseUpdater on an IO coroutine, then
 * refreshes the fragment on the UI thread.
 */
package statusui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import callfilter.app.HelpDefaultApp10
import callfilter.app.HelpDefaultApp79
import callfilter.app.MainActivity
import callfilter.app.R
import callfilter.app.ui.status.StatusFragment
import app.callfilter.core.UpdateState
import app.work.AutoUpdateScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callfilter.core.DatabaseUpdater

/**
 * The action is matched only against 0, 1 and 2, so every other value, including negatives,
 * selects the update branch.
 */
class StatusClickListener(val fragment: StatusFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(vv: View) {
        when (action) {
            0 -> {
                (fragment.activity as MainActivity).startActivation()
            }

            1 -> {
                AlertDialog.Builder(fragment.context)
                    .setTitle(fragment.getString(R.string.data_saver_header))
                    .setMessage(fragment.getString(R.string.data_saver_helptext))
                    .setNegativeButton(android.R.string.ok, null)
                    .setIcon(android.R.drawable.ic_dialog_info).show()
            }

            2 -> {
                // Q is API 29, so Android 9 and older get HelpDefaultApp79 and Android 10 and
                // newer get HelpDefaultApp10.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    fragment.startActivity(
                        Intent(
                            fragment.context,
                            HelpDefaultApp79::class.java
                        )
                    )
                } else {
                    fragment.startActivity(
                        Intent(
                            fragment.context,
                            HelpDefaultApp10::class.java
                        )
                    )
                }
            }

            else -> {
                // The button is disabled before the running check, so a second tap cannot reach
                // this branch while the handler is still working.
                fragment.binding.updateButton.isEnabled = false
                fragment.binding.updateButton.isClickable =
                    false // Disabling the update immediatly I onnclick.
                // UpdateState.running blocks a new update; the button is re-enabled with an
                // already-updating message.
                if (UpdateState.running) {
                    fragment.binding.statusText.text =
                        fragment.getString(R.string.sStatusAlreadyUpdating)
                    fragment.binding.updateButton.isEnabled =
                        true
                    fragment.binding.updateButton.isClickable =
                        true // Enabling the update button if it is already updating in otherway
                } else {
                    // Set before scheduling and cleared when the update coroutine ends.
                    UpdateState.running = true

                    val ad = AutoUpdateScheduler(0)
                    val sharedPref = fragment.requireContext()
                        .getSharedPreferences(
                            "Settings",
                            Context.MODE_PRIVATE
                        )
                    val sharedPref2 = fragment.requireContext()
                        .getSharedPreferences(
                            "Settings",
                            Context.MODE_PRIVATE
                        )


                    // Subscribed users get their stored updateTime in hours, defaulting to 1,
                    // while others always get 6 hours; for example, updateTime 2 gives 2 * 3600 *
                    // 1000 = 7,200,000 ms, and an unsubscribed user gets 21,600,000 ms.
                    val interval = (if (sharedPref2?.getBoolean(
                            "isSubscribed",
                            false
                        ) == true
                    ) sharedPref?.getInt(
                        "updateTime",
                        1
                    ) ?: 1 else 6) * 3600 * 1000L
                    // A manual update also reschedules the auto-update: the current job is
                    // cancelled, then scheduled again with the interval just computed.
                    ad.cancelJob(fragment.requireContext())
                    ad.schedule(fragment.requireContext(), interval)

                    // Before updating set the status
                    val labelTxt: String = fragment.getString(R.string.sStatusConecting)
                    fragment.binding.statusText.text = labelTxt

                    // Check if the system is ready to update
                    if (fragment.context == null) {
                        fragment.binding.statusText.text =
                            fragment.getString(R.string.sStatusAlreadyUpdating)
                        fragment.binding.updateButton.isEnabled = true
                        fragment.binding.updateButton.isClickable = true

                    } else {



                        // The coroutine runs on Dispatchers.IO in a scope not bound to the
                        // fragment's lifecycle. If the activity is gone by then, the let block is
                        // skipped and only invokeOnCompletion clears the flag.
                        CoroutineScope(Dispatchers.IO).launch {
                            fragment.activity?.applicationContext?.let { ctx ->
                                DatabaseUpdater(
                                    ctx,
                                    fragment.activity,
                                    fragment.binding
                                ).startUpdate()
                                UpdateState.running = false
                                // onResume is posted to the UI thread because view updates cannot
                                // be made from the IO thread.
                                fragment.activity?.runOnUiThread {
                                    fragment.onResume()
                                }
                            }
                        }.invokeOnCompletion { UpdateState.running = false } // also when the activity is gone or the update throws
                    }
                }
            }
        }
    }
}
