/*
 * Keeps the merge dialog's window full screen across rotations. Each layout pass compares the
 * current orientation with the one stored on the dialog, and only on a change stores the new value
 * and resets the window size.
 */
package com.garrora.user.fusion.accountmerge;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * After a rotation the merge dialog's window is laid out again to fill the new screen.
 */
class RootLayoutChangeListener implements View.OnLayoutChangeListener {
    final MergeDialog dialog;

    RootLayoutChangeListener(MergeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int orientation = v.getResources().getConfiguration().orientation;
        // Ordinary relayouts without a rotation stop here, so setLayout does not run on every
        // pass.
        if (orientation == dialog.orientation) {
            return;
        }
        dialog.orientation = orientation;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
