/*
 * Forwards the date chosen in the birthday time picker to the activity's presenter, and does
 * nothing if the presenter has not been created yet.
 */
package com.evrirex.yummy.app.business.user;

import android.view.View;

import java.util.Date;

class BirthdayPickListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    final RegUserInfoActivity activity;

    BirthdayPickListener(RegUserInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        if (activity.presenter!=null) {
            activity.presenter.setBirthday(date);
        }
    }
}
