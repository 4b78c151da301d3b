/*
 * Tests the About screen, each time built fresh through its own start intent with the full
 * lifecycle run by setup(). One test reads the version label and follows the first clickable span
 * in the agreement text to the web view screen. The other counts taps on the version label: the
 * password dialog must appear on the sixth quick tap. A wrong password must leave the "is_develop"
 * preference false, and the right one must set it true. Going back afterwards must finish the
 * screen with RESULT_OK.
 */
package com.evrirex.yummy.app.business.user.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * About: the version, the agreement link, and six quick taps on the version that offer the
 * developer password (a wrong one changes nothing; the right one unlocks and is reported back).
 */
public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheVersionAndOpensTheAgreement() {
        AboutActivity about = open();
        assertEquals("Version 1.16.0.1", ((TextView) about.findViewById(R.id.versionnameTV)).getText().toString());
        TextView agreements = about.findViewById(R.id.user_agreementTV);
        // The agreement text is expected to be a Spanned with exactly two ClickableSpans; invoking
        // the first one directly stands in for a tap on that link.
        ClickableSpan[] links = ((Spanned) agreements.getText()).getSpans(0, agreements.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreements);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void sixQuickTapsAskTheDeveloperPassword() {
        AboutActivity about = open();
        TextView version = about.findViewById(R.id.versionnameTV);
        // Captured before tapping so that "no dialog yet" can be checked by identity; this may be
        // null if no dialog has been shown in the test.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertSame(before, ShadowDialog.getLatestDialog());
        version.performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        assertNotSame(before, password);
        ((EditText) password.findViewById(R.id.psd)).setText("guess");
        password.findViewById(R.id.sureTV).performClick();
        // The default passed is false, so this only proves the wrong password did not set the flag
        // to true.
        assertFalse(AppPreferences.getInstance().getBoolean("is_develop", false));

        // A single further tap comes before the second attempt, and the test uses whichever dialog
        // is now the latest.
        version.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.psd)).setText("monkey123");
        again.findViewById(R.id.sureTV).performClick();
        assertTrue(AppPreferences.getInstance().getBoolean("is_develop", false));
        // The back handler takes a View and is called here with null; it must finish with
        // RESULT_OK so the caller learns that developer mode was unlocked.
        about.onClickBackEvent(null);
        assertTrue(about.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
    }

    /**
     * Uses the activity's own start intent and setup(), which runs create, start and resume so
     * that views are ready for lookups.
     */
    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }
}
