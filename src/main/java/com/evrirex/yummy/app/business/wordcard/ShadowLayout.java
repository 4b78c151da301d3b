package com.evrirex.yummy.app.business.wordcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that can draw a soft rounded shadow behind its first child. The shadow starts
 * hidden; showShadow and hideShadow switch it. Without padding of its own, the layout keeps room
 * for the shadow around the child.
 */
public class ShadowLayout extends FrameLayout {

    /**
     * Blur radius of the shadow in pixels; 0 draws no shadow.
     */
    float shadowRadius;
    float cornerRadius;
    boolean shadowShown = false;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = dpToPx(context, 8f);
        cornerRadius = dpToPx(context, 8f);
        shadowPaint.setColor(Color.WHITE);
        // A blurred shadow layer on a path is only drawn by the software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int room = Math.round(shadowRadius);
            setPadding(room, room, room, room);
        }
    }

    public void showShadow() {
        shadowShown = true;
        invalidate();
    }

    public void hideShadow() {
        shadowShown = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowShown && shadowRadius > 0 && getChildCount() > 0) {
            View child = getChildAt(0);
            Path path = RoundedRectPaths.buildRoundedRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(),
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            // Dropped a third of the blur downwards, like light from above.
            shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3f, Color.parseColor("#33000000"));
            canvas.drawPath(path, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }

    static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
