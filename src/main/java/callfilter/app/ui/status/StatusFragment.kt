/*
 * Builds the status screen. onCreateView inflates the layout, looks up each required view by ID
 * and packs them into the binding kept in _binding. onViewCreated then fills those views from the
 * dialer check and from the "Settings" and "Main" preference files, and attaches the click
 * listeners. onResume runs onViewCreated again on the current view, so the display is rebuilt
 * every time the fragment resumes. _binding is set only in onCreateView, so it must run before any
 * code that touches the views.
 */
package callfilter.app.ui.status

import android.app.role.RoleManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import bindings.FragmentStatusBinding
import callfilter.app.R
import roles.RoleHelper
import statusui.StatusClickListener
import statusui.StatusViewModel
import views.ViewFinder as ViewLookup

/**
 * Shows the protection state, the temporary disable timer, the blocked calls counter,
 * the number of records in the local db and the last sync date
 */
class StatusFragment : Fragment() {

    /**
     * Declared lateinit, so reading it before onCreateView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentStatusBinding
    /**
     * Returns the same instance as _binding, with no setter.
     */
    val binding: FragmentStatusBinding get() = _binding


    companion object {
        const val NO_FLAGS = 0
    }


    /**
     * Called by the framework after onCreateView, and again from onResume with a null bundle. The
     * body never reads savedInstanceState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Stays false unless the check below finds this app in the dialer role.
        var isMyAppDialer = false

        // Before Android Q, compares the default dialer package with this app's package name. If
        // the context or TelecomManager is missing, the elvis yields false, and false never equals
        // a String, so the result is false. From Q on, RoleHelper decides using RoleManager.
        if(Build.VERSION.SDK_INT <Build.VERSION_CODES.Q) isMyAppDialer =  (activity?.applicationContext?.getSystemService(TelecomManager::class.java)?.defaultDialerPackage ?: false) == activity?.applicationContext?.packageName else isMyAppDialer = RoleHelper.isDialerRoleHeld(activity?.applicationContext?.getSystemService(Context.ROLE_SERVICE) as RoleManager
        )

        // Only this result chooses between the on and off layout. The texts come from string
        // resources.
        if (isMyAppDialer){

            // The activate controls are made INVISIBLE, not GONE, so they keep their space in the
            // layout.
            _binding.activateView.visibility = View.INVISIBLE
            _binding.activateButton.visibility = View.INVISIBLE
            _binding.textStatus.setText(getString(R.string.sStatusSecOn))
            _binding.imageStatus.visibility = View.VISIBLE
            _binding.imageStatusDisable.visibility = View.INVISIBLE
        }
        else {
            _binding.activateView.visibility = View.VISIBLE
            _binding.activateButton.visibility = View.VISIBLE
            _binding.imageStatus.visibility = View.INVISIBLE
            _binding.imageStatusDisable.visibility = View.VISIBLE
            _binding.textStatus.setText(getString(R.string.sStatusSecOff))
            // Only the off branch sets a text color. The on branch leaves the color as it is.
            val red =  Color.parseColor("#cf0000")
            _binding.textStatus.setTextColor(red)
        }

        //Show timer for temp disable
        val sharedPref = context?.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // "disable" holds an epoch time in milliseconds. A missing key gives 0, which is always in
        // the past, so the timer is hidden.
        val disableTimerValue = sharedPref?.getLong("disable", 0)

        // This is null only when context is null, and in that case the timer view is left
        // untouched.
        if(disableTimerValue!= null){
            if(disableTimerValue > System.currentTimeMillis()){
                // Worked example: a stored time 5,400,000 ms ahead gives hours = 1 and mins = 90 %
                // 60 = 30. Integer division drops the seconds, so 59,999 ms left shows 0 hours 0
                // mins.
                val timerMillis = disableTimerValue - System.currentTimeMillis()
                // 1000 * 60 * 60 is the Int 3,600,000. It is widened to Long by the division with
                // timerMillis, so it cannot overflow.
                val hours = (timerMillis/(1000 * 60 * 60))
                val mins = (timerMillis/(1000 * 60) % 60)
                val remainingDisableTimerTime = getString(R.string.sStatusSecDisabledTimer) +" " + hours + " "+ getString(R.string.sStatusHours) +" " + mins + " " + getString(R.string.sStatusMins)
                _binding.disableTimer.text = remainingDisableTimerTime
                _binding.disableTimer.setTextColor(Color.RED)
            }
            else{
                // When the timer has expired or was never set, the line is removed from the layout
                // with GONE.
                _binding.disableTimer.visibility =View.GONE
            }
        }


        //Get number of blocked calls
        val localSharedPref = activity?.applicationContext?.getSharedPreferences("Main", Context.MODE_PRIVATE)
        // Reads from the app-wide "Main" file. It falls back to 0 both when the key is missing and
        // when the context is unavailable.
        _binding.blockedNums.setText(getString(R.string.callsBlocked) + " " + (localSharedPref?.getInt("blockCounter", 0) ?: 0))

        //Display number of numbers in local db
        val dbValue = (localSharedPref?.getInt("dbSize", 0) ?: 0)
        // The count comes from the stored "dbSize" value, not from querying the database itself.
        _binding.dbSize.setText(getString(R.string.dbSize) + " " + dbValue)

        // An empty record count (0, which is also the value for a missing key) highlights the
        // update notice in red. Any other count hides the notice.
        if(dbValue == 0)
            _binding.updateStatus.setTextColor(Color.RED)
        else
            _binding.updateStatus.visibility = View.GONE

        //Display last update date
        val updateDate = localSharedPref?.getString("dbUpdateDate", "0")
        // A missing key shows "0". A null preferences object falls back to the Int 0 through the
        // elvis.
        _binding.lastUpdate.setText(getString(R.string.lastSync) + " " + (updateDate ?: 0))


        // Click handlers, the number selects the action
        _binding.activateView.setOnClickListener(StatusClickListener(this, 0))

        // activateView and activateButton are shown and hidden together, yet they get different
        // codes (0 and 2). The listener receives the fragment itself along with the code.
        _binding.imageButton.setOnClickListener(StatusClickListener(this, 1))

        // Each pass through onViewCreated creates new listener objects, and setOnClickListener
        // replaces the previous one on each view.
        _binding.activateButton.setOnClickListener(StatusClickListener(this, 2))

        _binding.refreshButton.setOnClickListener(StatusClickListener(this, 3))
    }

    /** Fills the views again when the screen comes back, after an update or the role request. */
    override fun onResume() {
        // super.onResume must run first, as the framework requires.
        super.onResume()
        // view is null when no view exists, and then nothing is refreshed. Otherwise every value
        // and listener above is rebuilt.
        view?.let { onViewCreated(it, null) }
    }

    /**
     * Inflates the layout and builds the binding by hand. It returns the view only when every
     * required view is found, and throws otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Obtains the view model for this fragment
        val statusViewModel = ViewModelProvider(this).get(StatusViewModel::class.java)

        // Uses the fragment's own layoutInflater, not the inflater parameter. It inflates with no
        // parent and without attaching.
        val view: View = layoutInflater.inflate(R.layout.fragment_status, null, false)
        // i always holds the ID currently being looked up. If a lookup returns null, the nested
        // ifs fall through to the throw with i still naming that view. For example, a missing
        // dbSize view reports R.id.dbSize.
        var i = R.id.blockedNums
        val blockedNums = ViewLookup.findView(view, i) as TextView?
        if (blockedNums != null) {
            // Lookups run in a fixed order, and the first missing view stops the chain.
            i = R.id.button21
            val button7 = ViewLookup.findView(view, i) as Button?
            if (button7 != null) {
                i = R.id.button22
                val button8 = ViewLookup.findView(view, i) as Button?
                if (button8 != null) {
                    i = R.id.buttonRefresh
                    val button9 = ViewLookup.findView(view, i) as Button?
                    if (button9 != null) {
                        i = R.id.dataSaver
                        val dataSaver = ViewLookup.findView(view, i) as TextView?
                        if (dataSaver != null) {
                            i = R.id.dbSize
                            val dbSize = ViewLookup.findView(view, i) as TextView?
                            if (dbSize != null) {
                                i = R.id.guideline2
                                val guideline2 = ViewLookup.findView(view, i) as Guideline?
                                if (guideline2 != null) {
                                    i = R.id.imageButton2
                                    val imageButton2 = ViewLookup.findView(view, i) as ImageButton?
                                    if (imageButton2 != null) {
                                        i = R.id.imageStatus
                                        val imageStatus = ViewLookup.findView(view, i) as ImageView?
                                        if (imageStatus != null) {
                                            i = R.id.imageStatusDisable
                                            val imageStatusDisable = ViewLookup.findView(view, i) as ImageView?
                                            if (imageStatusDisable != null) {
                                                i = R.id.lastUpdate
                                                val lastUpdate = ViewLookup.findView(view, i) as TextView?
                                                if (lastUpdate != null) {
                                                    i = R.id.text_status
                                                    val textStatus = ViewLookup.findView(view, i) as TextView?
                                                    if (textStatus != null) {
                                                        i = R.id.textUpdateStatus
                                                        val textUpdateStatus =
                                                            ViewLookup.findView(view, i) as TextView?
                                                        if (textUpdateStatus != null) {
                                                            i = R.id.textView12
                                                            val textView12 =
                                                                ViewLookup.findView(view, i) as TextView?
                                                            if (textView12 != null) {
                                                                i = R.id.textView13
                                                                val textView13 =
                                                                    ViewLookup.findView(view, i) as TextView?
                                                                if (textView13 != null) {
                                                                    // The layout root must be a ScrollView, or this cast
                                                                    // throws ClassCastException. The arguments are
                                                                    // passed by position, so their order must match
                                                                    // FragmentStatusBinding's constructor.
                                                                    _binding = FragmentStatusBinding(
                                                                        view as ScrollView,
                                                                        blockedNums,
                                                                        button7,
                                                                        button8,
                                                                        button9,
                                                                        dataSaver,
                                                                        dbSize,
                                                                        guideline2,
                                                                        imageButton2,
                                                                        imageStatus,
                                                                        imageStatusDisable,
                                                                        lastUpdate,
                                                                        textStatus,
                                                                        textUpdateStatus,
                                                                        textView12,
                                                                        textView13
                                                                    )
                                                                    // This is reached only after _binding is assigned,
                                                                    // so onViewCreated can use it.
                                                                    return view
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name from getResourceName for the ID that was missing.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    i
                )
            )
        )

    }

}
