/*
 * Sets up the screen for phone entry whenever the phone field gains or loses focus. The exception
 * is the first change, which only clears the activity's firstFocus flag.
 */
package com.evrirex.yummy.app.business.login;

import android.text.TextUtils;
import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PhoneFocusListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.firstFocus) {
            activity.firstFocus = false;
        }else {
            // An empty password layout is collapsed. The icon moves to its 120 dp keyboard
            // position, the delete button appears and the shadow moves to the phone layout.
            if (TextUtils.isEmpty(activity.passwordEdit.getText())) {
                activity.passwordInputLayout.setVisibility(View.GONE);
            }
            activity.loginBackground.setVisibility(View.GONE);
            activity.iconLayoutParams.setMargins(activity.pxtodp(40), activity.pxtodp(120), 0, 0);
            activity.loginIcon.setLayoutParams(activity.iconLayoutParams);
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.passwordInputLayout.hideShadow();
            activity.phoneInputLayout.showShadow();
        }
    }
}
