/*
 * Turns a view size, an image size and an ImageView.ScaleType into a scale and an offset for
 * drawing the image inside the view. calculate stores its results in this instance's fields, which
 * the read-only properties expose, so read them after each call and before the next. Uniform modes
 * use one ratio, by width or by height, and shift along the other axis.
 */
package com.opensource.svgaplayer.scale

import android.widget.ImageView
import kotlin.math.max

/**
 * 根据 ScaleType 计算绘制时的缩放比例与位移
 */
class ImageScaleHelper {
    /**
     * Offset in view pixels applied after scaling; zero keeps the image on the view's left or top
     * edge.
     */
    private var translateX: Float = 0f
    private var translateY: Float = 0f

    private var scaleByWidth: Boolean = false

    private var scaleX: Float = 1f
    private var scaleY: Float = 1f

    /**
     * The one factor for the chosen mode; under FIT_XY it is the larger of the two axis ratios.
     */
    private var scaleFactor: Float = 1f

    private fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scaleFactor = 1f
        scaleByWidth = false
    }

    val isScaleByWidth: Boolean
        get() = scaleByWidth

    val getScaleX: Float
        get() = scaleX

    val getScaleY: Float
        get() = scaleY

    val getTranslateX: Float
        get() = translateX

    val getTranslateY: Float
        get() = translateY

    fun calculate(vWidth: Float, vHeight: Float, iWidth: Float, iHeight: Float, scaleType: ImageView.ScaleType) {
        // A zero size returns before reset, so the previous call's results stay in place, and no
        // division by zero happens below.
        if (vWidth == 0f || vHeight == 0f || iWidth == 0f || iHeight == 0f) return

        reset()

        val offsetX: Float = (vWidth - iWidth) / 2

        val offsetY: Float = (vHeight - iHeight) / 2

        // 图像等比
        val imageScale = iWidth / iHeight

        // 视图等比
        val viewScale = vWidth / vHeight

        // 用于高不变形缩放
        val sh = vHeight / iHeight
        // 用于宽不变形缩放
        val sw = vWidth / iWidth

        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                translateX = offsetX
                translateY = offsetY
            }

            ImageView.ScaleType.CENTER_CROP -> {
                // An image wider than the view is scaled to the view's height so it still covers
                // the view; e.g. view 200x100 with image 100x100 takes the else branch: scale 2,
                // translateY (100-200)/2 = -50.
                if (imageScale > viewScale) {
                    // 采用高不变形等比缩放
                    scaleFactor = sh
                    scaleX = sh
                    scaleY = sh
                    translateX = (vWidth - iWidth * sh) / 2
                } else {
                    // 采用宽不变行等比缩放
                    scaleFactor = sw
                    scaleByWidth = true
                    scaleX = sw
                    scaleY = sw
                    translateY = (vHeight - iHeight * sw) / 2
                }
            }

            ImageView.ScaleType.CENTER_INSIDE -> {
                // An image smaller than the view on both axes is only centered; otherwise it is
                // fitted as in FIT_CENTER.
                if (iWidth < vWidth && iHeight < vHeight) {
                    translateX = offsetX
                    translateY = offsetY
                } else if (imageScale > viewScale) {
                    // 采用宽不变形等比缩放
                    scaleFactor = sw
                    scaleByWidth = true
                    scaleX = sw
                    scaleY = sw
                    translateY = (vHeight - iHeight * sw) / 2
                } else {
                    // 采用高不变形等比缩放
                    scaleFactor = sh
                    scaleX = sh
                    scaleY = sh
                    translateX = (vWidth - iWidth * sh) / 2
                }
            }

            ImageView.ScaleType.FIT_CENTER -> {
                // The limiting axis decides the fit; e.g. view 200x100 with image 100x100 scales
                // by height 1 and gets translateX (200-100)/2 = 50.
                if (imageScale > viewScale) {
                    // 采用宽不变形等比缩放
                    scaleFactor = sw
                    scaleByWidth = true
                    scaleX = sw
                    scaleY = sw
                    translateY = (vHeight - iHeight * sw) / 2
                } else {
                    // 采用高不变形等比缩放
                    scaleFactor = sh
                    scaleX = sh
                    scaleY = sh
                    translateX = (vWidth - iWidth * sh) / 2
                }
            }

            // Same scale as FIT_CENTER but no offset, so the image sits at the top-left.
            ImageView.ScaleType.FIT_START -> {
                if (imageScale > viewScale) {
                    // 采用宽不变形等比缩放
                    scaleFactor = sw
                    scaleByWidth = true
                    scaleX = sw
                    scaleY = sw
                } else {
                    // 采用高不变形等比缩放
                    scaleFactor = sh
                    scaleX = sh
                    scaleY = sh
                }
            }

            ImageView.ScaleType.FIT_END -> {
                if (imageScale > viewScale) {
                    // 采用宽不变形等比缩放
                    scaleFactor = sw
                    scaleByWidth = true
                    scaleX = sw
                    scaleY = sw
                    // All leftover space goes before the image, pushing it to the bottom or right
                    // edge.
                    translateY = vHeight - iHeight * sw
                } else {
                    // 采用高不变形等比缩放
                    scaleFactor = sh
                    scaleX = sh
                    scaleY = sh
                    translateX = vWidth - iWidth * sh
                }
            }

            // Each axis is stretched on its own, so the aspect ratio is not kept.
            ImageView.ScaleType.FIT_XY -> {
                // 宽高分开缩放
                scaleFactor = max(sw, sh)
                scaleByWidth = sw > sh
                scaleX = sw
                scaleY = sh
            }

            else -> {
                // 采用宽不变形等比缩放
                scaleFactor = sw
                // Any other type, such as MATRIX, scales by width with no offset.
                scaleByWidth = true
                scaleX = sw
                scaleY = sw
            }
        }
    }
}
