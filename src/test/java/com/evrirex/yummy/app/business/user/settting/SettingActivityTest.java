/*
 * Exercises the settings screen through three separate tests, each using a new activity from
 * open(). The cache test plants a 4096-byte file in the app cache so the size label is not 0B,
 * then confirms the clear through the dialog. The session test registers a student and checks that
 * the switches survive a reopen. It then finds the uploaded log in the backend's log and reads it
 * back from the object store, and logs out. statusWith() probes the backend with the old token
 * before logout (200) and after it (401). The developer test sets the preference that About would
 * set, then delivers About's result.
 */
package com.evrirex.yummy.app.business.user.settting;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.user.about.AboutActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.UserSession;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings: clearing the cache after a confirmation; for a logged-in user the switches kept, the
 * log upload (the day's log file to the object store, its address to the server) and logging out
 * (the screen closes and the server refuses the old token afterwards); the developer row that
 * shows once About unlocked it.
 */
public class SettingActivityTest extends AppTest {

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        // 4096 zero bytes are enough to make the reported cache size nonzero.
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = open();
        TextView size = settings.findViewById(R.id.cacheSizeTV);
        assertNotEquals("0B", size.getText().toString());

        settings.findViewById(R.id.my_clearRL).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation text must quote the size shown on the screen.
        assertTrue(((TextView) confirm.findViewById(R.id.myClearTV)).getText().toString().contains(size.getText()));
        confirm.findViewById(R.id.sureTV).performClick();
        // Clearing finishes later than the click, so the label is polled until it reads 0B.
        waitFor(() -> "0B".contentEquals(size.getText()) ? size : null);
        assertFalse(cached.exists());

        // Opened again with nothing left to clear: no dialog.
        SettingActivity again = open();
        assertEquals("0B", ((TextView) again.findViewById(R.id.cacheSizeTV)).getText().toString());
        // The latest dialog is captured before the click; if the same instance is still latest
        // afterwards, no confirmation was opened for an empty cache.
        Dialog latest = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.my_clearRL).performClick();
        assertSame(latest, ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchesAreKeptTheLogsReachTheServerAndLogoutEndsTheSession() throws IOException {
        TestLogin.registeredStudent("13800138081");
        String oldToken = UserSession.getUdcToken();
        // The token is accepted while logged in, which gives a baseline for the 401 checked after
        // logout.
        assertEquals(200, statusWith(oldToken));
        SettingActivity settings = open();
        // Two switches are flipped through their row layouts, and the upload switch is set
        // directly.
        settings.findViewById(R.id.hard_play_layout).performClick();
        settings.findViewById(R.id.independent_class_layout).performClick();
        ((SwitchButton) settings.findViewById(R.id.upload_allow_button)).setChecked(true);
        SettingActivity again = open();
        // A reopened screen reads the stored values, so all three must come back checked.
        for (int id : new int[]{R.id.hard_play_button, R.id.independent_class_button, R.id.upload_allow_button}) {
            assertTrue(((SwitchButton) again.findViewById(id)).isChecked());
        }

        // The day's log file goes to the object store and its address to the server.
        File day = new File(YMApplication.getLogPath()).listFiles()[0];
        // The first line of the log file is kept to compare with the start of the uploaded copy.
        String firstLine = Files.readAllLines(day.toPath()).get(0);
        again.findViewById(R.id.my_exception_logRL).performClick();
        // waitFor returns the toast text once it matches, so the equality only restates the wait's
        // success.
        assertEquals("日志上传成功", waitFor(() -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast())
                ? ShadowToast.getTextOfLatestToast() : null));
        String log = Files.readString(Backend.log());
        assertTrue(log.contains("POST prod.example/api/app/v1/user/upload/log"));
        // Captures the storage key logged after "[OSS] stored"; the key must include the user's
        // uid followed by a slash and a file name.
        Matcher stored = Pattern.compile("\\[OSS] stored (\\S*" + UserSession.getUser().getUserUid() + "/\\S+)").matcher(log);
        String key = null;
        // The loop keeps the last match, so the most recent upload in the log is the one checked.
        while (stored.find()) {
            key = stored.group(1);
        }
        // The stored object must begin with the same first line as the local log file.
        assertTrue(read("https://oss.example/" + key).startsWith(firstLine));

        View logout = again.findViewById(R.id.logoutTV);
        // The logout entry is waited for until it is visible before it is clicked.
        waitFor(() -> logout.getVisibility() == View.VISIBLE ? logout : null);
        logout.performClick();
        waitFor(() -> again.isFinishing() ? again : null);
        assertFalse(UserSession.checkLoginStatus());
        assertEquals("", UserSession.getEngLid());
        // The server's refusal is polled rather than asserted once, so it can arrive after the
        // local session is already cleared.
        waitFor(() -> statusWith(oldToken) == 401 ? Boolean.TRUE : null);
    }

    @Test
    public void theDeveloperRowShowsOnceAboutUnlockedIt() {
        SettingActivity settings = open();
        View develop = settings.findViewById(R.id.developModeRL);
        // The developer row stays hidden until the is_develop flag is set.
        assertEquals(View.GONE, develop.getVisibility());
        settings.findViewById(R.id.my_aboutRL).performClick();
        Intent about = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AppPreferences.getInstance().putBoolean("is_develop", true);
        // Delivering About's result makes the screen read the flag again and show the row.
        shadowOf(settings).receiveResult(about, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, develop.getVisibility());
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                SettingActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** The statusCode the server gives a call that needs a login, made with this token. */
    private static int statusWith(String token) {
        try {
            // The shipping-address endpoint needs a login, and the token travels in the
            // CUSTOM-TAL-TOKEN header.
            HttpURLConnection call = (HttpURLConnection) new URL("https://prod.example/api/app/v1/shipping/address").openConnection();
            call.setRequestProperty("CUSTOM-TAL-TOKEN", token);
            try (InputStream in = call.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The regex keeps only the digits after "statusCode": and (?s) lets it span line
                // breaks; a body without that field stays whole, and parseInt then throws.
                return Integer.parseInt(body.replaceAll("(?s).*\"statusCode\":(\\d+).*", "$1"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the whole response at the URL as UTF-8 text.
     */
    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
