package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase messaging's EnhancedIntentService (not rebuilt): each started intent is
 * handed to {@link #handleIntent}; when every started intent has been finished through
 * {@link #finishTask(Intent)}, the service stops itself.
 */
public abstract class EnhancedIntentService extends Service {
    private int runningTasks;
    private int lastStartId;

    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
            runningTasks++;
        }
        handleIntent(intent);
        return START_NOT_STICKY;
    }

    /** Finishes the task of one started intent. */
    public final void finishTask(Intent intent) {
        synchronized (this) {
            runningTasks--;
            if (runningTasks == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }
}
