/*
 * TextView that draws thicker glyphs by stroking the text outline as well as filling it, with a
 * stroke width read from XML.
 */
package com.evrirex.yummy.app.widget.picturebook;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

/**
 * @描述: 加粗TextView
 */
public class BoldTextView extends TextView {
    /**
     * Stroke width in pixels applied on each draw. Both constructors default it to 4 when the
     * attribute is absent.
     */
    private float strokeWidth = 0.0f;

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView);
        // first attribute of the styleable: stroke width, default 4
        strokeWidth = a.getFloat(0, 4f);
        a.recycle();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a theme style supply the width when the XML omits it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView, defStyleAttr, 0);
        strokeWidth = a.getFloat(0, 4f);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is the view's own and is reset on every draw, so the bold stroke comes back
        // even if other code changes its style between frames.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
