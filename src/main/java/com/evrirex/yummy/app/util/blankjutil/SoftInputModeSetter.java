/*
 * Runnable that, when run, applies the stored soft-input mode to the activity's window; the mode
 * is held as an Object and cast to Integer, so any other type fails with ClassCastException at run
 * time.
 */
package com.evrirex.yummy.app.util.blankjutil;

import android.app.Activity;

class SoftInputModeSetter implements Runnable {
    final Utils.SoftInputHelper helper;
    final Activity activity;
    final Object softInputMode;

    SoftInputModeSetter(Utils.SoftInputHelper helper, Activity activity, Object softInputMode) {
        this.helper = helper;
        this.activity = activity;
        this.softInputMode = softInputMode;
    }

    public void run() {
        this.activity.getWindow().setSoftInputMode((Integer) this.softInputMode);
    }
}
