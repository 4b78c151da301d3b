/*
 * Reads a URL-encoded "targetPath" extra from the launching intent, decodes it as UTF-8 and asks
 * the presenter which destination to use. The presenter calls back into openSplashActivity or
 * openTargetActivity. Each of those may start another activity with the decoded URL and then
 * finishes this one. targetUrl is the only state shared between onCreate and those callbacks, so
 * it must be set before presenter.dispatchTarget() runs.
 */
package com.evrirex.yummy.app.business.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;

import java.net.URLDecoder;

/**
 * 点击通知后的跳转分发页面
 */
public class IntentDispatchActivity extends MVPBaseActivity<DispatchView, DispatchPresenterImpl> implements DispatchView {

    private String targetUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.dispatch.IntentDispatchActivity");
        super.onCreate(savedInstanceState);
        YMLog.debug("TPush","进入分发页面");
        try{
            Intent intent=getIntent();
            if(intent!=null){
                targetUrl=intent.getStringExtra("targetPath");

                // Decoding is skipped for a null or empty extra. Malformed percent-encoding throws
                // into the catch, which leaves targetUrl holding the raw undecoded value, and
                // dispatch still proceeds.
                if(!TextUtils.isEmpty(targetUrl)){
                    targetUrl= URLDecoder.decode(targetUrl,"utf-8");
                }
                YMLog.debug("TPush","targetPath:"+targetUrl);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        presenter.dispatchTarget();
            ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.dispatch.IntentDispatchActivity");
    }

    @Override
    public void openSplashActivity(){
        if(!TextUtils.isEmpty(targetUrl)){
            Intent intent= SplashActivity.getStartIntent(this,"external",targetUrl);
            startActivity(intent);
        }
        // finish() runs even when there is no target, so this activity never stays on screen.
        finish();
    }

    @Override
    public void openTargetActivity(){
        // URLs containing the home page address are not opened; the activity only finishes, the
        // same as for an empty target.
        if(!TextUtils.isEmpty(targetUrl)
                &&!targetUrl.contains("demoapp://www.demoapp.example/homePage")){
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected DispatchPresenterImpl createPresenter() {
        return new DispatchPresenterImpl();
    }
}
