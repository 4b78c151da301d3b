/*
 * Fills the shared event object for the clock tab exposure with the user id, the punch card's
 * goods id and phase, the current time and a fixed event label, in place, so the tracking call run
 * after this consumer sends these fields.
 */
package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.util.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ClockExposeConsumer implements io.reactivex.functions.Consumer<User> {
    final PunchCardPresenter presenter;
    final JSONObject eventData;

    ClockExposeConsumer(PunchCardPresenter presenter, JSONObject object) {
        this.presenter = presenter;
        this.eventData = object;
    }

    @Override
    public void accept(User user) throws Exception {
        try {
            eventData.put("stu_id", user.getUserUid());
            eventData.put("goods_id", presenter.punchCard.getGoodsLid());
            eventData.put("phase", presenter.punchCard.getPhase());
            eventData.put("action_time", DateUtil.formatFileTime(System.currentTimeMillis()));
            eventData.put("event_belong", "小猴英语20200220打卡返券");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
