/*
 * Animates the width of the picker's indicator. Each frame writes the animator's value into the
 * shared layout params and re-applies them, since setLayoutParams is what triggers a new layout.
 */
package com.evrirex.yummy.app.business.user.address;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class LayoutWidthAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams params;
    final AddressPickerView picker;

    LayoutWidthAnimatorListener(AddressPickerView view, ViewGroup.LayoutParams lp) {
        super();
        this.picker = view;
        this.params = lp;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Requires an int-valued animator; any other value type fails this cast.
        this.params.width = (Integer) animator.getAnimatedValue();
        this.picker.indicator.setLayoutParams(this.params);
    }
}
