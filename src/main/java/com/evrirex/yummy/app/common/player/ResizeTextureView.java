/*
 * TextureView that sizes and offsets itself so the video covers the screen. updateLayout compares
 * the video's aspect ratio with 16:9, using the screen's long and short edges read once at
 * construction. It then sets RelativeLayout params, a setX/setY offset, and a size through
 * setVideoSize. onMeasure reports that stored height.
 */
package com.evrirex.yummy.app.common.player;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.ScreenUtil;

public class ResizeTextureView extends TextureView
{
	private int videoWidth;
	private int videoHeight;
	private Point screenSize;      // 设备分辨率
	
	public ResizeTextureView(Context context)
	{
		super(context);
		initScreenSize();
	}
	
	public ResizeTextureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initScreenSize();
	}
	
	public ResizeTextureView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initScreenSize();
	}
	
	private void initScreenSize()
	{
		screenSize = ScreenUtil.getScreenSize(getContext());
	}
	
	public void setVideoSize(int videoWidth, int videoHeight)
	{
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		requestLayout();
	}
	
	/**
	 * Width comes from the measure spec, with videoWidth as the default size; height is always the
	 * stored videoHeight, so setVideoSize decides the measured height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = getDefaultSize(videoWidth, widthMeasureSpec);
		final int height = getDefaultSize(videoHeight, heightMeasureSpec);
		
		int unit = width / 16;
		
		
		setMeasuredDimension(width, videoHeight);
	}
	
	public void updateLayout(int width, int height)
	{
		// A zero dimension leaves the layout unchanged, which also keeps the ratio from dividing
		// by zero.
		if (width != 0 && height != 0) {
			float ratio_video = (float) width * 1.0f / (float) height;
			final float ratio_default = 16.f / 9.f;
			
			YMLog.info("ResizeTextureView", "ratio_default=" + ratio_default + ",ratio_video=" + ratio_video);
			
			int screenWidth = screenSize.x;
			int screenHeight = screenSize.y;
			
			int shortEdge = screenWidth;
			int longEdge = screenHeight;
			if (screenWidth >= screenHeight) {
				shortEdge = screenHeight;
				longEdge = screenWidth;
			}
			
			// Example for a video at most 16:9 on a 2400x1080 screen: unit 150 gives req_height
			// 1350, which is over 1080, so the view becomes 2400x1350 and is shifted up 135. On
			// 1920x1080, 120*9 = 1080 is not over, so the view fills its parent, centred
			// vertically.
			if (ratio_video <= ratio_default) {
				YMLog.info("ResizeTextureView", "<= 16/9");
				
				int unit_size = longEdge / 16;
				
				int req_height = unit_size * 9;
				if (req_height > shortEdge) {
					// The cast assumes the parent is a RelativeLayout; any other params type
					// throws ClassCastException.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
					params.width = longEdge;
					params.height = req_height;
					
					params.removeRule(RelativeLayout.CENTER_VERTICAL);
					params.setMargins(0, 0, 0, 0);
					
					setLayoutParams(params);
					
					setVideoSize(longEdge, req_height);
					
					setX(0.0f);
					// A negative Y of half the overflow crops equal amounts from the top and
					// bottom.
					setY((int) -((float) (req_height - shortEdge) / 2.0f));
				} else {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					
					setLayoutParams(params);
					
					setX(0.0f);
					setY(0.0f);
					
					setVideoSize(longEdge, req_height);
				}
				
			} else {
				YMLog.info("ResizeTextureView", "> 16/9");
				
				int req_width, req_height;
				
				int unit_size = longEdge / 16;
				req_height = unit_size * 9;
				
				// Example for a wider video, 2350x1000 on a 2400x1080 screen: req_height 1350 is
				// capped to 1080, width 2350*1080/1000 = 2538, and X is -(138)/2 = -69, centring
				// the overflow horizontally.
				if (req_height > shortEdge) {
					
					req_height = shortEdge;
					req_width = width * req_height / height;
					
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
					params.width = req_width;
					params.height = req_height;
					
					params.removeRule(RelativeLayout.CENTER_VERTICAL);
					params.setMargins(0, 0, 0, 0);
					setLayoutParams(params);
					
					setVideoSize(req_width, req_height);
					
					setX(-(req_width - longEdge) / 2);
					setY(0);
				} else {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					
					// Here req_height is the 16:9 height, which fits the short edge, and the width
					// still follows the video's ratio.
					req_width = width * req_height / height;
					
					setLayoutParams(params);
					
					setVideoSize(req_width, req_height);
					
					setX(-(req_width - longEdge) / 2);
					setY(0);
				}
			}
			
			// Removing the outline provider and outline clipping keeps the view from being clipped
			// to an outline.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				setOutlineProvider(null);
				setClipToOutline(false);
			}
		}
	}
	
	
}
