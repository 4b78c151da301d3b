package com.evrirex.yummy.app.business.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the name list as the user types in the search field. An empty field restores the full
 * grouped list.
 */
class SearchTextWatcher implements TextWatcher {
    final EngNameSearchActivity activity;

    SearchTextWatcher(EngNameSearchActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.onQuery(s.toString());
    }
}
