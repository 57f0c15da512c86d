/*
 * One class implements six callback interfaces. Each method casts first and second to the pair of
 * objects its interface expects, so an instance works only in the role that matches the objects it
 * was built with. Only execute reads kind, choosing between deleting stored events by id and
 * recording dropped-event counts. The other methods handle a pull-to-refresh on the subscription
 * info screen, finishing a messaging service task, launching the in-app review flow, fanning one
 * channel message out to two handlers, and removing a finished request from a shared cache.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bindings.HomeLayoutBinding;
import cache.SharedCache;
import callfilter.app.HelpUsActivity;
import callfilter.app.SubscriptionInfoActivity;
import channels.ChannelHandler;
import channels.ChannelMessage;
import app.callfilter.core.BillingManager;
import events.EventDbTask;
import jobs.EventDropRecord;
import persistence.EventDatabase;
import eventsync.TaskCallback;
import playtasks.ActionCallback;
import playtasks.Task;
import review.ReviewCallback;
import tasks.PendingTask;
import tasks.TaskCompleteListener;
import tasks.TaskFailureListener;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.messaging.EnhancedIntentService;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class MultiCallback implements ActionCallback, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, TaskCallback, ChannelHandler, TaskCompleteListener, TaskFailureListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onRefresh() {
        BillingManager billing = (BillingManager) this.first;
        SubscriptionInfoActivity activity = (SubscriptionInfoActivity) this.second;
        Intrinsics.checkNotNullParameter(billing, "$bl");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A queryState of 0 starts a new billing connection; any other state leaves the current
        // one alone.
        if (billing.queryState == 0) {
            Context appContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
            billing.connect(appContext);
        }
        // Prices are redrawn on every refresh, whether or not a connection was started.
        activity.updatePriceViews();
        HomeLayoutBinding binding = activity.contentSmiBinding;
        if (binding != null) {
            // Stops the refresh indicator at once, without waiting for the billing connection.
            binding.rootView.setRefreshing(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 2: {
                EventDbTask task = (EventDbTask) first;
                Iterable iterable = (Iterable) second;
                EventDatabase eventStore = (EventDatabase) task.eventStore;
                // An empty id set is skipped, so no DELETE statement is built or run when there is
                // nothing to remove.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(iterable);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventDbTask task = (EventDbTask) first;
                Map map = (Map) second;
                for (Map.Entry item : (Set<Map.Entry>) map.entrySet()) {
                    // Each value is an Integer count widened to long. Each key becomes the
                    // record's string key, and every record is logged with reason INVALID_PAYLOD.
                    long count = ((Integer) item.getValue()).intValue();
                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    String key = (String) item.getKey();
                    EventDatabase metricsStore = (EventDatabase) task.metricsStore;
                    metricsStore.recordDropped(new EventDropRecord(count, key, reason));
                }
                return null;
            }
        }
    }

    @Override
    public final void onComplete(PendingTask task) {
        EnhancedIntentService service = (EnhancedIntentService) this.first;
        Intent intent = (Intent) this.second;
        // When the pending task completes, the intent that started it is passed back to the
        // service.
        service.finishTask(intent);
    }

    @Override
    public final void onResult(Task request) {
        ReviewManager manager = (ReviewManager) this.first;
        HelpUsActivity helpUsActivity = (HelpUsActivity) this.second;
        Intrinsics.checkNotNullParameter(manager, "$manager");
        Intrinsics.checkNotNullParameter(helpUsActivity, "this$0");
        Intrinsics.checkNotNullParameter(request, "request");
        // On success, the result is the ReviewInfo that launchReviewFlow needs. Two ReviewCallback
        // instances, built with 0 and 1, are attached to the task the flow returns.
        if (request.isSuccessful()) {
            Object result = request.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "request.result");
            Task task = manager.launchReviewFlow(helpUsActivity, (ReviewInfo) result);
            task.addOnCompleteListener(new ReviewCallback(0));
            task.addOnCompleteListener(new ReviewCallback(1));
        } else {
            // A failed request is only logged with its exception, and no review is shown.
            Log.d("PhoneGuard", "In-app review request failed (2), reason=" + request.getException());
        }
    }

    @Override
    public final void handle(ChannelMessage message) {
        ChannelHandler firstHandler = (ChannelHandler) this.first;
        ChannelHandler secondHandler = (ChannelHandler) this.second;
        // The order is fixed: the first handler gets the message before the second.
        firstHandler.handle(message);
        secondHandler.handle(message);
    }

    @Override
    public final Object then(PendingTask task) {
        SharedCache cache = (SharedCache) this.first;
        String key = (String) this.second;
        // Locks on the cache object itself, so this removal does not interleave with any code that
        // synchronizes on the same cache.
        synchronized (cache) {
            cache.pendingRequests.remove(key);
        }

        // Returns the task unchanged, so the next continuation sees the same outcome.
        return task;
    }
}
