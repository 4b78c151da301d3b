/*
 * Runs whenever the password field gains or loses focus, because hasFocus is not checked. An empty
 * phone entry collapses back to the input container. The background and delete button are hidden,
 * and the shadow moves from the phone layout to the password layout.
 */
package com.evrirex.yummy.app.business.login;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (activity.phoneEdit.getText().toString().equals("")) {
            activity.phoneInputLayout.setVisibility(View.GONE);
            activity.inputContainer.setVisibility(View.VISIBLE);
        }
        activity.loginBackground.setVisibility(View.GONE);
        activity.deleteButton.setVisibility(View.GONE);
        activity.passwordInputLayout.showShadow();
        activity.phoneInputLayout.hideShadow();
    }
}
