/*
 * Handles three buttons on the list screen. Modes 0 and 1 open forum pages from string resources
 * through a VIEW intent. Any other mode applies the list name typed into listNameInput, with the
 * apply button disabled first. An empty name turns the feature off by clearing both modes, the
 * clOffline preference and the three switches. A non-empty name starts a search coroutine on the
 * main dispatcher, and the button is enabled again when that job finishes. The activity's binding
 * must be set before a click reaches the default branch, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import callfilter.app.PblActivity;
import callfilter.app.R;

import kotlinx.coroutines.Dispatchers;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import app.runtime.CoroutineBuilderKt;

import kotlinx.coroutines.CoroutineScopeKt;

import search.SearchCoroutine;

import bindings.ActivityPblBinding;

public final class PblClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick the forum links, and every other value is the apply action.
     */
    public final int mode;
    public final PblActivity activity;

    public PblClickListener(PblActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PblActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri parse = Uri.parse(activity.getString(R.string.https_forum_callfilter_app_threads_3));
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri parse2 = Uri.parse(activity.getString(R.string.forum_categories_cloud_wildcards));
                Intent intent2 = new Intent("android.intent.action.VIEW", parse2);
                activity.startActivity(intent2);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ActivityPblBinding pblBinding = activity.binding;
                String str = null;
                if (pblBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Locale.ROOT lowercases the same way on every device locale, so "MyList" becomes
                // "mylist" even where locale rules map letters differently, such as the Turkish
                // dotted and dotless i.
                String lowerCase = pblBinding.listNameInput.getText().toString().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                ActivityPblBinding pblBinding2 = activity.binding;
                if (pblBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Disabled before the branch so that repeated taps cannot start a second search
                // while one runs; both branches enable the button again.
                pblBinding2.applyButton.setEnabled(false);
                // Only a truly empty string takes this path; a name made of spaces is not trimmed
                // and goes on to the search.
                if (lowerCase.length() == 0) {
                    ActivityPblBinding pblBinding3 = activity.binding;
                    if (pblBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    String string = activity.getString(R.string.disabled);
                    // The status is built as the disabled label, a space, then the empty-name
                    // label in parentheses.
                    StringBuilder append = new StringBuilder(String.valueOf(string)).append(" (");
                    String string2 = activity.getString(R.string.empty_list_name);
                    pblBinding3.statusText.setText(append.append(string2).append(")").toString());
                    ActivityPblBinding pblBinding4 = activity.binding;
                    if (pblBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // Enabled again at once because this path starts no background work.
                    pblBinding4.applyButton.setEnabled(true);
                    activity.setModeOne(false);
                    // clOffline is cleared in the same "Settings" file that PblToggleListener
                    // writes when the offline switch changes.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("Settings", 0);
                    SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                    if (edit != null) {
                        edit.putBoolean("clOffline", false);
                    }
                    if (edit != null) {
                        edit.apply();
                    }
                    activity.setModeTwo(false);
                    ActivityPblBinding pblBinding5 = activity.binding;
                    if (pblBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The switches are unchecked after the activity's own mode setters have run,
                    // so the screen matches the values just set.
                    pblBinding5.modeOneSwitch.setChecked(false);
                    ActivityPblBinding pblBinding6 = activity.binding;
                    if (pblBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    pblBinding6.modeTwoSwitch.setChecked(false);
                    ActivityPblBinding pblBinding7 = activity.binding;
                    if (pblBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    pblBinding7.offlineSwitch.setChecked(false);
                    // A missing key and missing preferences both end up as "", and applyName is
                    // called only for a stored, non-empty name.
                    SharedPreferences sharedPreferences2 = activity.getSharedPreferences("Settings", 0);
                    if (sharedPreferences2 != null) {
                        str = sharedPreferences2.getString("clName", "");
                    }
                    if (str == null) {
                        str = "";
                    }
                    if (!Intrinsics.areEqual(str, "")) {
                        activity.applyName(str);
                    }
                    // Runs last on this path, after the stored-name step, with an empty string and
                    // 0.
                    activity.saveFilter("", 0);
                } else {
                    ActivityPblBinding pblBinding8 = activity.binding;
                    if (pblBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // A non-empty name starts a search in a scope built from
                    // Dispatchers.getMain().
                    SearchCoroutine searchCoroutine = new SearchCoroutine(activity, lowerCase, activity, pblBinding8);
                    // A new scope is built for each click, and the returned Job is kept only to
                    // attach the completion handler below.
                    kotlinx.coroutines.Job search = CoroutineBuilderKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), new SearchSuspendBlock(searchCoroutine, null));
                    ActivityPblBinding pblBinding9 = activity.binding;
                    if (pblBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    // The button is enabled again when the search ends.
                    search.invokeOnCompletion(cause -> {
                        // invokeOnCompletion fires whether the job completes normally, fails or is
                        // cancelled, so the button does not stay disabled after an error.
                        pblBinding9.applyButton.setEnabled(true);
                        return kotlin.Unit.INSTANCE;
                    });
                }
                return;
            }
        }
    }
}
