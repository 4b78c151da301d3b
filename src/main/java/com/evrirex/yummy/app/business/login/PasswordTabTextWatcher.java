package com.evrirex.yummy.app.business.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The code tab stands in for the code field until it is tapped and only shows a hint. Text that
 * lands on it (a pasted or filled-in code) is moved into the real code field, where
 * PasswordTextWatcher takes it up.
 */
class PasswordTabTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTabTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        String code = s.toString();
        // Clearing the tab calls this watcher again with empty text, which returns above.
        s.clear();
        activity.passwordEdit.setVisibility(View.VISIBLE);
        activity.passwordInputLayout.setVisibility(View.VISIBLE);
        activity.passwordEdit.setText(code);
    }
}
