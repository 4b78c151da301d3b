package com.evrirex.yummy.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class ViewUtils {
    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    @Deprecated
    public static float dpToPx(float dp) {
        // Uses system display metrics, not a Context's resources.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The result is rounded to a whole pixel, so 1.5 dp at density 2.75 gives 4.
        float px = Math.round(dp * (metrics.density));
        return px;
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = Math.round(dp * (metrics.density));
        return px;
    }

    public static void setColorSpan(TextView tv, String content, int start, int end, int color) {
        // Requires content to be longer than end. Otherwise the TextView is left unchanged and no
        // text is set.
        if (!TextUtils.isEmpty(content) && content.length() > end) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(color);
            builder.setSpan(secondSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
    }
}
