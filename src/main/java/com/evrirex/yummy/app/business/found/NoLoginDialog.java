/*
 * Shows a centred login prompt with a confirm control and a close control, and forwards the tapped
 * one to its listener. onCreate binds the two controls, sizes the window to its content and blocks
 * dismissal by outside taps. Each tap calls the listener, if there is one, and then dismisses the
 * dialog. FoundFragment creates one instance and reuses it for later prompts.
 */
package com.evrirex.yummy.app.business.found;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class NoLoginDialog extends Dialog implements View.OnClickListener {

    private NoLoginActionListener listener;

    private TextView sureText;
    private ImageView closeImage;
    private Context context;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, NoLoginDialog.class);
        // The listener runs before dismiss; taps on any other view only go through the click
        // tracking calls.
        switch (v.getId()) {
            case R.id.close:
                if (listener != null) {
                    listener.onClose();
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


    public NoLoginDialog(Context context, NoLoginActionListener listener) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_login_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The window is sized to its layout and centred on screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        sureText = (TextView) findViewById(R.id.sureTV);
        closeImage = (ImageView) findViewById(R.id.close);
        // Outside taps do not close it; only the two controls, or a key listener set by the
        // caller, can close it.
        setCanceledOnTouchOutside(false);
        sureText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * Receives the prompt's two tap results, each just before the dialog dismisses itself.
     */
    public interface NoLoginActionListener {
        void onConfirm();

        void onClose();
    }
}
