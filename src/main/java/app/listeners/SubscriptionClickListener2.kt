/*
 * Handles three actions on the subscription manager screen, chosen by mode. Mode 0 opens a
 * purchase page carrying the app id in a browser when the locale language is "ru", and opens
 * SubscriptionInfoActivity otherwise. Mode 1 copies the app id to the clipboard. Any other mode
 * re-checks the subscription using the token and order stored in the "Settings" preferences. A
 * false result shows the no-internet toast, while a true result refreshes the activity and then
 * reads "isSubscribed" to pick the premium or no-premium message.
 */
package app.listeners

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.StrictMode
import android.text.Html
import android.view.View
import android.widget.Toast
import api.SubscriptionApi
import callfilter.app.R
import callfilter.app.SubscriptionInfoActivity
import callfilter.app.SubscriptionManagerActivity
import helpers.AppIdHelper
import java.util.Locale

class SubscriptionClickListener2(private val activity: SubscriptionManagerActivity, private val mode : Int) : View.OnClickListener {
	override fun onClick(v: View) {
		when(mode) {
			0 -> {
				if(Locale.getDefault().language == "ru") {
					val appId = AppIdHelper.getAppId(activity)
					activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/magazin?app_id=$appId")))
				} else activity.startActivity(Intent(activity, SubscriptionInfoActivity::class.java))
			}
			1 -> {
				val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				val clip = ClipData.newPlainText("ID", AppIdHelper.getAppId(activity))
				clipboard.setPrimaryClip(clip)
				Toast.makeText(v.context, activity.getString(R.string.settings_toast_app_id_copied), Toast.LENGTH_SHORT).show()
			}
			else -> {
				val settings : SharedPreferences? = activity.getSharedPreferences("Settings", 0)
				// Missing preferences or keys fall back to empty strings, so checkSubscription
				// still runs, receiving "" values.
				val token : String = settings?.getString("token", "") ?: ""
				val order : String = settings?.getString("order", "") ?: ""
				val redmir = SubscriptionApi(activity, 2)
				// permitAll relaxes StrictMode for the current thread before checkSubscription is
				// called synchronously, and the relaxed policy stays in place after this click.
				val policy : StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder().permitAll().build()
				StrictMode.setThreadPolicy(policy)
				if(!redmir.checkSubscription(2, token, order))
					Toast.makeText(v.context, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
				else {
					activity.updateSubscriptionStatus()
					// Preferences are read again after updateSubscriptionStatus, so the toast
					// reflects whatever is stored at that point.
					val settings : SharedPreferences? = activity.getSharedPreferences("Settings", 0)
					if(settings != null && settings.getBoolean("isSubscribed", false))
						// Html.fromHtml renders markup inside the string resources, and
						// FROM_HTML_MODE_LEGACY needs API level 24 or later.
						Toast.makeText(v.context, Html.fromHtml(activity.getString(R.string.premiumActive), Html.FROM_HTML_MODE_LEGACY), Toast.LENGTH_SHORT).show()
					else Toast.makeText(v.context, Html.fromHtml(activity.getString(R.string.noPremiumText), Html.FROM_HTML_MODE_LEGACY), Toast.LENGTH_SHORT).show()
				}
			}
		}
	}
}
