package com.evrirex.yummy.app.business.aiclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.business.user.exchange.ExchangeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Takes a logged-in user to a lesson's modules through the app's screens: a redeem code opens a
 * level (ExchangeActivity: code, level, redeem), the lesson page (CourseDetailActivity) loads the
 * lesson and its resources, and tapping a module row (the upload consent allowed) gives the intent the page starts the module with. Lessons of the backend replacement:
 * sr101-sr103 (level 1), sr201-sr203 (level 2); module rows "AI Class", "Speaking", "Word Cards",
 * "Class Photo", "Report".
 */
public final class TestLessons {

    private TestLessons() {
    }

    /** Redeems the code (RC1001 or RC1002 open level 1 or 2, RC1003 level 2) for that level. */
    public static void redeem(String code, int grade) {
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class,
                ExchangeActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText codeText = Host.waitFor(() -> (EditText) exchange.findViewById(R.id.exchangeCodeET));
        codeText.setText(code);
        exchange.findViewById(R.id.nextTV).performClick();
        RecyclerView grades = Host.waitFor(() -> {
            RecyclerView list = exchange.findViewById(R.id.gradeRV);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0 ? list : null;
        });
        View level = Host.waitFor(() -> {
            View found = find(grades, "Level " + grade);
            return found == null ? null : found.findViewById(R.id.rootRL);
        });
        level.performClick();
        exchange.findViewById(R.id.exchangeTV).performClick();
        Host.waitFor(() -> exchange.findViewById(R.id.exchangeTV) == null ? Boolean.TRUE : null);
    }

    /** Opens the lesson page and waits until its modules and resources are loaded. */
    public static CourseDetailActivity openLesson(String scheduleRefLid) {
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                CourseDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), scheduleRefLid, null))
                .setup().get();
        Host.waitFor(() -> ClassManager.getInstance().getResourceDownloader() != null
                && scheduleRefLid.equals(ClassManager.getInstance().getScheduleRefLid())
                && ClassManager.getInstance().getStudyCourseDetailModel() != null
                && scheduleRefLid.equals(ClassManager.getInstance().getStudyCourseDetailModel().getScheduleRefLid())
                ? Boolean.TRUE : null);
        return detail;
    }

    /** Taps the module row with this name and returns the intent the page starts for it. */
    public static Intent tapModule(CourseDetailActivity detail, String name) {
        RecyclerView list = detail.findViewById(R.id.mRecyclerView);
        View row = Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View module = list.getChildAt(i).findViewById(R.id.subModuleRL);
                if (module != null && holds(module, name)) {
                    return module;
                }
            }
            // Further rows come into view as the child scrolls down the page.
            list.scrollBy(0, list.getHeight() / 2);
            return null;
        });
        row.performClick();
        // The first module asks for the upload consent (allowed); later ones open at once.
        return Host.waitFor(() -> {
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing() && consent.findViewById(R.id.tv_confirm) != null) {
                consent.findViewById(R.id.tv_confirm).performClick();
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult started =
                    shadowOf(detail).getNextStartedActivityForResult();
            return started == null ? null : started.intent;
        });
    }

    /** The list row holding a text view with this text, or null. */
    static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (holds(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Copies the app's log (the log writer's day files) to the build folder, for reading a failure. */
    public static void saveLog(String name) {
        try {
            java.lang.reflect.Field dir = com.dianping.logan.Logan.class.getDeclaredField("logDir");
            dir.setAccessible(true);
            java.io.File logDir = (java.io.File) dir.get(null);
            java.io.File[] days = logDir == null ? null : logDir.listFiles();
            if (days == null) {
                return;
            }
            java.io.File out = new java.io.File(System.getProperty("build.dir", "target"), name + ".log");
            try (java.io.FileOutputStream sink = new java.io.FileOutputStream(out)) {
                for (java.io.File day : days) {
                    if (day.isFile()) sink.write(java.nio.file.Files.readAllBytes(day.toPath()));
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and its clock run for this long. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
