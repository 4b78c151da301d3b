package com.evrirex.yummy.app.business.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the phone as "138 0013 8000" while it is typed and hands it to the presenter, which strips
 * the spaces. The get-code buttons wait for the 13 characters of a full formatted number.
 */
class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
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
            activity.phoneEdit.setText(formatted);
            activity.phoneEdit.setSelection(formatted.length());
            return;
        }
        if (activity.presenter != null) {
            activity.presenter.setPhone(formatted);
        }
    }

    /**
     * Keeps up to 11 digits, with a space after the 3rd and the 7th.
     */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < 11; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
