/*
 * RelativeLayout that rounds its corners and casts a shadow by installing an outline provider and
 * clipping its content to it. Every constructor goes through initAttributes, which reads radius
 * and alpha from the bcmpt_shadowRl styleable when attributes or a default style are given, then
 * calls applyShadow. applyShadow can be called again later to replace the outline with new values.
 */
package com.garrora.imonkey.lib_usermigration.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garrora.imonkey.lib_usermigration.R;

public class ShadowRelativeLayout extends RelativeLayout {
    private float radius;
    private float alpha;

    public ShadowRelativeLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // With no attributes and no style, as from the one-argument constructor, both fields stay
        // 0, giving square corners and outline alpha 0.
        if (attrs != null || defStyle != 0) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bcmpt_shadowRl, defStyle, 0);
            // Fallbacks of 4 pixels and 0.55 apply when the attribute is missing; getDimension
            // returns pixels already scaled for the display.
            radius = typedArray.getDimension(R.styleable.bcmpt_shadowRl_bcmpt_shadowRlRadius, 4f);
            alpha = typedArray.getFloat(R.styleable.bcmpt_shadowRl_bcmpt_shadowAlpha, 0.55f);
            typedArray.recycle();
        }
        applyShadow(radius, alpha);
    }


    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Clipping to the outline makes children follow the rounded corners, and invalidate redraws
     * with the new shape.
     */
    public void applyShadow(float radius, float translucent) {
        this.setOutlineProvider(new RelativeShadowOutline(this,radius, translucent));
        this.setClipToOutline(true);
        invalidate();
    }
}
