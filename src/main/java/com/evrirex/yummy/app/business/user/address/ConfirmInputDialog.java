/*
 * A full-screen dialog with an input field, a cancel button and a confirm button. A tap on either
 * button notifies the listener, passing the field's text on confirm, and then dismisses the
 * dialog. Views and click listeners are set up in onCreate, so both depend on it having run.
 */
package com.evrirex.yummy.app.business.user.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class ConfirmInputDialog extends Dialog implements View.OnClickListener{

    /**
     * These custom texts are applied in onCreate only when they are non-empty; otherwise the
     * layout's own texts stay.
     */
    private String cancelText;
    private String psdHint;
    private String sureText;
    private Context context;

    private TextView cancelView;
    private TextView sureView;
    private TextView psdView;

    /**
     * May be null. Each callback checks it, and the dialog dismisses either way.
     */
    private ConfirmInputListener listener;

    public interface ConfirmInputListener{
        void onCancel();
        void onConfirm(String psd);
    }


    public ConfirmInputDialog(Context context, ConfirmInputListener listener) {
        super(context,R.style.Monkey_ENG_Transparent);
        this.context=context;
        this.listener=listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, ConfirmInputDialog.class);
        // Taps on other views only get the tracking calls.
        switch (view.getId()){
            case R.id.cancelTV:
                if (listener!=null){
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.sureTV:
                if (listener!=null){
                    // The field's current text is read at tap time and may be empty.
                    listener.onConfirm(psdView.getText().toString());
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1,-1);
        cancelView=findViewById(R.id.cancelTV);
        sureView=findViewById(R.id.sureTV);
        psdView=findViewById(R.id.psd);
        if (!TextUtils.isEmpty(psdHint)){
            psdView.setText(psdHint);
        }
        if (!TextUtils.isEmpty(sureText)){
            sureView.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)){
            cancelView.setText(cancelText);
        }
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }
}
