package app.callfilter.core;

/**
 * What a database download reports its progress to: the updater (whose activity and status screen
 * show it) and the words of the "loading N of M kB" line.
 */
public final class DownloadProgressListener {
    public final DatabaseUpdater updater;
    public final String textDownloading;
    public final String textDBsize;
    public final String textUpdating;
    public boolean firstUpdate = true;

    public DownloadProgressListener(DatabaseUpdater updater, String loading, String of, String kbytes) {
        this.updater = updater;
        this.textDownloading = loading;
        this.textDBsize = of;
        this.textUpdating = kbytes;
    }
}
