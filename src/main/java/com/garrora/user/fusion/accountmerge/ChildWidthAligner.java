/*
 * One-shot pre-draw listener that sets every child of a LinearLayout to the width of its widest
 * child, so the label rows line up. It unregisters itself first and returns false to cancel the
 * current draw, so the relayout with the new widths is drawn instead.
 */
package com.garrora.user.fusion.accountmerge;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 描述: 计算孩子最大宽度并统一设置<br>
 */
class ChildWidthAligner implements ViewTreeObserver.OnPreDrawListener {
    final AccountDialog dialog;
    final LinearLayout layout;

    ChildWidthAligner(AccountDialog dialog, LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        layout.getViewTreeObserver().removeOnPreDrawListener(this);

        int maxWidth = 0;
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            View childView = layout.getChildAt(i);
            if (childView.getWidth() > maxWidth) {
                maxWidth = childView.getWidth();
            }
        }

        // For example, widths 120, 180 and 150 all become 180. A child whose layout width is
        // already 180 is skipped, which avoids needless layout requests.
        for (int i = 0, count = layout.getChildCount(); i < count; i++) {
            View childView = layout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
            if (params.width != maxWidth) {
                params.width = maxWidth;
                childView.setLayoutParams(params);
            }
        }
        return false;
    }
}
