/*
 * Agree callback for the update-mode disclaimer; like the install one, it only calls
 * onDisclaimerAgreed on the owner's activity.
 */
package com.evrirex.yummy.app.business.main;

class UpdateAgreeListener implements DisclaimerDialog.OnAgreeListener {

    final DisclaimerRequestCallback owner;

    UpdateAgreeListener(DisclaimerRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAgree() {
        owner.activity.onDisclaimerAgreed();
    }
}
