/*
 * SurfaceView for video that hands sizing to AspectRatioMeasurer and clips its drawing to a
 * rounded rectangle. setAspectRatio passes a mode to the measurer and requests a new layout.
 * onMeasure then applies the width and height the measurer computed.
 */
package com.evrirex.yummy.app.common.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class SurfaceRenderView extends SurfaceView implements PlayerTag
{
	
	private AspectRatioMeasurer renderer;
	
	public SurfaceRenderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initRenderer(context);
	}
	
	public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initRenderer(context);
	}
	
	private void initRenderer(Context context)
	{
		renderer = new AspectRatioMeasurer(this);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	}
	
	public View getView()
	{
		return this;
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// Each draw builds a new path over the view's current bounds, with 15 px corner radii, so
		// the clip follows size changes.
		Path mPath = new Path();
		mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
				15, 15, Path.Direction.CCW);
		
		// Region.Op.REPLACE makes this rounded path replace any clip already set on the canvas,
		// rather than intersect with it.
		canvas.clipPath(mPath, Region.Op.REPLACE);
		super.draw(canvas);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.draw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measurer has to run first; its measured width and height are read only after measure
		// updates them.
		renderer.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(renderer.getMeasuredWidth(), renderer.getMeasuredHeight());
	}
	
	public void setVideoRotation(int degree){
		// not supported
	}
	
	public void setAspectRatio(int aspectRatio){
		renderer.setAspectMode(aspectRatio);
		requestLayout();
	}
	
}
