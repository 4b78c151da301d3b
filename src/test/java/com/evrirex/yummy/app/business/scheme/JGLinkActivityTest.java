package com.evrirex.yummy.app.business.scheme;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.DisclaimerDialog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.widget.BookViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Deep links (the app's own scheme) opened from outside: through JGLinkActivity, before the app
 * runs (kept until the consent is agreed) and while it runs (opened at once), and the login rule
 * (a guest logs in first, then the kept link opens).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JGLinkActivityTest extends AppTest {

    @Test
    public void tabLinkBeforeTheAppRunsStartsItAndOpensTheTabOnceConsentIsGiven() {
        JGLinkActivity link = open("wangxiaoxhyy://native/drawbook_page");
        assertTrue(link.isFinishing());
        Intent toSplash = shadowOf(link).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Intent toMain = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        BookViewPager pager = main.findViewById(R.id.mainViewPager);
        // Nothing is followed before the consent.
        assertEquals(0, pager.getCurrentItem());
        agreeToConsent(main);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("", SchemeUtils.getOtherAppSchemeUrl());
    }

    @Test
    public void linksWhileTheAppRunsOpenTheirPagesAndAskForLoginWhereNeeded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, null, "0")).setup().get();
        agreeToConsent(main);

        Intent system = shadowOf(open("wangxiaoxhyy://native/goods_detail?json={\"course_type\":\"2\"}"))
                .getNextStartedActivity();
        assertEquals(SystemClassActivity.class.getName(), system.getComponent().getClassName());
        assertEquals(2, system.getIntExtra("courseType", 0));

        // A goods link with its own page opens that page instead.
        Intent page = shadowOf(open("wangxiaoxhyy://native/goods_detail?json={\"url\":\"https://h5.example/sale.html\",\"course_type\":\"1\"}"))
                .getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/sale.html", page.getStringExtra("url"));

        // A link whose goods are unreadable opens nothing.
        assertNull(shadowOf(open("wangxiaoxhyy://native/goods_detail?json={course_type")).getNextStartedActivity());

        // The coupon list needs a login: a guest is sent to log in and the link is kept for after.
        String coupons = "wangxiaoxhyy://native/coupon_list";
        Intent login = shadowOf(open(coupons)).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(coupons, SchemeUtils.getOtherAppSchemeUrl());
        // Once logged in, the running main screen opens the kept link (watched as it starts, since
        // TestLogin empties the queue of started screens).
        Instrumentation.ActivityMonitor couponList = InstrumentationRegistry.getInstrumentation()
                .addMonitor(CouponActivity.class.getName(), null, false);
        TestLogin.registeredStudent("13912340031");
        assertEquals(1, couponList.getHits());
        assertEquals("", SchemeUtils.getOtherAppSchemeUrl());
    }

    @Test
    public void tabAndLoginRulesOfTheSchemeLinks() {
        assertEquals(0, SchemeUtils.getTabIndex("wangxiaoxhyy://native/home_page"));
        assertEquals(1, SchemeUtils.getTabIndex("wangxiaoxhyy://native/study_page?x=1"));
        assertEquals(3, SchemeUtils.getTabIndex("wangxiaoxhyy://native/personal_page"));
        assertEquals(-1, SchemeUtils.getTabIndex("wangxiaoxhyy://native/coupon_list"));
        assertEquals(-1, SchemeUtils.getTabIndex(null));
        assertTrue(SchemeUtils.requiresLogin("wangxiaoxhyy://native/order_list"));
        assertTrue(SchemeUtils.requiresLogin("wangxiaoxhyy://native/class_detail?json={}"));
        assertFalse(SchemeUtils.requiresLogin("wangxiaoxhyy://native/goods_detail?json={}"));
        assertFalse(SchemeUtils.requiresLogin("wangxiaoxhyy://web?json={}"));
        assertFalse(SchemeUtils.requiresLogin(""));
        // A guest is not logged in.
        assertFalse(SchemeUtils.isUserLoggedIn());
    }

    private static JGLinkActivity open(String link) {
        Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, JGLinkActivity.class);
        return Robolectric.buildActivity(JGLinkActivity.class, view).setup().get();
    }

    private static void agreeToConsent(MainActivity main) {
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        waitFor(() -> consent.getView() == null ? null : consent.getView().<android.view.View>findViewById(R.id.tv_agree)).performClick();
    }
}
