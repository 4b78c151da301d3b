/*
 * Outline provider for ShadowConstraintLayout that describes a rounded rectangle covering the
 * view's full current size. The radius and alpha are fixed at construction, so changing them takes
 * a new provider.
 */
package com.garrora.imonkey.lib_usermigration.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

class ConstraintShadowOutline extends ViewOutlineProvider {
    final ShadowConstraintLayout layout;
    final float radius;
    final float alpha;

    ConstraintShadowOutline(ShadowConstraintLayout layout, float radius, float alpha) {
        super();
        this.layout = layout;
        this.radius = radius;
        this.alpha = alpha;
    }
    @Override
    public void getOutline(View view, Outline outline) {
        // Size is read on every call, so the outline follows layout changes; the outline alpha
        // scales the shadow the view casts.
        int side = view.getHeight();
        outline.setRoundRect(0, 0, view.getWidth(), side, radius);
        outline.setAlpha(alpha);
    }
}
