package com.evrirex.yummy.app.business.user.address;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by the name, phone, address and region fields: every change recomputes whether the
 * form may be submitted.
 */
class AddressTextWatcher implements TextWatcher {
    final AddressEditActivity activity;

    AddressTextWatcher(AddressEditActivity activity) {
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
        activity.updateSubmitButton();
    }
}
