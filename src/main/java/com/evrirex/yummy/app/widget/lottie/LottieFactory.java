/*
 * Builds ILottie screens from a class by reflection and keeps only the most recent one. A repeat
 * request for the same class returns the cached instance rather than a new one.
 */
package com.evrirex.yummy.app.widget.lottie;

public class LottieFactory {
    private static ILottie lottie;
    private static Class preClz;
    public static ILottie create(Class clz) {
        // Classes are matched by hash code. A mismatch replaces both the cached class and the
        // cached instance.
        if (preClz!=null&&clz.hashCode()==preClz.hashCode()) {
            return lottie;
        }
        preClz = clz;
        try {
            lottie = (ILottie) clz.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lottie;
    }

}
