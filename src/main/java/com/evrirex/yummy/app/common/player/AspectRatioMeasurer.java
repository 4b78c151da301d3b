/*
 * Works out the size a video view should measure to, from the parent's measure specs, the video's
 * pixel size, its sample aspect ratio, its rotation and an aspect mode. measure() stores the
 * result in fields that the two getters return, so callers run measure() first and read the
 * getters after. A rotation of 90 or 270 swaps the two specs before any math. The branch taken
 * then depends on the aspect mode and on whether each spec is AT_MOST or EXACTLY.
 */
package com.evrirex.yummy.app.common.player;

import android.view.View;
import android.view.View.MeasureSpec;

import java.lang.ref.WeakReference;

public final class AspectRatioMeasurer {
    private int measuredWidth; // 测量出来的视图宽度
    private int measuredHeight; // 测量出来的视图高度
    /**
     * Defaults to 0 and is changed only by setAspectMode. Mode 3 skips all sizing, modes 4 and 5
     * force a fixed ratio, mode 1 grows a side where mode 0 shrinks one, and any other value caps
     * the result at the video's own size.
     */
    private int aspectMode = 0;
    private int videoWidth; // 视频的宽度
    private int videoHeight; // 视频的高度
    /**
     * Sample aspect ratio numerator and denominator; they are applied only when both are positive.
     */
    private int sarNum;
    private int sarDen;
    private int videoRotation;
    private WeakReference<View> viewRef;

    public AspectRatioMeasurer(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapping the specs lets the rest of the method size the unrotated frame, so the parent's
        // width limit applies to the frame's height.
        if (this.videoRotation == 90 || this.videoRotation == 270) {
            int t = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = t;
        }

        // Used only when the video size is still unknown. getDefaultSize returns the spec size for
        // AT_MOST and EXACTLY, and the video size for UNSPECIFIED.
        int realWidth = View.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int realHeight = View.getDefaultSize(this.videoHeight, heightMeasureSpec);
        int width;
        int height;
        if (this.aspectMode != 3) {
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                    // Both specs are upper bounds, so sizing starts from the full space. For
                    // example, a 1080x1920 spec gives specAspectRatio 0.5625.
                    float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                    float displayAspectRatio;
                    switch (this.aspectMode) {
                        case 4:
                            // Uses the fixed ratio 1.7777778, or its reciprocal 0.5625 when
                            // rotated, and ignores the video's own size.
                            displayAspectRatio = this.videoRotation != 90 && this.videoRotation != 270 ? 1.7777778F : 0.5625F;
                            break;
                        case 5:
                            displayAspectRatio = this.videoRotation != 90 && this.videoRotation != 270 ? 1.3333334F : 0.75F;
                            break;
                        default:
                            displayAspectRatio = (float) this.videoWidth / (float) this.videoHeight;
                            if (this.sarNum > 0 && this.sarDen > 0) {
                                // For example, a 720x576 frame with a SAR of 16/15 gives 1.25 * 16
                                // / 15 = 1.3333334.
                                displayAspectRatio = displayAspectRatio * (float) this.sarNum / (float) this.sarDen;
                            }
                    }

                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    switch (this.aspectMode) {
                        case 0:
                        case 4:
                        case 5:
                            if (shouldBeWider) {
                                // Keeps the full width and shrinks the height. At width 1080 and
                                // ratio 1.7777778, the height is about 607.5, truncated to 607.
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                width = (int) ((float) height * displayAspectRatio);
                            }
                            break;
                        case 1:
                            if (shouldBeWider) {
                                // Keeps the full height, so the width can exceed the spec: height
                                // 1920 at ratio 1.7777778 gives width 3413.
                                width = (int) ((float) height * displayAspectRatio);
                            } else {
                                height = (int) ((float) width / displayAspectRatio);
                            }
                            break;
                        default:
                            if (shouldBeWider) {
                                // Capping at the video's pixel size keeps a small video from being
                                // scaled up.
                                width = Math.min(this.videoWidth, width);
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                height = Math.min(this.videoHeight, height);
                                width = (int) ((float) height * displayAspectRatio);
                            }
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                    // Compares the ratios by integer cross-multiplication instead of float
                    // division; equal ratios keep both spec sizes. For spec 1080x1920 and video
                    // 1920x1080, 3686400 > 1166400, so the height becomes 1080*1080/1920 = 607.
                    if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                        width = heightSpecSize * this.videoWidth / this.videoHeight;
                    } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                        height = widthSpecSize * this.videoHeight / this.videoWidth;
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    height = this.videoHeight * widthSpecSize / this.videoWidth;
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                    }

                    width = widthSpecSize;
                } else {
                    if (heightSpecMode == MeasureSpec.EXACTLY) {
                        height = heightSpecSize;
                        width = this.videoWidth * heightSpecSize / this.videoHeight;
                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                            width = widthSpecSize;
                        }
                    } else {
                        // With neither side fixed, start at the video size. Shrink to each AT_MOST
                        // limit, height first and then width, and recompute the other side from
                        // the video ratio each time.
                        width = this.videoWidth;
                        height = this.videoHeight;
                        if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                            height = heightSpecSize;
                            width = this.videoWidth * heightSpecSize / this.videoHeight;
                        }

                        if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                            width = widthSpecSize;
                            height = this.videoHeight * widthSpecSize / this.videoWidth;
                        }
                    }
                }
            } else {
                width = realWidth;
                height = realHeight;
            }
        } else {
            // Copies the two measure spec values unchanged.
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }

        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }
}
