/*
 * Handles a tap on one option in the name chooser. It maps the option's tag to a fixed name and
 * passes it to the activity's presenter, which echoes it back to the view. Then it closes the
 * dialog that ChooseNameClickListener stored.
 */
package com.evrirex.yummy.app.business.register;

import android.view.View;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Instrumented
class NameOptionListener implements View.OnClickListener {

    final ChooseNameClickListener chooseListener;

    NameOptionListener(ChooseNameClickListener chooseNameClickListener) {
        this.chooseListener = chooseNameClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, RegisterActivity.class);
        // the tag holds the option's position in the name list
        int id = (Integer) view.getTag();
        String s = null;
        // Tag 1 gives "Christine"; any index above 2 leaves s null, which the activity shows as
        // its fixed prompt text.
        switch (id) {
            case 0:
                s = "Kingson";
                break;
            case 1:
                s = "Christine";
                break;
            case 2:
                s = "Lynn";
                break;
            default:
                break;
        }
        this.chooseListener.activity.presenter.setEnglishName(s);
        // nameDialog is null until the chooser has been shown and may already be closed, so both
        // are checked before dismissing.
        if (this.chooseListener.activity.nameDialog != null && this.chooseListener.activity.nameDialog.isShowing()) {
            this.chooseListener.activity.nameDialog.dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

}
