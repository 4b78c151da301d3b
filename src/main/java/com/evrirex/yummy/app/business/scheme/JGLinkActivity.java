/*
 * Entry screen for incoming link intents: it reads the intent URI, picks where to go and then
 * finishes itself. Empty links lead to the splash screen. When the application reports more than
 * one activity, a link is either handled through SchemeUtils.handleScheme or stored in preferences
 * while the main screen opens. Otherwise the link is stored and the splash screen starts.
 */
package com.evrirex.yummy.app.business.scheme;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

public class JGLinkActivity extends BaseActivity {

    private void processScheme(String schemeUrl) {
        // The literal text "null" is treated as empty, and the stored link is blanked.
        if (TextUtils.isEmpty(schemeUrl) || schemeUrl.equals("null")) {
            SchemeUtils.clearOtherAppSchemeUrl();
            startActivity(SplashActivity.getStartIntent(this, null,null));
        }
        else {
            YMLog.info("魔链测试-JGLinkActivity", "schemeUrl_sp==" + schemeUrl);
            if (YMApplication.getInstance().getActivitySize() > 1) {
                YMLog.info("魔链测试-JGLinkActivity", "跳转指定页面");
                // Until the disclaimer is agreed, every link is stored and the main screen opened
                // instead of being handled here.
                if (!AppPreferences.getInstance().getBoolean("agreeDisclaimer", false)) {
                    SchemeUtils.saveOtherAppSchemeUrl(schemeUrl);
                    startActivity(MainActivity.getStartIntent(this, null, null, "0"));
                }
                else {
                    // Tab links, where getTabIndex returns 0 to 3, are stored and the main screen
                    // opened; any other link is handled directly.
                    if (SchemeUtils.getTabIndex(schemeUrl) >= 0) {
                        SchemeUtils.saveOtherAppSchemeUrl(schemeUrl);
                        startActivity(MainActivity.getStartIntent(this, null, null, "0"));
                    } else {
                        YMLog.info("魔链测试-JGLinkActivity", "other页面");
                        SchemeUtils.handleScheme(this, schemeUrl);
                    }
                }
            }
            else {
                YMLog.info("魔链测试-JGLinkActivity", "启动app");
                SchemeUtils.saveOtherAppSchemeUrl(schemeUrl);
                startActivity(SplashActivity.getStartIntent(this, null, null));
            }
        }
        // Runs on every path, so this activity does not stay on the back stack.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(JGLinkActivity.class.getName());
        super.onCreate(savedInstanceState);
        YMLog.info("魔链测试-efault", "onCreate");
        Uri data = getIntent().getData();
        if (data != null) {
            processScheme(data.toString());
        } else {
            // A missing URI goes through the empty-link path.
            processScheme("");
        }
        ActivityInfo.endTraceActivity(JGLinkActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
