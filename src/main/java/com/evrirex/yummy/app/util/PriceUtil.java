package com.evrirex.yummy.app.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Exact arithmetic on prices written as decimal text, e.g. "99.00" minus "20" gives "79.00".
 */
public class PriceUtil {

    /**
     * An empty or null price counts as 0.
     */
    public static String subtract(String price, String minus) {
        return toDecimal(price).subtract(toDecimal(minus)).toPlainString();
    }

    private static BigDecimal toDecimal(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
