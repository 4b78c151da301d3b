/*
 * Bridges adapter selection to ExchangeFragment: each picked grade becomes the fragment's
 * selectedGrade, and the submit button is restyled to match.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import com.evrirex.yummy.app.model.Grade;

/*package*/ class GradeSelectionListener implements GradeAdapter.OnGradeSelectedListener {

    private final ExchangeFragment fragment;

    /*package*/ GradeSelectionListener(ExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGradeSelected(Grade grade) {
        fragment.selectedGrade = grade;
        fragment.updateExchangeButton();
    }

}
