/*
 * A RelativeLayout subclass that only forwards the two XML inflation constructors to its parent
 * and adds no behaviour of its own.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AIDemoView extends RelativeLayout {
    public AIDemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIDemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
