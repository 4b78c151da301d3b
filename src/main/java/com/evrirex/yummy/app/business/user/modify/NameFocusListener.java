package com.evrirex.yummy.app.business.user.modify;

import android.text.TextUtils;
import android.view.View;

/**
 * When the Chinese name field loses focus, the trimmed name is checked for sensitive words without
 * saving. Blank input is not sent.
 */
class NameFocusListener implements View.OnFocusChangeListener {
    final UserInfoModifyActivity activity;

    NameFocusListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && activity.presenter != null) {
            String name = activity.cnNameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                activity.presenter.checkSensitiveWord(name, false);
            }
        }
    }
}
