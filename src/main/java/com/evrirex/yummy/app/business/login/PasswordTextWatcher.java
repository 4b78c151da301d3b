package com.evrirex.yummy.app.business.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the SMS code as "123 456", the form LoginPresenter.login splits on the space, hands it to
 * the presenter and logs in as soon as all six digits are there.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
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
        String formatted = format(s.toString());
        if (!formatted.equals(s.toString())) {
            // Setting the text calls this watcher again, which then finds nothing to change.
            activity.passwordEdit.setText(formatted);
            activity.passwordEdit.setSelection(formatted.length());
            return;
        }
        if (activity.presenter == null) {
            return;
        }
        activity.presenter.setCode(formatted);
        // Six digits and the space.
        if (formatted.length() == 7) {
            activity.presenter.login(activity);
        }
    }

    /**
     * Keeps up to 6 digits, with a space after the 3rd.
     */
    static String format(String text) {
        StringBuilder out = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < text.length() && digits < 6; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                if (digits == 3) {
                    out.append(' ');
                }
                out.append(c);
                digits++;
            }
        }
        return out.toString();
    }
}
