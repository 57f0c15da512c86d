/*
 * Handles two clicks on the recent-calls screen, chosen by actionType: 0 opens
 * ContactsHelpActivity, and any other value deals with the READ_CONTACTS permission. When the
 * permission is missing it is requested with request code 67. When it is already held, the hint
 * text and grant button in the fragment's binding are hidden.
 */
package app.ui.recent;

import android.content.Intent;
import android.view.View;

import app.databinding.RecentBinding;
import app.permissions.PermissionRequester;
import kotlin.jvm.internal.Intrinsics;

import callfilter.app.ContactsHelpActivity;
import callfilter.app.ui.recent.RecentFragment;

import androidx.core.content.ContextCompat;

public final class RecentClickListener implements View.OnClickListener {
    public final RecentFragment fragment;

    /**
     * Set at construction; only 0 is told apart from every other value.
     */
    public final int actionType;

    public RecentClickListener(RecentFragment fragment, int i) {
        this.actionType = i;
        this.fragment = fragment;
    }

    private final void grantNpErrorListener(View view) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        this.fragment.startActivity(new Intent(this.fragment.getContext(), ContactsHelpActivity.class));
    }

    private final void grantNpSuccessListener(View view) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        // A result other than 0, PERMISSION_GRANTED, means contacts access is not granted.
        // requireContext throws IllegalStateException when the fragment is not attached.
        if (ContextCompat.checkSelfPermission(this.fragment.requireContext(), "android.permission.READ_CONTACTS") != 0) {
            // Both branches make the same request, so the rationale check does not change the
            // outcome.
            if (this.fragment.shouldShowRationale()) {
                PermissionRequester.requestPermissions(this.fragment.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 67);
            } else {
                PermissionRequester.requestPermissions(this.fragment.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 67);
            }
        } else {
            // Each binding read is checked, so a binding not set up yet throws instead of hiding
            // views. View.GONE collapses the freed space.
            RecentBinding  recentBinding = this.fragment.b;
            if (recentBinding  == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                // Unreachable, since the call above always throws; it only ends the branch for the
                // compiler.
                throw null;
            }
            recentBinding.hintText.setVisibility(View.GONE);
            RecentBinding recentBinding2 = this.fragment.b;
            if (recentBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            // grant button
            recentBinding2.grantButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // opens the contacts help screen
                grantNpErrorListener(view);
                return;
            default:
                // asks for the contacts permission, or hides the prompt once it is granted
                grantNpSuccessListener(view);
                return;
        }
    }
}
