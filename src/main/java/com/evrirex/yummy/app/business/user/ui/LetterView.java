/*
 * Vertical strip of letters drawn one per fixed-height row. Touching or dragging over a row
 * highlights it and reports its letter to a listener. setData supplies the letters, which drive
 * both drawing and the measured height, and touch positions map back to list indexes using the
 * same row height as drawing.
 */
package com.evrirex.yummy.app.business.user.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterView extends View {
    private Paint paint;
    /**
     * Row height in pixels, used to multiply for drawing and measuring and to divide for touch
     * mapping.
     */
    private float itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_18);
    private OnLetterSelectedListener listener;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private List<String> letters = new ArrayList<>();
    /**
     * Field initializers run after the View super constructor and before initPaint, so textSize is
     * already set when the paint reads it.
     */
    private float textSize = getResources().getDimensionPixelSize(R.dimen.sp_10);

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < letters.size(); i++) {
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#AD8748"));
            } else {
                paint.setColor(Color.parseColor("#323232"));
            }
            // Centres each letter horizontally, then shifts it 3dp right. The y value is the text
            // baseline, so row i's letter sits on the bottom of its row; the first letter's
            // baseline is at one itemHeight.
            float xPos = (getWidth() - paint.measureText(letters.get(i))) / 2 + ViewUtils.dpToPx(3);
            canvas.drawText(letters.get(i), xPos, itemHeight * (i + 1), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact width spec, the view measures 0 wide.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = 0;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Reserves one row beyond the letter count, plus padding; for example, 26 letters give
            // 27 rows of height.
            height = (int) (itemHeight * (letters.size() + 1) + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The row is y divided by itemHeight, truncated; with itemHeight 18px, y=40 gives row 2.
        // Negative y clamps to row 0, and rows past the last letter consume the event without a
        // redraw.
        int index = (int) (event.getY() / itemHeight);
        if (index < 0) {
            index = 0;
        }
        if (index >= letters.size()) {
            return true;
        }
        String letter = letters.get(index);
        // Down and move events select a letter and notify the listener. ACTION_UP leaves the
        // selection as it is but still redraws.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onLetterSelected(letter);
            }
            selectedIndex = index;
        }
        invalidate();
        return true;
    }


    public void setData(List<String> letters) {
        if (letters == null) {
            return;
        }
        // Keeps the caller's list itself, not a copy; a null argument is ignored and the current
        // letters stay.
        this.letters = letters;
        invalidate();
    }

    public void setUpdateListView(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

}
