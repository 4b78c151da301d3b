/*
 * A full-screen confirm dialog shown before leaving the exchange flow. The constructor stores the
 * step and the callback, and onCreate picks the message for step 2 or step 3. A click on either
 * button reports to the callback and then dismisses the dialog.
 */
package com.evrirex.yummy.app.business.user.exchange;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ExitConfirmCallback callback;
    private int step;

    public ExitConfirmDialog(Context context, int step, ExitConfirmCallback callback) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.callback = callback;
        this.step = step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back);
        // Stretches the window to fill the screen in both directions, so the layout covers the
        // whole screen instead of wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tipTV1 = (TextView) findViewById(R.id.tipTV1);
        // Only steps 2 and 3 replace the tip text; any other step keeps whatever the layout sets.
        // Each message is HTML with two font colors and a line break.
        if (step == 2) {
            tipTV1.setText(Html.fromHtml("<font color=\"#222222\">离 </font><font color=\"#FF5968\">填写随材寄送地址</font>" +
                    "<font color=\"#222222\"> 还差</font><br/><font color=\"#222222\">最后一步，坚持要退出吗？</font>"));
        } else if (step == 3) {
            tipTV1.setText(Html.fromHtml("<font color=\"#FF5968\">随材寄送地址</font><font color=\"#222222\">还未填写完，</font><br/>" +
                    "<font color=\"#222222\">坚持要退出吗？</font>"));
        }
        findViewById(R.id.sureTV).setOnClickListener(this);
        findViewById(R.id.cancelTV).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ExitConfirmDialog.class);
        // The callback may be null, and then the buttons only dismiss; when present it runs before
        // dismiss, so ExitStatusCallback can finish the activity while the dialog is still
        // showing.
        switch (v.getId()) {
            case R.id.sureTV:
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
                break;
            case R.id.cancelTV:
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
        // Reached on every path because the switch only breaks, so the tracking calls stay paired
        // with the enter call above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    public interface ExitConfirmCallback {
        void onConfirm();

        void onCancel();
    }

}
