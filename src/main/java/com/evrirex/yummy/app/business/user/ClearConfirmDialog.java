/*
 * Full-screen confirmation dialog that names an item in its tip text and reports the user's choice
 * to a listener before closing itself. onCreate inflates the layout and wires both buttons to this
 * dialog as their click listener. onClick maps the button id to onSure or onCancel, then
 * dismisses.
 */
package com.evrirex.yummy.app.business.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class ClearConfirmDialog extends Dialog implements View.OnClickListener {

    private ClearDialogListener listener;
    private Context context;
    private TextView clearTipText;
    private TextView sureText;
    private TextView cancelText;
    private String itemName;

    /**
     * itemName is substituted into the clear_tip format string in onCreate. listener may be null,
     * and then either button only dismisses the dialog.
     */
    public ClearConfirmDialog(Context context, ClearDialogListener listener, String itemName) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.listener = listener;
        this.itemName = itemName;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) { 
        // The enter and end instrumentation calls bracket the whole handler. The tracking call
        // runs for every click, including ids that match neither case.
        MethodInfo.onClickEventEnter(v, ClearConfirmDialog.class);
        switch (v.getId()) {
            case R.id.cancelTV:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.sureTV:
                if (listener != null) listener.onSure();
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    public interface ClearDialogListener {

        void onSure();

        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clear);
        Window window = this.getWindow();
        // Sizes the window to match the parent in both directions instead of the default dialog
        // size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        clearTipText = (TextView) findViewById(R.id.myClearTV);
        clearTipText.setText(String.format(context.getString(R.string.clear_tip), itemName));
        cancelText = (TextView) findViewById(R.id.cancelTV);
        sureText = (TextView) findViewById(R.id.sureTV);
        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }
}
