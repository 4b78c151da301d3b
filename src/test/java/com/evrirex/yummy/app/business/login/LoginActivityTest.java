package com.evrirex.yummy.app.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evrirex.monkeyabc.app.R;

import com.evrirex.yummy.app.AppStatics;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS login: a new phone logs in with the code the backend sent and goes through registration; a
 * wrong code and a number that is no mobile number are refused; a registered student logs in
 * again without registering.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void device() {
        Host.device();
    }

    @After
    public void clearAppStatics() {
        AppStatics.clear();
    }

    @Test
    public void newPhoneLogsInWithSmsCodeAndRegisters() {
        String lid = TestLogin.registeredStudent("13800138001");
        assertFalse(lid.isEmpty());
        assertEquals("Amy", UserSession.getEngName());
        assertEquals("13800138001", UserSession.getPhone());
        assertTrue(UserSession.checkLoginStatus());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        String code = TestLogin.requestSmsCode(login, "13800138002");
        String wrong = code.equals("111111") ? "222222" : "111111";
        ((EditText) login.findViewById(R.id.login_edt_password_really)).setText(wrong);

        String shown = Host.waitFor(() -> ShadowToast.getTextOfLatestToast() == null
                || ShadowToast.getTextOfLatestToast().equals(login.getString(R.string.also_send_code))
                ? null : ShadowToast.getTextOfLatestToast());
        assertEquals("The code is wrong or has expired", shown);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(UserSession.checkLoginStatus());
    }

    @Test
    public void aNumberThatIsNoMobileNumberIsNamedAsSuch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        login.findViewById(R.id.login_text_phone).performClick();
        ((EditText) login.findViewById(R.id.login_edt_phone_really)).setText("23800138000");
        login.findViewById(R.id.login_tv_get_captcha1).performClick();
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_edt_password_really)).setText("123456");
        assertEquals("请输入有效的手机号", Host.waitFor(ShadowToast::getTextOfLatestToast));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registeredStudentLogsInAgainWithoutRegistering() {
        String lid = TestLogin.registeredStudent("13800138003");
        // The login screen logs a still-valid session out before the new login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertFalse(UserSession.checkLoginStatus());
        String code = TestLogin.requestSmsCode(login, "13800138003");
        ((EditText) login.findViewById(R.id.login_edt_password_really)).setText(code);

        Host.waitFor(() -> login.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(lid, UserSession.getEngLid());
        assertEquals("Amy", UserSession.getEngName());
        assertTrue(UserSession.checkLoginStatus());
    }
}
