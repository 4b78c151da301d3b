/*
 * Custom view that draws a circular outline and a filled pie sector that grows clockwise from 12
 * o'clock. progress is a fraction, multiplied by 360 degrees, so 1.0 fills a full turn.
 * setProgress stores it and schedules a redraw with postInvalidate.
 */
package com.evrirex.yummy.app.business.found;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DensityUtil;

public class MyProgressView extends View {
    private Paint fillPaint, strokePaint;

    private int max = 100;

    float progress;


    private Context context;

    public MyProgressView(Context context) {
        this(context, null, 0);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ininPaints();
    }

    private void ininPaints(){
        strokePaint = new Paint();
        fillPaint = new Paint();

        strokePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        //设置填充
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(10);

        strokePaint.setColor(0xff67e078);
        fillPaint.setColor(0xff67e078);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both centre coordinates come from the measured width, so the drawing assumes a square
        // view. The outline radius is half the width minus 5 px, half the 10 px stroke, which
        // keeps the stroke inside the bounds.
        super.onDraw(canvas);
        //圆心的x坐标
        int centreX = getMeasuredWidth()/2;
        //圆的半径
        int radius = getMeasuredWidth()/2 - 5 ;
        // The pie sector has a fixed 16dp radius whatever the view size.
        int mCenter = DensityUtil.dp2px(context, 16);
        YMLog.warn("TAG" , mCenter + "  ****");
        //绘制内圆进度条背景
        canvas.drawCircle(centreX, centreX, (int)radius, strokePaint);
        //绘制扇形
        int i1 = (int)(progress * 360);//当前角度
        // The sweep is progress times 360, truncated to whole degrees and starting at -90 (12
        // o'clock); for example, progress 0.25 draws a 90 degree quarter wedge.
        RectF rectF = new RectF(centreX-mCenter,centreX-mCenter,centreX+mCenter ,centreX+mCenter);
        //注意startAngle的位置，是-90度
        canvas.drawArc(rectF, -90, i1, true, fillPaint);
    }

    /**
     * 设置进度的最大值
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // postInvalidate allows calls from off the UI thread. Values are not clamped, so anything
        // above 1 asks for a sweep beyond a full turn.
        this.progress = progress;
        postInvalidate();
    }

}
