/*
 * Covers the developer-options screen, whose two switches act as soon as they are toggled.
 * Checking the server switch must flip the AppPreferences online flag, make UrlBuilder build
 * test-server URLs, and finish with result code 1120. A second instance must read the saved state,
 * show the switch checked and switch back. Turning the developer-mode switch off must clear
 * "is_develop" and finish with RESULT_OK.
 */
package com.evrirex.yummy.app.business.user.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.network.api.UrlBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Developer options: the server switch moves the app to the test servers and asks for a restart
 * (1120); switching developer mode off hides the options again.
 */
public class DevelopActivityTest extends AppTest {

    @Test
    public void theServerSwitchMovesToTheTestServersAndAsksForARestart() {
        // A baseline URL from the online servers, so the change after switching is visible in the
        // same call.
        assertEquals("https://app.example/ucenter/api/v1/account/logout",
                UrlBuilder.INSTANCE.fullUrl("ucenter/api/v1/account/logout"));
        DevelopActivity develop = open();
        CompoundButton server = develop.findViewById(R.id.sb_code);
        assertFalse(server.isChecked());
        // setChecked fires the switch's listener at once, so the preference, URL and finish state
        // can be checked on the next lines.
        server.setChecked(true);
        assertFalse(AppPreferences.getInstance().isOnline());
        assertEquals("https://test.app.example/ucenter/api/v1/account/logout",
                UrlBuilder.INSTANCE.fullUrl("ucenter/api/v1/account/logout"));
        assertTrue(develop.isFinishing());
        // 1120 is the result code the test expects from this switch; its meaning is not shown
        // here.
        assertEquals(1120, shadowOf(develop).getResultCode());

        // Opened again, it shows the test servers and switches back.
        DevelopActivity again = open();
        CompoundButton server2 = again.findViewById(R.id.sb_code);
        assertTrue(server2.isChecked());
        server2.setChecked(false);
        assertTrue(AppPreferences.getInstance().isOnline());
    }

    @Test
    public void switchingDeveloperModeOffClosesIt() {
        // Set before the screen opens so that the mode switch starts checked.
        AppPreferences.getInstance().putBoolean("is_develop", true);
        DevelopActivity develop = open();
        CompoundButton mode = develop.findViewById(R.id.sb_develop);
        assertTrue(mode.isChecked());
        mode.setChecked(false);
        // The default passed is true, so a false result proves that false was actually written.
        assertFalse(AppPreferences.getInstance().getBoolean("is_develop", true));
        assertTrue(develop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(develop).getResultCode());
    }

    private static DevelopActivity open() {
        return Robolectric.buildActivity(DevelopActivity.class,
                DevelopActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }
}
