package app.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet callback told when the sheet is dragged, changes state or settles after layout.
 */
public abstract class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public abstract void onSheetDragged(View view);

    public abstract void onSheetSettled(View view);

    public abstract void onSheetStateChanged(View view, int newState);

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        onSheetStateChanged(bottomSheet, newState);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        onSheetDragged(bottomSheet);
    }
}
