/*
 * Builds and posts the app's user-facing notifications through NotificationBuilder: a blocked-call
 * alert, a subscription notice, and either a question about an incoming number or a database
 * error. Each method follows the same path. It creates PendingIntents for the tap target and any
 * action buttons, fills a builder bound to a channel id string, and on Android O and later
 * registers that channel with the NotificationManager. It then posts the notification under a
 * fixed id, so a newer notice of the same kind replaces the older one. The only shared state is
 * the context and kind given at construction.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import callfilter.app.AskActivity
import callfilter.app.MainActivity
import callfilter.app.R
import callfilter.app.SubscriptionManagerActivity
import callfilter.app.addReview_negative
import callfilter.app.receivers.AddBWfromNotification
import channels.ChannelHelper
import compat.NotificationBuilder
import reporting.ErrorReporter
import helpers.AppIdHelper
import java.io.IOException

/**
 * kind is read only by showAskNotification: 0 posts the question about a number, and any other
 * value posts the database error notice.
 */
class NotificationHelper(@JvmField val context: Context, @JvmField val kind: Int) {


    /**
     * Posts under id 1 on the "Notifications" channel. Both the tap target and the single action
     * open MainActivity.
     */
    fun showBlockedNotification(number: String, why: String) {
        val name = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelHelper.prepareChannels()
            val ch = ChannelHelper.notificationsChannel()
            ChannelHelper.setupNotificationsChannel(ch)
            name.createNotificationChannel(ch)
        }
        // Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent and
        // creates a fresh one. FLAG_IMMUTABLE keeps receivers from altering the intent.
        val intent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationBuilder(
            context, "Notifications"
        )

        // Sets the small icon directly on the builder's underlying Notification object.
        builder.notification.icon = R.drawable.ic_phone_cancel
        // Opaque pure red, which is 0xFFFF0000 in ARGB.
        builder.color = Color.argb(255, 255, 0, 0)

        builder.contentTitle = NotificationBuilder.prepareText(context.getString( R.string.sIfBlockTitle))
        // With why "spam" and number "123", the text becomes the sIfBlockLast string followed by "
        // spam (123)".
        builder.contentText = NotificationBuilder.prepareText(context.getString(R.string.sIfBlockLast) + " " + why + " (" + number + ")")
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_negative
            )
        )
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
        builder.contentIntent = intent
        builder.addAction(
            R.drawable.ic_negative,
            context.getString(R.string.sIfBlockShowAll),
            intent
        )

        val notification = builder.build()
        name.notify(1, notification)
    }

    /**
     * mode 0 selects the expired title, and any other mode selects the expires-soon title. The
     * notice opens SubscriptionManagerActivity, goes to the "Errors" channel and is posted under
     * id 71.
     */
    fun showSubscriptionNotice(mode: Int) {
        val intent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, SubscriptionManagerActivity::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        var title = if (mode == 0) context.getString(R.string.subsExpired) else context.getString(R.string.subsExxpiresSoon)
        val builder = NotificationBuilder(
            context, "Errors"
        )

        builder.notification.icon = R.drawable.ic_information_outline
        builder.color = Color.argb(255, 255, 0, 0)

        builder.contentTitle = NotificationBuilder.prepareText(title)
        builder.contentText = NotificationBuilder.prepareText(context.getString(R.string.actionReq) + " " + context.getString(R.string.pleaseRenewSubs))
        builder.addAction(
            R.drawable.ic_information_outline,
            context.getString(R.string.buttonRenewSubs),
            intent
        )
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
        builder.contentIntent = intent
        // The notification is built before the channel is created. Only posting needs the channel
        // to exist on O and later.
        val name = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification =  builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelHelper.prepareChannels()
            val ch = ChannelHelper.errorsChannel()
            ChannelHelper.setupErrorsChannel(ch)
            name.createNotificationChannel(ch)
        }

        // The exception is thrown only so that the expiration gets reported together with the log lines.
        try {
            throw IOException()
        }
        catch (e: IOException) {
            // isSubscribed stays false unless the "Settings" preferences exist and hold true under
            // "isSubscribed".
            val appId = AppIdHelper.appId(context)
            var isSubscribed = false
            val prefs: SharedPreferences? = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
            if (prefs != null) {
                isSubscribed = prefs
                    .getBoolean("isSubscribed", false)
            }
            // The lines are logged in order before report(e), so the report follows the app id and
            // the optional subscription flag.
            ErrorReporter.getInstance().log("Licence expiration")
            ErrorReporter.getInstance().log("App ID is $appId")
            if (isSubscribed) {
                ErrorReporter.getInstance().log("isSubscribed = true")
            }
            ErrorReporter.getInstance().report(e)
            // The post happens only after the reporting calls return.
            name.notify(71, notification)
        }
    }

    fun showAskNotification(number: String) {

        // Branches on the kind given at construction, not on the number.
        when (kind) {
            0 -> {

                // On O and later the "Questions" channel is registered before posting, with its
                // description set to "Questions".
                val name = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val ch = ChannelHelper.questionsChannel()
                    ch.setDescription("Questions")
                    name.createNotificationChannel(ch)
                }

                // The number travels as the "phone" extra. PendingIntent matching ignores extras,
                // so FLAG_CANCEL_CURRENT is what lets the new number replace the old one.
                val intentA = Intent(context, AskActivity::class.java)
                intentA.putExtra("phone",number)
                // This one intent serves as both the tap target and the "more" action.
                val pendingIntentA = PendingIntent.getActivity(
                        context,
                        0,
                        intentA,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The intent targets a different activity class from intentA, so it does not match
                // intentA even though both use request code 0.
                val intent3 = Intent(context, addReview_negative::class.java)
                intent3.putExtra("phone", number)
                val pendingIntent3 = PendingIntent.getActivity(
                    context,
                    0,
                    intent3,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The broadcast receiver reads "action" and "phone" to decide what to add for this
                // number.
                val intent2 = Intent(context, AddBWfromNotification::class.java)
                intent2.putExtra("action", "addWhiteList")
                intent2.putExtra("phone", number)
                // Request code 1 sets this broadcast apart. FLAG_UPDATE_CURRENT reuses a matching
                // PendingIntent and overwrites its extras with the current number.
                val pendingIntent2 = PendingIntent.getBroadcast(context, 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val builder = NotificationBuilder(
                        context, "Questions"
                )

                builder.notification.icon = R.drawable.ic_help_circle
                builder.color = Color.argb(255, 255, 0, 0)

                val s = context.getString(R.string.sAskActionTitle)

                // sAskActionTitle is used as a format pattern, and the number fills its
                // placeholder.
                builder.contentTitle = NotificationBuilder.prepareText(String.format(s, number))
                builder.contentText = NotificationBuilder.prepareText(context.getString(R.string.sAskActionText))
                builder.setLargeIcon(
                        BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.ic_question
                        )
                )
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
                builder.contentIntent = pendingIntentA
                // The buttons appear in the order added: block, do not block, more.
                builder.addAction(
                        R.drawable.ic_negative,
                        context.getString(R.string.sAskActionBlockButton),
                        pendingIntent3
                )
                builder.addAction(
                        R.drawable.ic_positive,
                        context.getString(R.string.sAskActionNotBlockButton),
                        pendingIntent2
                )
                builder.addAction(
                        R.drawable.ic_question,
                        context.getString(R.string.sAskActionMoreButton),
                        pendingIntentA
                )
                val notification = builder.build()
                // Id 33 means a new question replaces any earlier question still showing.
                name.notify(33, notification)
            }
            else -> {
                // With any kind other than 0, a database error notice opening MainActivity is
                // posted instead.
                val intent = PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, MainActivity::class.java),
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val builder = NotificationBuilder(
                        context, "Errors"
                )

                builder.notification.icon = R.drawable.ic_information_outline
                builder.color = Color.argb(255, 255, 0, 0)

                builder.contentTitle = NotificationBuilder.prepareText(context.getString(R.string
                        .sDbErrorTitle ))
                builder.contentText = NotificationBuilder.prepareText(context.getString(R.string.sDbErrorText))
                builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
                builder.contentIntent = intent
                val name = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                val notification = builder.build()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val ch = ChannelHelper.errorsChannel()
                    // This branch sets the channel description itself rather than calling
                    // setupErrorsChannel as showSubscriptionNotice does.
                    ch.setDescription("App error messages")
                    name.createNotificationChannel(ch)
                }
                // The error notice uses id 44, separate from the subscription notice's 71, so the
                // two can be shown together.
                name.notify(44, notification)
            }
        }
    }
}
