/*
 * Runs as a service that draws one floating alert view over other apps. onStartCommand first moves
 * the service to the foreground on Android O and later, then shows the alert from the intent's
 * text, type and who extras. showAlert removes any previous view first, so a new start replaces
 * the alert instead of stacking a second one. The position comes from alertX and alertY in
 * Settings and is handed, with the window manager, to AlertOverlayTouchListener. dismissView is
 * shared by the close path and onDestroy.
 */
package callfilter.app.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.listeners.NavClickListener;
import app.work.AlertOverlayTouchListener;
import callfilter.app.R;
import channels.ChannelHelper;
import compat.NotificationBuilder;
import kotlin.jvm.internal.Ref;

/**
 * The floating alert of passive mode: shows the screening label ("text", with "who") over other
 * apps at the Settings position alertX/alertY. Type 1 (would block) is red, others orange.
 */
public class AlertService extends Service {
    /**
     * Kept between calls so dismissView removes the view through the same manager that added it.
     */
    private WindowManager windowManager;
    private View alertView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // started with startForegroundService: it must go to the foreground at once
            getSystemService(NotificationManager.class).createNotificationChannel(ChannelHelper.notificationsChannel());
            NotificationBuilder builder = new NotificationBuilder(this, "Notifications");
            builder.notification.icon = R.drawable.ic_information_outline;
            // A null intent gives an empty title. The notification id 2 is nonzero, which
            // startForeground requires.
            builder.contentTitle = intent == null ? "" : intent.getStringExtra("text");
            startForeground(2, builder.build());
        }
        if (intent != null) {
            // Type defaults to 5 when the extra is missing, which selects the orange colour.
            showAlert(intent.getStringExtra("text"), intent.getIntExtra("type", 5), intent.getStringExtra("who"));
        }
        // START_NOT_STICKY: a killed service is not restarted with a null intent, so no empty
        // alert is redrawn.
        return START_NOT_STICKY;
    }

    private void showAlert(String text, int type, String who) {
        dismissView();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        alertView = LayoutInflater.from(this).inflate(R.layout.alert_overlay, null);
        alertView.setBackgroundColor(type == 1 ? Color.rgb(198, 40, 40) : Color.rgb(230, 81, 0));
        // Example: text "Spam" with who "Bank" gives "Spam, Bank"; a null or empty who leaves just
        // "Spam".
        String label = who == null || who.isEmpty() ? text : text + ", " + who;
        ((TextView) alertView.findViewById(R.id.alertText)).setText(label);

        // TYPE_APPLICATION_OVERLAY is required from API 26; older versions use TYPE_PHONE.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner, so the stored
        // alertX and alertY map directly to the screen position.
        params.gravity = Gravity.TOP | Gravity.START;
        SharedPreferences prefs = getSharedPreferences("Settings", MODE_PRIVATE);
        params.x = prefs.getInt("alertX", 0);
        params.y = prefs.getInt("alertY", 0);

        // The view is wrapped in a Ref, so the touch listener reaches it through a shared holder.
        Ref.ObjectRef<View> viewRef = new Ref.ObjectRef<>();
        viewRef.element = alertView;
        alertView.setOnTouchListener(new AlertOverlayTouchListener(params, windowManager, viewRef, this));
        alertView.findViewById(R.id.alertClose).setOnClickListener(new NavClickListener(9, this));
        // Without the overlay permission, addView throws instead of showing the alert.
        windowManager.addView(alertView, params);
    }

    private void dismissView() {
        // removeView throws for a view that is not attached, hence the isAttachedToWindow check.
        if (alertView != null && alertView.isAttachedToWindow()) {
            windowManager.removeView(alertView);
        }
        alertView = null;
    }

    /** The close button: removes the alert and stops the service. */
    public void dismissAlert() {
        dismissView();
        // stopSelf leads to onDestroy, whose second dismissView finds alertView null and only
        // resets it.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        dismissView();
        super.onDestroy();
    }
}
