/*
 * Agree callback for the install-mode disclaimer; it tells the owning callback's activity that the
 * disclaimer was agreed.
 */
package com.evrirex.yummy.app.business.main;

class InstallAgreeListener implements DisclaimerDialog.OnAgreeListener {

    final DisclaimerRequestCallback owner;

    InstallAgreeListener(DisclaimerRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAgree() {
        owner.activity.onDisclaimerAgreed();
    }
}
