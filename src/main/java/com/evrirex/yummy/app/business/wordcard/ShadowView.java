package com.evrirex.yummy.app.business.wordcard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of a word card page: a card with an 18dp rounded shadow that is always shown. While the
 * pager scrolls, CardShadowListener shrinks the shadow of the card moving away and grows the one
 * coming in.
 */
public class ShadowView extends ShadowLayout {

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = dpToPx(context, 18f);
        shadowRadius = dpToPx(context, 18f);
        shadowShown = true;
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        invalidate();
    }
}
