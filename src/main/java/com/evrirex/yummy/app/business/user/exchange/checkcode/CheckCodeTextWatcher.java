/*
 * Re-evaluates the fragment's submit button on every keystroke in the code field. Only
 * onTextChanged does work, and it hands off to ExchangeCodeFragment.updateSubmitButton; the before
 * and after hooks are empty.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import android.text.Editable;
import android.text.TextWatcher;

class CheckCodeTextWatcher implements TextWatcher {

    private final ExchangeCodeFragment fragment;

    CheckCodeTextWatcher(ExchangeCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
