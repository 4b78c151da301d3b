/*
 * Acts as both the share button's click handler and the panel's choice listener: a click logs the
 * share and opens a new SharePanelDialog that reports back to this object, and each choice is
 * logged with its code before a WeChat request is built.
 */
package com.evrirex.yummy.app.business.book.result;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.yummy.app.business.photo.SharePanelDialog;
import com.evrirex.yummy.app.model.BookResultModle;

/**
 * Share button of the read result. It opens the share panel; a chat (1) or Moments (2) choice
 * builds the WeChat request from the result's share link and icon, cancel (0) is only logged.
 */
@Instrumented
class ShareActionClickListener implements View.OnClickListener, SharePanelDialog.ShareChoiceListener {
    final PictureBookResultActivity activity;
    final BookResultModle result;

    ShareActionClickListener(PictureBookResultActivity activity, BookResultModle result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PictureBookResultActivity.class);
        activity.presenter.logShare();
        SharePanelDialog panel = new SharePanelDialog(activity);
        // Registering this object routes the panel's choice to onShareChoice below.
        panel.setListener(this);
        panel.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onShareChoice(int shareChoice) {
        activity.presenter.logShareDetail(shareChoice);
        // Cancel (0) or any other code stops after logging, so no request is built; for example,
        // choice 2 sends a Moments request.
        if (shareChoice == PictureBookResultActivity.SHARE_TYPE_SESSION
                || shareChoice == PictureBookResultActivity.SHARE_TYPE_TIMELINE) {
            activity.presenter.sendShareRequest(shareChoice, result.getShareLinkUrl(), result.getShareIcon());
        }
    }
}
