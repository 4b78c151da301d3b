// Stand-in for Logan's helpers: the date text used to name uploaded day files.
package com.dianping.logan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /** "yyyy-MM-dd" of the given millis, in the device's time zone. */
    public static String getDateStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
