/*
 * Moves the login icon as the soft keyboard opens or closes. When the keyboard is shown, the
 * background image is hidden and the icon gets a 120 dp top margin. When it is hidden, the
 * background returns and the margin goes back to 65 dp, matching onResume.
 */
package com.evrirex.yummy.app.business.login;

import android.view.View;

class KeyboardStateListener implements KeyboardHeightWatcher.KeyboardListener {
    final LoginActivity activity;

    KeyboardStateListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        activity.loginBackground.setVisibility(View.VISIBLE);
        activity.iconLayoutParams.setMargins(this.activity.pxtodp(40), this.activity.pxtodp(65), 0, 0);
        activity.loginIcon.setLayoutParams(activity.iconLayoutParams);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        activity.loginBackground.setVisibility(View.GONE);
        activity.iconLayoutParams.setMargins(activity.pxtodp(40), activity.pxtodp(120), 0, 0);
        activity.loginIcon.setLayoutParams(activity.iconLayoutParams);
    }
}
