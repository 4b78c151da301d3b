/*
 * Full-screen dialog with a text field plus cancel and confirm buttons, used to unlock a develop
 * mode. Confirm passes the typed text to DevelopDialogListener.onConfirm, and cancel calls
 * onCancel. Both buttons dismiss the dialog afterwards, and both work with a null listener.
 */
package com.evrirex.yummy.app.business.user.about;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class DevelopDialog extends Dialog implements View.OnClickListener {

    private EditText passwordInput;
    private TextView cancelButton;
    private TextView confirmButton;

    private Context context;

    private DevelopDialogListener listener;

    public DevelopDialog(Context context, DevelopDialogListener listener) {
        super(context, R.style.Monkey_ENG_Transparent);

        this.context = context;
        this.listener = listener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, DevelopDialog.class);
        // Views are looked up in onCreate, which is also where the click listeners are attached.
        // So passwordInput is set before any click reaches here.
        switch (v.getId()) {
            case R.id.sureTV:
                if (listener != null) {
                    listener.onConfirm(passwordInput.getText().toString());
                }
                dismiss();
                break;
            case R.id.cancelTV:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            // Other view ids are only tracked, with no dismiss.
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_develop);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        cancelButton = findViewById(R.id.cancelTV);
        confirmButton = findViewById(R.id.sureTV);
        passwordInput = findViewById(R.id.psd);

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Receives the result: onConfirm gets the raw typed text, and onCancel gets nothing.
     */
    public interface DevelopDialogListener {
        void onConfirm(String password);

        void onCancel();
    }
}
