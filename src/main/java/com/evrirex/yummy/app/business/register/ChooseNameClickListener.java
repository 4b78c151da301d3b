/*
 * Opens the English-name chooser dialog when the name row of the registration screen is tapped. It
 * inflates the dialog layout, tags each child of the names container with its position and gives
 * it a NameOptionListener, then shows the dialog and stores it on the activity so a chosen option
 * can close it.
 */
package com.evrirex.yummy.app.business.register;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
class ChooseNameClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    ChooseNameClickListener(RegisterActivity register) {
        this.activity = register;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, RegisterActivity.class);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View view2 = View.inflate(this.activity, R.layout.dialog_register_name, null);
        LinearLayout layout = (LinearLayout) view2.findViewById(R.id.layout_names);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childView = layout.getChildAt(i);
            // The tag is the child's index, 0 for the first, and NameOptionListener turns it back
            // into a name.
            childView.setTag(i);
            childView.setOnClickListener(new NameOptionListener(this));
        }
        builder.setView(view2);
        builder.create();
        activity.nameDialog = builder.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
}
