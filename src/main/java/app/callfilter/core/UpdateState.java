package app.callfilter.core;

/**
 * The app's "database update running" flag, shared by the status screen, the auto-update job and
 * DatabaseUpdater.
 */
public final class UpdateState {
    public static volatile boolean running;

    private UpdateState() {
    }
}
