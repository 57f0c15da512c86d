package lookup;

import android.content.Context;

import app.calls.PhoneCall;

/** Placeholder for issue 8: the offline answer from the applied cloud list (here: never found). */
public final class OfflineLookup {
    public final Context context;

    public OfflineLookup(Context context) {
        this(context, 0);
    }

    public OfflineLookup(Context context, int mode) {
        this.context = context;
    }

    public void refresh() {
    }

    public PhoneCall lookup(String phone, String clName) {
        return new PhoneCall(phone, "", "", "0", "0");
    }
}
