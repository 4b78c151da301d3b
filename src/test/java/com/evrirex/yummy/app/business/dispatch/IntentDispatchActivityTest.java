/*
 * Each test builds the dispatch activity from an intent whose targetPath extra holds the
 * URL-encoded target, then inspects what it starts. In the cold case the splash intent is run, the
 * main activity is built from what the splash starts, and the consent dialog must be agreed to
 * before the view pager's tab is read. In the running case a main activity is set up first. The
 * dispatcher then starts a VIEW intent carrying the plain target, or nothing at all for a
 * home-page target.
 */
package com.evrirex.yummy.app.business.dispatch;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.business.main.DisclaimerDialog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.evrirex.yummy.app.widget.BookViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A tapped notification: its URL-encoded target goes through the splash when the app is not
 * running (a home-page target picks the tab), and straight to a VIEW intent when it is.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IntentDispatchActivityTest extends AppTest {

    /**
     * A home-page target that names tab 2 in its query; the main screen ends on that tab after
     * consent.
     */
    private static final String HOME_TAB_2 = "demoapp://www.demoapp.example/homePage?tab=2&from=push";

    @Test
    public void notificationBeforeTheAppRunsGoesThroughTheSplashToTheNamedTab() {
        IntentDispatchActivity dispatch = dispatch(HOME_TAB_2);
        assertTrue(dispatch.isFinishing());
        Intent toSplash = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertEquals("external", toSplash.getStringExtra("from"));
        // The splash gets the target back in its plain, decoded form.
        assertEquals(HOME_TAB_2, toSplash.getStringExtra("targetPath"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Intent toMain = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The consent dialog is a fragment found by tag. Its view is polled separately, since the
        // fragment can exist before its view is created.
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        waitFor(() -> consent.getView() == null ? null : consent.getView().<android.view.View>findViewById(R.id.tv_agree)).performClick();
        // After agreeing, the pager shows index 2, the tab named in the target's query.
        assertEquals(2, ((BookViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    @Test
    public void notificationWhileTheAppRunsOpensItsTargetDirectly() {
        // Setting up a main activity first is what separates this case from the cold start above.
        Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, null, "0")).setup();
        String target = "wangxiaoxhyy://native/coupon_list";
        Intent view = shadowOf(dispatch(target)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The VIEW intent carries the target as given, with the encoding applied in dispatch
        // undone.
        assertEquals(target, view.getDataString());

        // A home-page target needs no page of its own when the app already runs.
        IntentDispatchActivity home = dispatch(HOME_TAB_2);
        // No activity is started for the home target, yet the dispatcher still finishes.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    private static IntentDispatchActivity dispatch(String target) {
        Context app = RuntimeEnvironment.getApplication();
        Intent tapped = new Intent(app, IntentDispatchActivity.class)
                .putExtra("targetPath", URLEncoder.encode(target, StandardCharsets.UTF_8));
        return Robolectric.buildActivity(IntentDispatchActivity.class, tapped).setup().get();
    }
}
