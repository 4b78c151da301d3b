package com.evrirex.yummy.app.business.main;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.found.FoundFragment;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.evrirex.yummy.app.business.user.UserFragment;
import com.evrirex.yummy.app.study.StudyFragment;
import com.evrirex.yummy.app.widget.BookViewPager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen: its four tabs (the tab the start intent names, tapping a tab, a later intent
 * naming another tab) and the new-user gift it offers a guest.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest extends AppTest {

    @Test
    public void tappingATabShowsItsPageAndAnIntentCanNameTheTab() {
        Context app = RuntimeEnvironment.getApplication();
        // A student who has bought a course starts on the study tab ("1").
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(app, null, null, "1")).setup();
        MainActivity main = controller.get();
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        waitFor(() -> consent.getView() == null ? null : consent.getView().<View>findViewById(R.id.tv_agree)).performClick();
        BookViewPager pager = main.findViewById(R.id.mainViewPager);
        TabLayout tabs = main.findViewById(R.id.mainBottomTabLayout);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isSelected());
        assertTrue(main.fragments.get(1) instanceof StudyFragment);

        tabs.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, main.getTab());
        assertTrue(main.fragments.get(2) instanceof FoundFragment);
        assertTrue(main.fragments.get(2).isVisible());

        // Main is single-task: a new start intent naming tab 3 switches the running screen.
        controller.newIntent(MainActivity.getStartIntent(app, null, null, "3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(3).isSelected());
        assertTrue(main.fragments.get(3) instanceof UserFragment);

        tabs.getTabAt(0).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.getTab());
    }

    @Test
    public void newUserGiftLeadsAGuestToLogInAndThenShowsTheGiftReceived() {
        // The splash loads the launch config that holds the gift.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toMain = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        waitFor(() -> consent.getView() == null ? null : consent.getView().<View>findViewById(R.id.tv_agree)).performClick();
        // On the first start a guest is offered the new-user gift of the launch config.
        View gift = waitFor(() -> main.giftPackageLayout.getVisibility() == View.VISIBLE ? main.giftPackageLayout : null);
        assertEquals("150", ((TextView) gift.findViewById(R.id.couponAmountTV)).getText().toString());
        assertEquals("New user gift", ((TextView) gift.findViewById(R.id.couponNameTV)).getText().toString());

        gift.findViewById(R.id.getTV).performClick();
        assertEquals(View.GONE, gift.getVisibility());
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestLogin.registeredStudent("13912340021");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);

        // The new student holds the welcome coupons: the first is shown as received (the study
        // and user tabs, reloading after the login, remind of the same gift too).
        String gotIt = main.getString(R.string.get_success);
        CouponDialog received = waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CouponDialog && d.isShowing()
                        && gotIt.equals(((TextView) d.findViewById(R.id.giftTipTV)).getText().toString()))
                .map(d -> (CouponDialog) d).findFirst().orElse(null));
        assertEquals("50.00", ((TextView) received.findViewById(R.id.nominalValueTV)).getText().toString());
        received.findViewById(R.id.useTV).performClick();
        Intent use = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemClassActivity.class.getName(), use.getComponent().getClassName());
        assertTrue(!received.isShowing());
    }
}
