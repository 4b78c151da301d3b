/*
 * When a hide animation ends, it sets the panel's jumpActive flag and sets the jump layout to
 * GONE, so the layout no longer takes space.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ControllerViewManager panel;

    HideAnimatorListener(ControllerViewManager panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.jumpActive = true;
        panel.jumpLayout.setVisibility(View.GONE);
    }
}
