/*
 * Shows one coupon in a full-screen dialog built from the dialog_gift layout and passes the user's
 * choice back through CouponListener. The constructor only stores the context, tip text, coupon
 * and listener. onCreate finds the views and copies the coupon fields into them. onClick forwards
 * a close or use tap to the listener and then dismisses the dialog. Any value that is null or
 * empty leaves that view with its layout default text.
 */
package com.evrirex.yummy.app.business.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.util.FontManager;

@Instrumented
public class CouponDialog extends Dialog implements View.OnClickListener {

    private TextView nominalValueView;//优惠券金额
    private TextView couponNameView;//名称
    private TextView validityView;//有效期
    private TextView introduceView;//优惠券内容
    private TextView giftTipView;//礼包tips
    private Context context;
    private CouponListener listener;
    private CouponModel coupon;
    private String tipText;

    public CouponDialog(@NonNull Context context, String tipText, CouponModel coupon, CouponListener listener) {
        // Nothing is bound here: tipText and coupon are read only in onCreate, which runs when the
        // dialog is first shown.
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.tipText = tipText;
        this.listener = listener;
        this.coupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.deleteIV).setOnClickListener(this);
        findViewById(R.id.useTV).setOnClickListener(this);
        TextView moneyIconView = findViewById(R.id.money_iconIV);
        nominalValueView = findViewById(R.id.nominalValueTV);
        // The currency sign and the amount use one typeface, fetched from FontManager by key, so
        // the symbol and the digits render in the same font.
        Typeface typeface = FontManager.getTypeface("DNAB");
        moneyIconView.setTypeface(typeface);
        nominalValueView.setTypeface(typeface);
        couponNameView = findViewById(R.id.couponNameTV);
        validityView = findViewById(R.id.validityTV);
        introduceView = findViewById(R.id.introduceTV);
        giftTipView = findViewById(R.id.giftTipTV);
        if (!TextUtils.isEmpty(tipText)) {
            giftTipView.setText(tipText);
        }
        // A null coupon leaves every coupon view with its layout text. When the coupon is present,
        // each field below is still skipped on its own if it is null or empty.
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.getCouponAmount())) {
                nominalValueView.setText(coupon.getCouponAmount());
            }
            if (!TextUtils.isEmpty(coupon.getCouponName())) {
                couponNameView.setText(coupon.getCouponName());
            }
            if (!TextUtils.isEmpty(coupon.getValidity())) {
                validityView.setText(coupon.getValidity());
            }
            if (!TextUtils.isEmpty(coupon.getIntroduce())) {
                introduceView.setText(coupon.getIntroduce());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The instrumentation enter and end calls wrap the whole handler, and the analytics click
        // track runs after the listener has been called and the dialog dismissed.
        MethodInfo.onClickEventEnter(v, CouponDialog.class);
        // Both known buttons notify the listener first, when one is set, and then dismiss. Clicks
        // from any other view only reach the tracking calls.
        switch (v.getId()) {
            case R.id.deleteIV:
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
                break;

            case R.id.useTV:
                if (listener != null) {
                    listener.onUse();
                }
                dismiss();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Each callback is invoked before the dialog is dismissed. The listener may be null, in which
     * case either button just closes the dialog.
     */
    public interface CouponListener {
        void onDelete();

        void onUse();
    }
}
