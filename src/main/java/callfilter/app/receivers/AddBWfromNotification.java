package callfilter.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.calls.BwDatabase;
import app.calls.BwEntry;

/** The ask notification's "not spam" action: "action" addWhiteList puts "phone" on the white list. */
public class AddBWfromNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String phone = intent.getStringExtra("phone");
        if ("addWhiteList".equals(intent.getStringExtra("action")) && phone != null) {
            new BwDatabase(context).addToBlacklist(new BwEntry(2, phone, "", null), context);
        }
    }
}
