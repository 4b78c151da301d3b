/*
 * Full-screen transparent dialog with cancel and confirm buttons. Each button calls the matching
 * NoCourseDialogCallback method when a listener is set and then dismisses the dialog, so the
 * dialog closes even without a listener.
 */
package com.evrirex.yummy.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class NoCourseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private NoCourseDialogCallback listener;

    public NoCourseDialog(Context context, NoCourseDialogCallback listener) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_course);
        Window window = getWindow();
        // MATCH_PARENT in both directions lets the transparent style cover the whole screen behind
        // the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.cancelTV).setOnClickListener(this);
        findViewById(R.id.sureTV).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, NoCourseDialog.class);
        // The callback runs before dismiss, so it sees the dialog still showing; clicks on other
        // views only pass through the tracking calls.
        switch (v.getId()) {
            case R.id.cancelTV:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.sureTV:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * onConfirm is called for the sure button and onCancel for the cancel button; this class calls
     * neither on back presses or outside touches.
     */
    public interface NoCourseDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
