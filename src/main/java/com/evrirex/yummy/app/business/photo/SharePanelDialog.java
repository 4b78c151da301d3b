/*
 * Bottom-anchored dialog that offers cancel and two share targets. Each button reports its choice
 * to the optional listener and then closes the dialog. The layout and button wiring happen in
 * onCreate, so the button fields stay null until the dialog is first shown. The listener can be
 * set at any time before a click.
 */
package com.evrirex.yummy.app.business.photo;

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
 * 拍照分享窗口
 */
@Instrumented
public class SharePanelDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; while it is null a button click still dismisses the dialog but reports nothing.
     */
    private ShareChoiceListener listener;
    private TextView cancelButton;
    private TextView wechatButton;
    private TextView friendButton;

    public interface ShareChoiceListener {
        /**
         * 点击分享选择列表事件响应
         * @param shareChoice 0: 取消; 1: 微信; 2: 朋友圈
         */
        void onShareChoice(int shareChoice);
    }
    public SharePanelDialog(Context context) {
        super(context, R.style.Monkey_ENG_Transparent);
        // Touching outside the panel cancels it without calling the listener, because only button
        // clicks report a choice.
        setCanceledOnTouchOutside(true);///设置点击空白取消显示
    }

    public void setListener(ShareChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click-tracking enter hook here and the end hooks after the switch bracket every
        // branch, including unknown view ids, so each click is recorded exactly once.
        MethodInfo.onClickEventEnter(v, SharePanelDialog.class);
        // Codes follow the interface: 0 for cancel, and 1 and 2 for the share targets.
        // TakePhotoPresenter.shareBitmap maps 1 to the session scene and any other value to the
        // timeline scene.
        switch (v.getId()) {
            case R.id.mBtn_Cancel:
                if (null != listener) {
                    listener.onShareChoice(0);
                }
                dismiss();
                break;
            case R.id.share_wechat:
                if (null != listener) {
                    listener.onShareChoice(1);
                }
                dismiss();
                break;
            case R.id.share_friend:
                if (null != listener) {
                    listener.onShareChoice(2);
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        //底部显示动画
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, height wrapping the content, pinned to the bottom with the photo_anim_style
        // window animation. The changed attributes only take effect once they are written back
        // with setAttributes.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity=Gravity.BOTTOM;
        window.setWindowAnimations(R.style.photo_anim_style);
        window.setAttributes(params);

        cancelButton = (TextView) findViewById(R.id.mBtn_Cancel);
        wechatButton = (TextView) findViewById(R.id.share_wechat);
        friendButton = (TextView) findViewById(R.id.share_friend);
        cancelButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
    }
}
