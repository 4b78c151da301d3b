/*
 * Handles the disclaimer request result for MainActivity and decides whether to show the
 * disclaimer dialog in install mode, in update mode or not at all. Both callbacks first set the
 * timedOut flag and then act only while the responded flag is still false. On failure the decision
 * is handed to activity.showDisclaimerIfNeeded. Agreeing in either dialog leads to
 * activity.onDisclaimerAgreed, the same call made directly when no dialog is needed.
 */
package com.evrirex.yummy.app.business.main;

import android.os.Bundle;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.DisclaimerModel;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;

import java.util.concurrent.atomic.AtomicBoolean;

class DisclaimerRequestCallback extends BaseObserver<BaseRespMsg<DisclaimerModel>> {

    final MainActivity activity;
    final AtomicBoolean timedOut;
    final AtomicBoolean responded;

    DisclaimerRequestCallback(MainActivity activity, AtomicBoolean timedOut, AtomicBoolean responded) {
        this.activity = activity;
        this.timedOut = timedOut;
        this.responded = responded;

    }

    @Override
    public void onFailure(Throwable t) {
        // compareAndSet only changes false to true, so repeated calls leave the flag true.
        timedOut.compareAndSet(false, true);
        YMLog.debug(MainActivity.TAG, "request exception private Dialog data callback,requestTimeOut;{},response:{}", responded.get(), timedOut.get());
        if (!responded.get()) {
            YMLog.error(MainActivity.TAG, t, "");
            activity.showDisclaimerIfNeeded();
        }
    }

    @Override
    public void onSuccess(BaseRespMsg<DisclaimerModel> model) {
        timedOut.compareAndSet(false, true);
        YMLog.debug(MainActivity.TAG, "request private Dialog data callback,requestTimeOut;{},response:{}", responded.get(), timedOut.get());
        // Only a status code of 200 is used. Any other code, or a response that arrives once
        // responded is set, does nothing.
        if (!responded.get() && model.getStatusCode() == 200) {
            activity.disclaimerModel = model.getData();
            long localDisclaimerTimestamp = AppPreferences.getInstance().getLong("disclaimer_timestamp", 0L);
            boolean agreeDisclaimer = AppPreferences.getInstance().getBoolean("agreeDisclaimer", false);
            // A user who never agreed sees the install text, with which 0. A user who agreed sees
            // the update text, with which 1, only when the publish timestamp, parsed as a decimal
            // long, is later than the stored disclaimer_timestamp, which defaults to 0. For
            // example, stored 0 and publish 1000 shows the update dialog; otherwise agreement
            // counts as current.
            if (!agreeDisclaimer) {
                activity.disclaimerModel.setWhich(0);
                DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("disclaimer_info", activity.disclaimerModel);
                disclaimerDialog.setArguments(bundle);
                disclaimerDialog.setAgreeListener(new InstallAgreeListener(this));
                disclaimerDialog.show(activity.getSupportFragmentManager(), "disclaimerDialog");
            } else if (Long.parseLong(activity.disclaimerModel.getPublishTimeStamp()) > localDisclaimerTimestamp) {
                activity.disclaimerModel.setWhich(1);
                DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("disclaimer_info", activity.disclaimerModel);
                disclaimerDialog.setArguments(bundle);
                disclaimerDialog.setAgreeListener(new UpdateAgreeListener(this));
                disclaimerDialog.show(activity.getSupportFragmentManager(), "disclaimerDialog");
            } else {
                activity.onDisclaimerAgreed();
            }
        }
    }
}
