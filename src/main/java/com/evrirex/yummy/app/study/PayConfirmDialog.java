/*
 * Full-screen dialog with cancel and confirm buttons; each calls the matching listener method, if
 * a listener was given, and then closes the dialog. The two outcomes are told apart only by which
 * listener method runs, and the listener is called before dismiss, while the dialog still shows.
 */
package com.evrirex.yummy.app.study;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class PayConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private PayConfirmListener listener;

    public PayConfirmDialog(Context context, PayConfirmListener listener) {
        // The transparent style, together with the match-parent layout in onCreate, makes the
        // dialog cover the whole window.
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Opens the click instrumentation that onClickEventEnd closes at the end of the method;
        // both run for every click, whichever view was pressed.
        MethodInfo.onClickEventEnter(v, PayConfirmDialog.class);
        switch (v.getId()){
            // Cancel closes the dialog just as confirm does, so cancelling does not require a
            // listener.
            case R.id.cancelTV:
                if(listener != null){
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.sureTV:
                if(listener != null){
                    listener.onSure();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_go_pay);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.cancelTV).setOnClickListener(this);
        // Both buttons share this handler and are told apart by id in onClick.
        findViewById(R.id.sureTV).setOnClickListener(this);
    }

    public interface PayConfirmListener{
        void onSure();
        void onCancel();
    }
}
