/*
 * A runnable holding one snapshot of download progress. run looks up the updater's status binding
 * on every call, so nothing is shown once that screen is gone.
 */
package app.callfilter.core;

import android.widget.TextView;

import bindings.FragmentStatusBinding;

/** Shows "loading N of M kB" in the status screen's status line while the archive downloads. */
public final class ProgressUiRunnable implements Runnable {
    public final long bytesRead;
    public final long contentLength;
    public final String loading;
    public final String of;
    public final String kbytes;
    public final DatabaseUpdater updater;

    public ProgressUiRunnable(long bytesRead, long contentLength, String loading, String of, String kbytes, DatabaseUpdater updater) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.loading = loading;
        this.of = of;
        this.kbytes = kbytes;
        this.updater = updater;
    }

    @Override
    public final void run() {
        FragmentStatusBinding binding = updater.listener;
        TextView textView = binding != null ? binding.textStatus : null;
        if (textView != null) {
            // Integer division truncates to kB: 1,536,000 of 3,000,000 bytes shows "loading 1500
            // of 2929 kB".
            textView.setText(loading + " " + bytesRead / 1024 + " " + of + " " + contentLength / 1024 + " " + kbytes);
        }
    }
}
