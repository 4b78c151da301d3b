/*
 * On confirm, an exact match of the typed text sets the activity's developMode. It also stores
 * true under "is_develop", which makes later version-label taps do nothing. Other text, and
 * cancel, change nothing.
 */
package com.evrirex.yummy.app.business.user.about;

import com.evrirex.yummy.app.core.prefs.AppPreferences;

class DevelopUnlockListener implements DevelopDialog.DevelopDialogListener {
    final VersionClickListener clickListener;

    DevelopUnlockListener(VersionClickListener versionClickListener) {
        this.clickListener = versionClickListener;
    }

    @Override
    public void onConfirm(String str) {
        if ("monkey123".equals(str)) {
            this.clickListener.activity.developMode = true;
            AppPreferences.getInstance().putBoolean("is_develop", true);
        }
    }

    @Override
    public void onCancel() {
    }
}
