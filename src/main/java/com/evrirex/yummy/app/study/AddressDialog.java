/*
 * Full-screen dialog with one confirm button; pressing it calls the listener's onSure, if a
 * listener was given, and then closes the dialog.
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
public class AddressDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private AddressListener listener;

    public AddressDialog(Context context, AddressListener listener) {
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
        // both run for every click, matched or not.
        MethodInfo.onClickEventEnter(v, AddressDialog.class);
        switch (v.getId()){
            case R.id.sureTV:
                if(listener != null){
                    listener.onSure();
                }
                // Called after the listener, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_has_address);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Only the confirm view gets a listener, so the switch in onClick handles this one id.
        findViewById(R.id.sureTV).setOnClickListener(this);
    }

    public interface AddressListener{
        void onSure();
    }
}
