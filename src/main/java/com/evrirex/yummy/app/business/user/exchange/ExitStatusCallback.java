/*
 * Logs the user's answer to the exit dialog as a "redeemExitStatus" event with the step and an
 * action code: 1 for confirm, 2 for cancel. Only confirm finishes the activity; confirming at step
 * 3, for example, sends {"step":3,"action":1}.
 */
package com.evrirex.yummy.app.business.user.exchange;

import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONObject;

class ExitStatusCallback implements ExitConfirmDialog.ExitConfirmCallback {

    final ExchangeActivity activity;
    final int step;

    ExitStatusCallback(ExchangeActivity activity, int step) {this.activity = activity;this.step = step;}

    @Override
    public void onConfirm() {
        try {
            JSONObject object = new JSONObject();
            object.put("step", step);
            object.put("action", 1);
            StatisticsUtil.trackEvent("redeemExitStatus", object);
        } catch (Exception e) {
        }
        activity.finish();
    }

    @Override
    public void onCancel() {
        try {
            JSONObject object = new JSONObject();
            object.put("step", step);
            object.put("action", 2);
            StatisticsUtil.trackEvent("redeemExitStatus", object);
        } catch (Exception e) {
        }
    }
}
