/*
 * Shows a full-width dialog anchored to the bottom of the screen, with camera, album and cancel
 * entries, and reports the tap to one registered listener as a source code. onCreate inflates the
 * layout and wires the three text views to this dialog, so clicks arrive only once the dialog has
 * been shown. onClick turns the view id into 0, 1 or -1, hands it to the listener if one is set,
 * and then dismisses the dialog.
 */
package com.evrirex.yummy.app.business.user.modify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

/**
 * 自定义头像选择对话框
 */
@Instrumented
public class PhotoSourceDialog extends Dialog implements View.OnClickListener {
    private TextView cancelText;
    private TextView cameraText;
    private TextView albumText;
    
    /**
     * Optional. When it is null, a tap still dismisses the dialog but the choice goes nowhere.
     */
    private OnSourceSelectedListener listener;
    
    public interface OnSourceSelectedListener {
        /**
         * 相片来源
         *
         * @param source 0 相机 1相册
         */
        void onSourceSelected(int source);
    }
    
    public PhotoSourceDialog(Context context) {
        // The transparent theme plus cancel-on-outside-touch lets a tap above the sheet close the
        // dialog without calling the listener.
        super(context, R.style.Monkey_ENG_Transparent);
        setCanceledOnTouchOutside(true);
    }
    
    public void setOnSourceSelectedListener(OnSourceSelectedListener listener) {
        this.listener = listener;
    }
    
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // This enter call is paired with trackViewOnClick and onClickEventEnd on every exit,
        // including the early return for a null view.
        MethodInfo.onClickEventEnter(v, PhotoSourceDialog.class);
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }
        // Stays -1 for the cancel entry or any other id, and that -1 is still passed to the
        // listener.
        int source = -1;
        switch (v.getId()) {
            case R.id.id_camera:
                source = 0;
                break;
            case R.id.id_album:
                source = 1;
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onSourceSelected(source);
        }
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_select);
        //布局位于对话框的位置
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, wrap height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge. These changes only take effect through the setAttributes call below.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        //添加动画
        window.setWindowAnimations(R.style.photo_anim_style);
        window.setAttributes(layoutParams);
        
        cancelText = findViewById(R.id.mBtn_Cancel);
        cameraText = findViewById(R.id.id_camera);
        albumText = findViewById(R.id.id_album);
        cancelText.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        albumText.setOnClickListener(this);
    }
}
