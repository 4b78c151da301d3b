/*
 * Shows a full-screen dialog whose tip text is a string resource filled with the given limit, with
 * one button that notifies an optional listener and then closes the dialog. The limit and listener
 * are stored in the constructor and used only later, in onCreate and onClick. Each click is
 * wrapped by the MethodInfo and SensorsDataAutoTrackHelper tracking calls.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class GoldLimitDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tipView;
    private int limit;

    /**
     * The listener may be null, because onClick checks it before calling.
     */
    public GoldLimitDialog(Context context, OnConfirmListener listener, int limit) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.listener = listener;
        this.limit = limit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gold_limit);
        // This runs after setContentView so that the window, which has the transparent style,
        // covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewById(R.id.sureTV).setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.tipTV1);
        // The expression limit + "" turns the int into text for a string placeholder; for example,
        // a limit of 5 becomes "5".
        tipView.setText(String.format(context.getString(R.string.daily_limit_dialog_tip), limit + ""));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, GoldLimitDialog.class);
        // Only the confirm button acts, but clicks on any view still reach the tracking calls
        // below.
        if (v.getId() == R.id.sureTV) {
            if (listener != null) {
                listener.onConfirm();
            }
            // The dialog is dismissed even when no listener was given, and always after the
            // listener has run.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }


    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;
}
