package com.evrirex.yummy.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.user.EngNameActivity;
import com.evrirex.yummy.app.business.user.RegUserInfoActivity;
import com.evrirex.yummy.app.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logs a new user in and registers them through the app's own screens, as a user would: on
 * LoginActivity the phone is typed, "get code" tapped, the SMS code read from the backend
 * replacement's log and typed; the registration screens follow (RegUserInfoActivity: boy, a
 * birthday from the picker, next; EngNameActivity: English and Chinese name, finish). Each screen's
 * OK result is handed back to the one that started it, as the system would. Afterwards the app's
 * login state is stored (UserSession token and user lid, the account SDK's token). Needs the
 * backend running (Backend.start() in @BeforeClass) and AppStatics.clear() in @After. Robolectric
 * keeps one queue of started activities for all screens: it is emptied before and after the
 * registration, so look at what your screens started before calling this.
 */
public final class TestLogin {

    private static final Pattern SMS = Pattern.compile("\\[SMS] phone=(\\d+) code=(\\d+)");

    private TestLogin() {
    }

    /**
     * Logs the new user with this phone (11 digits, starting with 1; use one per test) in,
     * registers them with the English name "Amy" and the Chinese name "小明", and returns their
     * user lid (UserSession.getEngLid()).
     */
    public static String registeredStudent(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(App.context())).setup().get();
        clearStartedActivities(login);
        typeCode(login, requestSmsCode(login, phone));

        Intent toRegistration = Host.waitFor(() -> shadowOf(login).getNextStartedActivityForResult()).intent;
        RegUserInfoActivity info = Robolectric.buildActivity(RegUserInfoActivity.class, toRegistration).setup().get();
        info.findViewById(R.id.layout_boy).performClick();
        info.findViewById(R.id.layout_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btnSubmit).performClick();
        info.findViewById(R.id.button_next).performClick();

        Intent toNames = shadowOf(info).getNextStartedActivityForResult().intent;
        EngNameActivity names = Robolectric.buildActivity(EngNameActivity.class, toNames).setup().get();
        ((EditText) names.findViewById(R.id.edit_name)).setText("Amy");
        ((EditText) names.findViewById(R.id.cn_edit_name)).setText("小明");
        names.findViewById(R.id.button_finish).performClick();
        try {
            Host.waitFor(() -> names.isFinishing() ? Boolean.TRUE : null);
        } catch (AssertionError e) {
            throw new AssertionError("the names screen did not finish; last toast: "
                    + ShadowToast.getTextOfLatestToast(), e);
        }
        Host.returnResult(names, info, toNames);
        Host.returnResult(info, login, toRegistration);
        clearStartedActivities(login);
        if (!login.isFinishing() || UserSession.getEngLid().isEmpty()) {
            throw new AssertionError("registration did not end with a stored login");
        }
        return UserSession.getEngLid();
    }

    /**
     * Logs this phone in on the login screen with the code the backend sent, as a user does, and
     * returns the screen (which goes on by itself: the account dialogs, registration or done).
     */
    public static LoginActivity logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(App.context())).setup().get();
        typeCode(login, requestSmsCode(login, phone));
        return login;
    }

    /**
     * Types the phone on the login screen, taps "get code" and returns the code the backend sent
     * to it, read from its log (never typed in: the caller does that).
     */
    public static String requestSmsCode(LoginActivity login, String phone) {
        int seen = smsLines().size();
        login.findViewById(R.id.login_text_phone).performClick();
        ((EditText) login.findViewById(R.id.login_edt_phone_really)).setText(phone);
        login.findViewById(R.id.login_tv_get_captcha1).performClick();
        return Host.waitFor(() -> {
            List<String> lines = smsLines();
            for (int i = lines.size() - 1; i >= seen; i--) {
                Matcher m = SMS.matcher(lines.get(i));
                if (m.find() && m.group(1).equals(phone)) {
                    return m.group(2);
                }
            }
            return null;
        });
    }

    /**
     * Taps the code tab beside the phone field and types the code into the code field it shows,
     * as a user does (a field that is not shown cannot be typed into).
     */
    public static void typeCode(LoginActivity login, String code) {
        View tab = login.findViewById(R.id.login_text_password);
        if (!tab.isShown()) {
            throw new AssertionError("the code tab is not shown");
        }
        tab.performClick();
        EditText field = login.findViewById(R.id.login_edt_password_really);
        if (!field.isShown()) {
            throw new AssertionError("the code field is not shown");
        }
        field.setText(code);
    }

    /** The queues are shared by all activities, so any one of them empties them. */
    private static void clearStartedActivities(Activity any) {
        while (shadowOf(any).getNextStartedActivity() != null) {
            // dropped
        }
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    private static List<String> smsLines() {
        Path log = Backend.log();
        try {
            return Files.exists(log) ? Files.readAllLines(log, StandardCharsets.UTF_8) : List.of();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The application context the screens are started from. */
    private static final class App {
        static android.content.Context context() {
            return org.robolectric.RuntimeEnvironment.getApplication();
        }
    }
}
