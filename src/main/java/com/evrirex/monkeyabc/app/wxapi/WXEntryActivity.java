/*
 * Receives WeChat Open SDK callbacks when a share or similar request returns to the app. onCreate
 * and onNewIntent hand the incoming intent to the SDK, which calls back onReq or onResp. onResp
 * turns the result code into an EventBus event and, for webpage shares, a broadcast kept inside
 * this package. Both callbacks finish the activity, so it lives only as long as one callback.
 */
package com.evrirex.monkeyabc.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.event.ShareBackAppEvent;
import com.evrirex.yummy.app.model.event.ShareSuccessEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends com.evrirex.yummy.app.common.base.BaseActivity implements
		IWXAPIEventHandler {

	private static String TAG = "MicroMsg.WXEntryActivity";
	
	private IWXAPI api;
	private WeakHandler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		com.welvilio.agent.android.engine.external.ActivityInfo.startTraceActivity(WXEntryActivity.class.getName()); 
		super.onCreate(savedInstanceState);

		if (getIntent() == null) {
			YMLog.info(TAG, "onCreate getIntent is null...");
		}
		
		// The third argument turns off signature checking; api must be set here because
		// onNewIntent reuses it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		handler = new WeakHandler(this);
		try {
			Intent intent = getIntent();
			// handleIntent parses the intent and calls onReq or onResp on this object; any
			// exception it throws is only logged.
			api.handleIntent(intent, this);
		} catch (Exception ex) {
			YMLog.error(TAG, ex, "onCreate error...");
		}
		com.welvilio.agent.android.engine.external.ActivityInfo.endTraceActivity(WXEntryActivity.class.getName()); 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			YMLog.info(TAG, "onNewIntent intent is null...");
		}
		try {
			// setIntent makes later getIntent calls return this new intent instead of the one the
			// activity was created with.
			setIntent(intent);
			api.handleIntent(intent, this);
		} catch (Exception ex) {
			YMLog.error(TAG, ex, "onNewIntent error...");
		}
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:

			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:

			break;
		default:
			
			break;
		}		
		// Every request type closes the activity once it has been handled.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// A denied or cancelled result posts no event, errCode 0 posts ShareSuccessEvent, and any
		// other code posts ShareBackAppEvent.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			break;
		case BaseResp.ErrCode.ERR_OK:
			EventBus.getDefault().post(new ShareSuccessEvent());
			break;
		default:
			EventBus.getDefault().post(new ShareBackAppEvent());
			break;
		}
		// Only send-message responses whose transaction starts with "webpage" also broadcast; a
		// cancelled webpage share has a nonzero code, so it sends ACTION_SHARE_FAILED even though
		// it posted no event.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			if (resp.errCode != 0) {
				if (resp.transaction != null && resp.transaction.startsWith("webpage")) {
					Intent intent = new Intent("com.evrirex.yummy.app.ACTION_SHARE_FAILED");
					// setPackage limits delivery to receivers inside this app.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
			} else {
				if (resp.transaction != null && resp.transaction.startsWith("webpage")) {
					Intent intent = new Intent("com.evrirex.yummy.app.ACTION_SHARE_SUCCESS");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
			}
		}	
		finish();
	}

	/**
	 * Holds the activity through a WeakReference so a queued message cannot keep a finished
	 * activity from being garbage collected.
	 */
	private static class WeakHandler extends Handler {

		private final WeakReference<WXEntryActivity> activityRef;

		public WeakHandler(WXEntryActivity activity) {
			activityRef = new WeakReference<WXEntryActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
		}

	}
}
