/*
 * Draws one gray pill whose ends are semicircles of half the view height, placed by location: 0
 * centered and growing both ways, 1 pinned to the right edge and growing left, 2 pinned to the
 * left edge and growing right. rectWidth is the extra length beyond a circle the height wide.
 * setRectWidth redraws at once, while setLocation and setmPaint take effect only at the next draw.
 */
package com.evrirex.yummy.app.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BannerItemView extends View {

    private int location = 0;
    private float rectWidth;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public BannerItemView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#d4d4d4"));
    }

    public int getLocation() {
        return location;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public Paint getmPaint() {
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any other location keeps the rect from the previous draw, which starts as all zeros.
        switch (location) {
            case 0:
                // The halves use integer division; with width 100, height 20 and rectWidth 10, the
                // pill spans 30 to 70, which is the height plus twice rectWidth.
                rect.left = getWidth() / 2 - getHeight() / 2 - rectWidth;
                rect.right = getHeight() / 2 + getWidth() / 2 + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
            case 1:
                // With the same sizes the pill spans 70 to 100, the height plus rectWidth once.
                rect.left = getWidth() - getHeight() - rectWidth;
                rect.right = getWidth();
                rect.top = 0;
                rect.bottom = getHeight();
                break;

            case 2:
                rect.left = 0;
                rect.right = getHeight() + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
        }
        // A corner radius of half the height turns both short sides into semicircles.
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        invalidate();
    }

    public void setmPaint(Paint paint) {
        this.paint = paint;
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#d4d4d4"));
    }

    /**
     * Chaining to the one-argument constructor applies the gray color before the location is set.
     */
    public BannerItemView(Context context, int location) {
        this(context);
        this.location = location;
    }
}
