/*
 * SVGA player view that has only the two constructors layout inflation uses and adds no behaviour
 * to SVGAImageView.
 */
package com.evrirex.yummy.app.common.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

public class YMSvgaView extends SVGAImageView {

    public YMSvgaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YMSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
