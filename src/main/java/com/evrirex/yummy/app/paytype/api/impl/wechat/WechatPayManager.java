/*
 * Starts a WeChat payment. If the WeChat app is installed, pay creates the API handle and passes
 * the listener to WXPayEntryActivity.setPayListener. After a one-second timer, WechatPayStarter
 * calls buildPayRequest and then sendRequest. Without the app, the listener gets failure code 5.
 * payRequest and wxApi are instance state, set by pay and buildPayRequest and read by sendRequest,
 * so the order pay, build, send must hold.
 */
package com.evrirex.yummy.app.paytype.api.impl.wechat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.wxapi.WXPayEntryActivity;
import com.evrirex.yummy.app.model.PayBean;
import com.evrirex.yummy.app.paytype.PayAgent$PayType;
import com.evrirex.yummy.app.paytype.api.PayResultListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WechatPayManager {

    /**
     * Public, so instances other than the getInstance singleton can exist, each with its own
     * request and API handle.
     */
    public WechatPayManager() {
    }

    private static volatile WechatPayManager instance;

    /**
     * Double-checked locking on the volatile field ensures that only one shared instance is
     * created.
     */
    public static WechatPayManager getInstance() {
        if (instance == null) {
            synchronized (WechatPayManager.class) {
                if (instance == null) {
                    instance = new WechatPayManager();
                }
            }
        }
        return instance;
    }

    private final String logTag = "wechatPayLog";
    //  定义微信支付请求对象
    private PayReq payRequest;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;


    /**
     * 微信支付
     */
    public void pay(Activity activity, PayBean bean, PayResultListener resultListener) {
        Log.d("wechatPayLog---", "微信支付开始");
        // com.tencent.mm is the package whose presence decides between the payment path and the
        // code 5 failure.
        if (isAppInstalled(activity, "com.tencent.mm")) {
            // 生成IWXAPI
            wxApi = WXAPIFactory.createWXAPI(activity, null);
            // 设置微信支付回调
            WXPayEntryActivity.setPayListener(resultListener);
            // The timer below fires once after one second on an IO scheduler and delivers to the
            // main thread, where WechatPayStarter sends the request; the subscription is not kept.
            Log.d("wechatPayLog---", "微信支付生成支付参数");
            //创建一个定时任务一秒后执行
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    //执行吊起支付的请求
                    .subscribe(new WechatPayStarter(this, bean));
        } else {
            // A null listener is tolerated here and nothing is reported; the installed path hands
            // the listener on without checking it.
            if (resultListener != null)
                resultListener.onPayFailure(PayAgent$PayType.WECHATPAY, 5, "没有安装微信");
        }
    }


    //调起支付前准备
    final void buildPayRequest(PayBean bean) {
        // Replaces any previous request; every field comes from the bean except appId and
        // packageValue, which are fixed strings.
        payRequest = new PayReq();
        // Must equal the id that sendRequest passes to registerApp.
        payRequest.appId = "YOUR_WECHAT_APP_ID";
        payRequest.partnerId = bean.getPartnerId();               //商家ID
        payRequest.prepayId = bean.getPrepayId();                 //支付流水号
        // Fixed package value used by WeChat app payment requests, not taken from the bean.
        payRequest.packageValue = "Sign=WXPay";
        payRequest.nonceStr = bean.getNonceStr();
        payRequest.timeStamp = bean.getTimeStamp();
        payRequest.sign = bean.getSign();
    }

    // 调起微信支付
    final void sendRequest() {
        //注册到微信平台
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //发送支付请求
        wxApi.sendReq(payRequest);
    }

    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; locking on the activity serializes checks made through the same
     * context.
     */
    public boolean isAppInstalled(Activity context, String packageName) {
        synchronized (context) {
            final PackageManager packageManager = context.getPackageManager();
            boolean installed = false;
            try {
                // The returned info and its signatures are discarded; only whether the lookup
                // succeeds matters.
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return installed;
        }
    }


}
