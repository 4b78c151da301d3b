/*
 * Receives the WeChat Pay result when the WeChat Open SDK returns to the app, reports it to the
 * static PayResultListener and broadcasts a pay action kept inside this package. onCreate and
 * onNewIntent pass the intent to the SDK, which calls onResp. Callers register the listener
 * through setPayListener before starting a payment. Because the field is static, it outlives each
 * activity instance.
 */
package com.evrirex.monkeyabc.app.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.paytype.PayAgent$PayType;
import com.evrirex.yummy.app.paytype.api.PayResultListener;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * Shared by all instances; onResp never clears it, so the same listener receives every later
	 * result until it is replaced or set to null.
	 */
	public static PayResultListener payListener;

	public static PayResultListener getPayListener() {
		return payListener;
	}

	public static void setPayListener(PayResultListener payListener) {
		WXPayEntryActivity.payListener = payListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		com.welvilio.agent.android.engine.external.ActivityInfo.startTraceActivity(WXPayEntryActivity.class.getName()); 
		super.onCreate(savedInstanceState);
		// The pay_result layout is shown while the callback is handled.
		setContentView(R.layout.pay_result);
		
		if (getIntent() == null) {
			YMLog.info("WXPayEntryActivity", "onCreate getIntent is null,will finish...");
		}
				
		try {
			// If this throws, api stays null, and the later handleIntent in onNewIntent fails
			// inside its own try block, where the failure is only logged.
			api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");		
			api.handleIntent(getIntent(), this);
		} catch (Exception ex) {
			YMLog.error("WXPayEntryActivity", ex, "onCreate error...");
		}
		com.welvilio.agent.android.engine.external.ActivityInfo.endTraceActivity(WXPayEntryActivity.class.getName()); 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			YMLog.info("WXPayEntryActivity", "onNewIntent intent is null,will finish...");
		}
		try {
			setIntent(intent);
			api.handleIntent(intent, this);
		} catch (Exception ex) {
			YMLog.error("WXPayEntryActivity", ex, "onNewIntent error...");
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// A null response returns early and skips both the broadcast and finish().
		if (resp == null) {
			YMLog.debug("Goods", "微信支付回调为空");
			return;
		}
		
		Intent intent;
		// Responses of any other type skip the listener and the broadcast and go straight to
		// finish().
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
			// Code -2 maps to ACTION_PAY_CANCEL with failure code 3, code 0 maps to success, and
			// any other code maps to ACTION_PAY_FAILED with failure code 4.
			case -2:// CANCEL
				intent = new Intent("com.evrirex.yummy.app.ACTION_PAY_CANCEL");
				if (resp != null) {
					YMLog.debug("MONKEY_ABC", "errCode:" + resp.errCode + " errStr:" + resp.errStr);
					YMLog.debug("MONKEY_ABC", resp.toString());
				}
				if(payListener != null){
					payListener.onPayFailure(PayAgent$PayType.WECHATPAY, 3, "取消支付");
				}

				break;
			case 0:// OK
				if(payListener != null){
					payListener.onPaySuccess(PayAgent$PayType.WECHATPAY);
				}
				intent = new Intent("com.evrirex.yummy.app.ACTION_PAY_SUCCESS");
				break;
			default:
				if (resp != null) {
					YMLog.debug("MONKEY_ABC", "errCode:" + resp.errCode + " errStr:" + resp.errStr);
					YMLog.debug("MONKEY_ABC", resp.toString());
				}
				intent = new Intent("com.evrirex.yummy.app.ACTION_PAY_FAILED");
				if(payListener != null){
					payListener.onPayFailure(PayAgent$PayType.WECHATPAY, 4, "支付失败");
				}

				break;
			}
			// Every branch above assigns intent, and the errCode extra lets receivers tell the
			// cases apart; setPackage keeps the broadcast inside this app.
			intent.putExtra("errCode", resp.errCode);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			YMLog.debug("PurchaseProcess", "errCode:" + resp.errCode + " errStr:" + resp.errStr);
		}
		finish();
	}
}
