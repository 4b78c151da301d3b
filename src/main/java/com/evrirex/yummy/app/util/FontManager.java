/*
 * Maps short font codes to Typefaces loaded from the app's asset fonts folder. getTypeface
 * compares the code case-sensitively against five codes and delegates to a private getter per
 * font. Each getter loads its file once through the application's AssetManager and keeps it in a
 * static field, so later calls reuse the same Typeface for the life of the process. Unknown, empty
 * or null codes return null.
 */
package com.evrirex.yummy.app.util;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.evrirex.yummy.app.YMApplication;

public class FontManager {
    private static Typeface fzcyTypeface;
    private static Typeface dinAlternateBoldTypeface;
    private static Typeface dinCondensedBoldTypeface;
    private static Typeface qanelasTypeface;
    private static Typeface arialRoundedTypeface;

    /**
     * Null and empty are rejected before any equals call; for example FZCY loads fonts/FZCY.TTF on
     * first use, while fzcy matches nothing and returns null.
     */
    public static Typeface getTypeface(String fontName) {
        if (TextUtils.isEmpty(fontName)) return null;
        if (fontName.equals("FZCY")) {
            return getFzcyTypeface();
        } else if (fontName.equals("DNAB")) {
            return getDinAlternateBold();
        } else if (fontName.equals("DNCB")) {
            return getDinCondensedBold();
        } else if (fontName.equals("ARMB")) {
            return getArialRoundedTypeface();
        } else if (fontName.equals("QSDM")) {
            return getQanelasTypeface();
        }
        return null;
    }


    /**
     * The null check is the only guard, so the file is read on the first request and the cached
     * object is returned afterwards; the other four getters follow the same pattern.
     */
    private static Typeface getDinAlternateBold() {
        if (dinAlternateBoldTypeface == null) {
            dinAlternateBoldTypeface = Typeface.createFromAsset(
                    YMApplication.getInstance().getAssets(), "fonts/DINAlternateBold.ttf");
        }
        return dinAlternateBoldTypeface;
    }

    private static Typeface getDinCondensedBold() {
        if (dinCondensedBoldTypeface == null) {
            dinCondensedBoldTypeface = Typeface.createFromAsset(
                    YMApplication.getInstance().getAssets(), "fonts/DINCondensedBold.ttf");
        }
        return dinCondensedBoldTypeface;
    }

    private static Typeface getFzcyTypeface() {
        if (fzcyTypeface == null) {
            fzcyTypeface = Typeface.createFromAsset(
                    YMApplication.getInstance().getAssets(), "fonts/FZCY.TTF");
        }
        return fzcyTypeface;
    }

    private static Typeface getQanelasTypeface() {
        if (qanelasTypeface == null) {
            qanelasTypeface = Typeface.createFromAsset(
                    YMApplication.getInstance().getAssets(), "fonts/QanelasSoftDEMOMedium.otf");
        }
        return qanelasTypeface;
    }


    private static Typeface getArialRoundedTypeface() {
        if (arialRoundedTypeface == null) {
            arialRoundedTypeface = Typeface.createFromAsset(
                    YMApplication.getInstance().getAssets(), "fonts/ArialRoundedMTProBold.TTF");
        }
        return arialRoundedTypeface;
    }

}
