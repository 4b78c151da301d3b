/*
 * Builds a GradientDrawable that shows only an outline: small rounded corners, a thin stroke in
 * the given color and a fully transparent fill.
 */
package com.evrirex.yummy.app.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;

/**
 * 图片补充工具类
 */
public class DrawableUtil {

    //创建一个圆角有边框，透明中间的图片
    public static GradientDrawable createRoundedStrokeDrawable(String storkeColor) {
        // Radius and stroke width come from dp dimension resources, so they scale with screen
        // density; a color string that Color.parseColor cannot read makes it throw.
        GradientDrawable shape = new GradientDrawable();        //创建drawable
        //设置弧度
        shape.setCornerRadius(YMApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_2));
        //设置边框粗细和颜色
        shape.setStroke(YMApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_1),
                Color.parseColor(storkeColor));
        //设置填充色
        shape.setColor(Color.parseColor("#00000000"));
        return shape;
    }
}
