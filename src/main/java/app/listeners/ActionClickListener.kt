/*
 * Turns a single click into one of several screen actions, picked by the integer `action` given at
 * construction. Each branch casts `host` and `arg` to the types that branch needs, so the pair
 * passed in must match the action code, or the click throws a cast exception. The branches cover
 * five actions: opening the add screen for a list, starting a Play Billing purchase, emptying the
 * calls cache, showing the recent-call popup menu and running a transient-bar action. The popup
 * branch hands the menu's item clicks to `RecentCallMenuListener`. `Ref` boxes carry values the
 * caller can change later or read back after the click.
 */
package app.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.callfilter.core.SubscriptionManager
import app.calls.CallsCacheHelper
import app.calls.PhoneCall
import app.ui.recent.RecentCallViewHolder
import app.widget.TransientBar
import callfilter.app.BlackList
import callfilter.app.DbUpdateSetActivity
import callfilter.app.R
import callfilter.app.ui.CacheManagement
import callfilter.app.ui.bwlist.addBWActivity
import com.android.billingclient.api.BillingFlowParams
import kotlin.jvm.internal.Ref

/**
 * Both `host` and `arg` are untyped. Any action other than 0 to 3 falls to the transient-bar
 * branch, so an unknown code still expects a `TransientBar` host.
 */
class ActionClickListener(val host: Any?,
                          val action: Int,
                          val arg: Any?
) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when(action)
        {
            // Open the add screen for the list type
            0 ->
            {
                (host as BlackList).apply {
                    // The box is read when the click happens, so a type the caller changes after
                    // building the listener is still picked up.
                    val i = arg as Ref.IntRef
                    val intent = Intent(this, addBWActivity::class.java)
                    intent.putExtra("type", i.element)
                    // The add screen's result comes back to the `BlackList` activity under request
                    // code 86.
                    startActivityForResult(intent, 86)
                }
            }

            // Launch the billing flow
            1 ->
            {
                val sub = host as SubscriptionManager
                val act = arg as DbUpdateSetActivity
                // The connection is started only when its state is 0. `skuDetails` is read
                // straight after, in the same click.
                if (sub.connectionState == 0)
                    sub.start(act.applicationContext)
                val skud = sub.skuDetails
                if (skud != null)
                {
                    val flowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(skud)
                        .build()
                    val result = sub.billingClient.launchBillingFlow(act, flowParams)
                    Log.d("PhoneShield", "startFlow: ${result.responseCode}")

                    // Response code 0 is the billing library's OK code. Any other code is shown to
                    // the user appended to the error text, and the activity is told the flow
                    // failed.
                    if (result.responseCode == 0)
                        act.onBillingFlowStarted()
                    else
                    {
                        Toast.makeText(act.applicationContext, act.getString(R.string.helpus_toast_error_with_code) + result.responseCode, Toast.LENGTH_SHORT).show()
                        act.onBillingFlowFailed()
                    }
                }
                else Toast.makeText(act.applicationContext, act.getString(R.string.helpus_toast_gp_not_connected), Toast.LENGTH_SHORT).show()

                Log.d("PhoneShield", "querySkuDetails result: null")
            }

            // Clear the calls cache
            2 ->
            {
                (host as CacheManagement).apply {
                    val phoneList = arg as Ref.ObjectRef<String>
                    CallsCacheHelper(this).apply {
                        // A null where-clause deletes every row of `CallsCache`. The helper is
                        // closed before the list is rebuilt.
                        writableDatabase.delete("CallsCache", null, null)
                        close()
                    }

                    // The rebuilt text is written back into the caller's box as well as into the
                    // view, so both hold the same list after clearing.
                    phoneList.element = buildPhoneList()
                    b.textCachedPhones.text = phoneList.element
                }
            }

            // Recent call popup menu
            3 ->
            {
                (host as RecentCallViewHolder).apply {
                    val phoneObject = arg as PhoneCall
                    // The clicked view is required here; it anchors the popup and is also handed
                    // to the menu listener.
                    val anchor = v!!
                    val context = phoneView?.context
                    // With no view or context there is no popup, and the `?.` calls below turn
                    // inflating, wiring and showing into no-ops.
                    val popupMenu = if (context != null)
                        PopupMenu(context, anchor)
                    else
                        null

                    val fData = phoneObject.type

                    // menu depends on the call type and the third char of its type data
                    val menuRes = when (fData)
                    {
                        "1" ->
                        {
                            // `typeData` needs at least three characters for types "1", "5" and
                            // "6". For example, type "1" with `typeData` "1121" gets the blocked
                            // menu, while "1191" gets the lists menu.
                            if (phoneObject.typeData[2].toString() != "9")
                                R.menu.recent_list_menu_blocked
                            else
                                R.menu.recent_list_menu_lists
                        }

                        "5", "6" ->
                        {
                            if (phoneObject.typeData[2].toString() != "9")
                                R.menu.recent_list_menu_ok
                            else
                                R.menu.recent_list_menu_lists
                        }

                        else -> R.menu.recent_list_menu
                    }

                    popupMenu?.menuInflater?.inflate(
                        menuRes,
                        popupMenu.menu
                    )

                    // The arguments line up with `RecentCallMenuListener`'s phone, view, owner and
                    // context parameters, in that order.
                    popupMenu?.setOnMenuItemClickListener(
                        RecentCallMenuListener(phoneObject, anchor, this, context)
                    )

                    popupMenu?.show()
                }
            }

            // Run the action, then dismiss the bar with event 1
            else -> (host as TransientBar).apply {
                (arg as View.OnClickListener).onClick(v)
                // The wrapped listener runs first, and only then is the bar dismissed.
                dispatchDismiss(1)
            }
        }
    }
}
