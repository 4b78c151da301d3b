/*
 * Drives the main screen's tab at index 3 under Robolectric, checking how its header follows the
 * login state. The first test opens the tab logged out, expects the login layout and a login
 * redirect from the coupon row, then registers a student while the tab is open and waits for the
 * profile header to replace the login layout. The second test ends the session on the server with
 * a direct logout request, reopens the tab, and waits for both the login layout and the cleared
 * local session id.
 */
package com.evrirex.yummy.app.business.user;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.study.Screens;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The user tab: logged out it offers the login; once the student has logged in and registered,
 * the profile header shows their name, age and coins; a session the server has ended shows the
 * login again.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserFragmentTest extends AppTest {

    @Test
    public void headerOffersLoginThenShowsTheRegisteredStudent() {
        MainActivity main = Screens.mainOnTab(3);
        View login = waitFor(() -> main.findViewById(R.id.loginLL));
        assertEquals(View.VISIBLE, login.getVisibility());
        // Logged out, the coupon row is expected to start the login screen rather than the
        // coupons; the started intent is taken from the activity shadow's queue.
        main.findViewById(R.id.my_couponRL).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Registration happens after the tab is already built, so the header has to refresh
        // itself; the name is polled rather than read once.
        TestLogin.registeredStudent("13800138011");
        TextView name = main.findViewById(R.id.userNameTV);
        // The lambda yields null until the name reads "Amy", so waitFor keeps polling until then.
        waitFor(() -> "Amy".contentEquals(name.getText()) ? name : null);
        assertEquals(View.GONE, login.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.userInfoRL).getVisibility());
        assertEquals("0 years old", ((TextView) main.findViewById(R.id.ageTV)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.coinCountTV)).getText().toString());
    }

    @Test
    public void aSessionTheServerEndedShowsTheLoginAgain() throws IOException {
        TestLogin.registeredStudent("13800138012");
        // The logout goes straight to the server with the stored token, outside the app, so the
        // app still holds that token locally when the tab opens.
        HttpURLConnection logout = (HttpURLConnection) new URL("https://prod.example/api/app/v1/user/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("CUSTOM-TAL-TOKEN", UserSession.getUdcToken());
        assertEquals(200, logout.getResponseCode());
        logout.disconnect();

        MainActivity main = Screens.mainOnTab(3);
        // The login layout may not exist yet when the tab is first shown, so null is checked
        // before its visibility.
        View login = waitFor(() -> {
            View layout = main.findViewById(R.id.loginLL);
            return layout != null && layout.getVisibility() == View.VISIBLE ? layout : null;
        });
        assertEquals(View.GONE, main.findViewById(R.id.userInfoRL).getVisibility());
        // The local session id is cleared only after the app learns the session ended, so it is
        // polled rather than asserted at once.
        waitFor(() -> UserSession.getEngLid().isEmpty() ? login : null);
    }
}
