/*
 * Drives a lesson page through what stands between a row tap and a started module. A tap goes
 * through a permission check, then the upload-consent dialog, and only then does the page start a
 * screen for result. The helpers wait for the list's full row count, wait for the consent dialog
 * by its text, and poll for the recorded start, because these steps don't finish within the click.
 * The first test declines, then gives consent, and checks each module's intent. The second denies
 * permissions through Robolectric, hands a refusal to the page's permission fragment, then grants
 * the permissions and retries.
 */
package com.evrirex.yummy.app.business.study.detail;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.study.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.aiclass.ClassInitActivity;
import com.evrirex.yummy.app.business.photo.TakePhotoActivity;
import com.evrirex.yummy.app.business.wordcard.WordCardActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.study.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A lesson's page: its modules, and what stands before a module opens: the media permissions,
 * then the consent to upload the child's voice and picture (asked until it is given), and the
 * lock of a lesson whose course the user hasn't joined.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseDetailActivityTest extends AppTest {

    /**
     * The permissions the page asks for before a module opens; the second test checks that the
     * request names exactly this many, and denies or grants them all at once.
     */
    public static final String[] MEDIA = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * setup runs create, start and resume, so the returned page has already begun loading its
     * rows.
     */
    public static CourseDetailActivity open(String scheduleRefLid, String feedLid) {
        return Robolectric.buildActivity(CourseDetailActivity.class, CourseDetailActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), scheduleRefLid, feedLid)).setup().get();
    }

    /**
     * The lesson's rows: the lesson, then each module (AI class, speaking, word cards, class
     * photo, report) followed by its submodule.
     */
    public static RecyclerView rows(CourseDetailActivity lesson) {
        RecyclerView list = lesson.findViewById(R.id.mRecyclerView);
        // 11 rows are the lesson row plus five modules, each with a submodule row: 1 + 5 × 2 = 11.
        // This puts the submodules at positions 2, 4, 6, 8 and 10, the positions the tests tap.
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11 ? list : null);
    }

    /** Taps a submodule row, a moment after any earlier tap (taps within a second are ignored). */
    public static void tap(RecyclerView rows, int position) {
        // Both the looper's clock and real time move on by a second before the click, so the tap
        // clears the one-second guard whichever clock it reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag keeps an interruption visible to the caller rather than
            // swallowing it.
            Thread.currentThread().interrupt();
        }
        row(rows, position).findViewById(R.id.subModuleRL).performClick();
    }

    public static Dialog consent(CourseDetailActivity lesson) {
        return waitFor(() -> {
            // getLatestDialog is null before any dialog has shown.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Matching the shown dialog's text keeps an older or unrelated dialog from passing as
            // the consent.
            return dialog != null && dialog.isShowing() && lesson.getString(R.string.upload_media_permission)
                    .equals(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString()) ? dialog : null;
        });
    }

    /** Taps the submodule row at this position and returns what the page started for it. */
    private static ShadowActivity.IntentForResult started(CourseDetailActivity lesson, RecyclerView rows, int position) {
        tap(rows, position);
        // The start is polled because it comes only after the permission and consent steps run on
        // the looper.
        return waitFor(() -> shadowOf(lesson).getNextStartedActivityForResult());
    }

    @Test
    public void eachModuleRowStartsItsScreenOnceTheUploadConsentIsGiven() {
        TestLogin.registeredStudent("13600136001");
        Screens.joinLevel("RC1001", 1);
        CourseDetailActivity lesson = open("sr101", "fd101");
        RecyclerView rows = rows(lesson);
        assertEquals("AI Class", ((TextView) row(rows, 2).findViewById(R.id.submoduleCnNameTV)).getText().toString());

        tap(rows, 2);
        consent(lesson).findViewById(R.id.tv_cancel).performClick();
        // Idling runs any queued main-looper work, so a start that the cancel might have queued
        // would be recorded before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(lesson).getNextStartedActivity());

        tap(rows, 2);
        consent(lesson).findViewById(R.id.tv_confirm).performClick();
        // Read without waiting, so the start has to follow the confirm click directly.
        ShadowActivity.IntentForResult aiClass = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(ClassInitActivity.class.getName(), aiClass.intent.getComponent().getClassName());
        assertEquals("sm101a", aiClass.intent.getStringExtra("module_ref_lid"));
        assertEquals("sr101", aiClass.intent.getStringExtra("schedule_ref_lid"));
        assertEquals(CourseDetailActivity.START_AICLASS_CODE, aiClass.requestCode);

        // Given once, the consent isn't asked again.
        Intent speaking = started(lesson, rows, 4).intent;
        assertEquals(ClassInitActivity.class.getName(), speaking.getComponent().getClassName());
        assertEquals("sm101s", speaking.getStringExtra("module_ref_lid"));
        assertEquals(2, speaking.getIntExtra("submodule_step", -1));
        Intent cards = started(lesson, rows, 6).intent;
        assertEquals(WordCardActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("sm101w", cards.getStringExtra("moduleRefLid"));
        Intent photo = started(lesson, rows, 8).intent;
        assertEquals(TakePhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("sm101p", photo.getStringExtra("moduleRefLid"));
        assertEquals("sr101", photo.getStringExtra("scheduleRefLid"));
        ShadowActivity.IntentForResult report = started(lesson, rows, 10);
        assertEquals(WebViewActivity.class.getName(), report.intent.getComponent().getClassName());
        // The report URL is built from the lesson's schedule lid, sr101.
        assertEquals("https://web.example/report/sr101.html", report.intent.getStringExtra("url"));
        assertEquals(5, report.intent.getIntExtra("classModuleType", -1));
        assertEquals(CourseDetailActivity.START_REPORT_CODE, report.requestCode);

        lesson.findViewById(R.id.backRL).performClick();
        // Back sets RESULT_OK with the schedule lid, and REWARDNUMBER comes back as 0 because
        // nothing in this test brought coins back to the page.
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
        assertEquals("sr101", shadowOf(lesson).getResultIntent().getStringExtra(CourseDetailActivity.SCHEDULE_REFLID));
        assertEquals(0, shadowOf(lesson).getResultIntent().getIntExtra(CourseDetailActivity.REWARDNUMBER, -1));
    }

    @Test
    public void refusedPermissionsOpenNothingAndALockedLessonStaysShut() {
        // The permissions are denied before the page opens, so its first check already sees them
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(MEDIA);
        TestLogin.registeredStudent("13600136002");
        Screens.joinLevel("RC1003", 2);
        CourseDetailActivity locked = open("sr101", "fd101");
        RecyclerView lockedRows = rows(locked);
        // After joining RC1003 at level 2, sr101 shows the lock on its submodule row, while sr201
        // below opens.
        assertEquals(View.VISIBLE, row(lockedRows, 2).findViewById(R.id.submoduleLockIconIV).getVisibility());
        tap(lockedRows, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The locked row starts nothing, not even a permission request.
        assertNull(shadowOf(locked).getNextStartedActivity());

        CourseDetailActivity lesson = open("sr201", "fd201");
        RecyclerView rows = rows(lesson);
        tap(rows, 2);
        // The system asks for the permissions and the user refuses them all.
        Intent ask = waitFor(() -> shadowOf(lesson).getNextStartedActivity());
        // Robolectric records a permission request as a started intent with
        // ACTION_REQUEST_PERMISSIONS, so the asked names are read from its extras.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(MEDIA.length, asked.length);
        int[] refused = new int[asked.length];
        // Robolectric doesn't answer the request itself, so an all-denied result, one entry per
        // asked permission, is handed straight to the fragment the page registers under its own
        // class name.
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        ((android.app.Fragment) lesson.getFragmentManager().findFragmentByTag(CourseDetailActivity.class.getName()))
                .onRequestPermissionsResult(101, asked, refused);
        consent(lesson).findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Even with the consent confirmed, nothing opens while the permissions stay refused.
        assertNull(shadowOf(lesson).getNextStartedActivity());

        // Allowed in the system settings afterwards, the module opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // The consent confirmed earlier is not asked again, so once the permissions are granted
        // this tap goes straight to the module.
        tap(rows, 2);
        Intent aiClass = waitFor(() -> shadowOf(lesson).getNextStartedActivity());
        assertEquals("sm201a", aiClass.getStringExtra("module_ref_lid"));
    }
}
