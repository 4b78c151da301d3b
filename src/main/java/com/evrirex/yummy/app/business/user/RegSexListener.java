/*
 * Forwards a sex choice to the registration presenter as male or female; a choice made while the
 * presenter is null is dropped.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.business.user.modify.SexSelectView;

class RegSexListener implements SexSelectView.SexSelectListener {
    final RegUserInfoActivity activity;

    RegSexListener(RegUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(boolean isBoy) {
        if (activity.presenter != null){
            if(isBoy) {
                activity.presenter.selectMale();
            } else {
                activity.presenter.selectFemale();
            }
        }

    }
}
