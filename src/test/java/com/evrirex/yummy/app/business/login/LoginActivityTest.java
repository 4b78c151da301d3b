/*
 * Reaches SMS login the way a logged-out student does: registers, logs out, opens the user tab
 * (tab 3) and taps a row that needs a login. TestLogin then requests and types the code. The
 * outcome is judged by toasts, the activity's finishing and result code, and UserSession. The
 * second test builds LoginActivity directly, with no account.
 */
package com.evrirex.yummy.app.business.login;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.study.Screens;
import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS login from the user tab, as a registered student who logged out: a wrong code is refused
 * with the server's reason, the right one logs in and the tab shows the student; a number that is
 * no mobile number is named as such.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginActivityTest extends AppTest {

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsIn() {
        String lid = TestLogin.registeredStudent("13800138002");
        // The number keeps its account while the app becomes a guest.
        UdcHelper.getInstance().logout();
        MainActivity main = Screens.mainOnTab(3);
        // loginLL is the guest view of the user tab; waiting for it ensures the tap below is
        // routed to login.
        waitFor(() -> main.findViewById(R.id.loginLL) != null && main.findViewById(R.id.loginLL).isShown() ? main : null);
        main.findViewById(R.id.my_couponRL).performClick();
        LoginActivity login = Host.open(Host.next(main));
        String code = TestLogin.requestSmsCode(login, "13800138002");
        // Clears old toasts so the refusal matched below can only come from the wrong code.
        ShadowToast.reset();
        // Picks a code that can't be the real one: if the real code is 111111 it types 222222,
        // otherwise 111111.
        TestLogin.typeCode(login, code.equals("111111") ? "222222" : "111111");
        String refused = "The code is wrong or has expired";
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()) ? refused : null);
        assertFalse(login.isFinishing());
        assertFalse(UserSession.checkLoginStatus());

        TestLogin.typeCode(login, code);
        waitFor(() -> login.isFinishing() ? login : null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(lid, UserSession.getEngLid());
        TextView name = main.findViewById(R.id.userNameTV);
        // The already running main screen updates the name without being reopened.
        waitFor(() -> "Amy".contentEquals(name.getText()) ? name : null);
    }

    @Test
    public void aNumberThatIsNoMobileNumberIsNamedAsSuch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.login_text_phone).performClick();
        ((EditText) login.findViewById(R.id.login_edt_phone_really)).setText("23800138000");
        login.findViewById(R.id.login_tv_get_captcha1).performClick();
        // Reset after the captcha tap, so the checked toast comes from typing the code.
        ShadowToast.reset();
        TestLogin.typeCode(login, "123456");
        assertEquals("请输入有效的手机号", waitFor(ShadowToast::getTextOfLatestToast));
        assertFalse(login.isFinishing());
    }
}
