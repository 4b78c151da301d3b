/*
 * When the watched view loses focus, sends the trimmed text of the activity's cnNameEdit for a
 * sensitive-word check with showResult false. Blank text or a null presenter skips the check.
 */
package com.evrirex.yummy.app.business.user;

import android.text.TextUtils;
import android.view.View;

import com.evrirex.yummy.app.log.YMLog;

class EngNameFocusListener implements View.OnFocusChangeListener {
    final EngNameActivity activity;

    EngNameFocusListener(EngNameActivity act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing.
        if (!hasFocus) {
            YMLog.debug("EngNameActivity", "mEnglishEditName hasFocus = false");
            if (activity.presenter != null) {
                String tName = activity.cnNameEdit.getText().toString();
                if (tName != null && tName.trim() != null
                        && !TextUtils.isEmpty(tName.trim())) {
                    activity.presenter.checkSensitiveWord(tName.trim(), false);
                }
            }
        }
    }
}
