/*
 * Drives the timetable screen under Robolectric on a fixed 360x640dp xhdpi screen, after the
 * TestLogin and Screens helpers set up a student and a level. Reading waits for the course list to
 * load, via a helper that polls until the first week card's first lesson title matches the
 * expected one. One test opens an unlocked lesson, checks the start it recorded, feeds a result
 * back through receiveResult and rereads the rows to see the stars. The other opens the level
 * picker, switches level and checks that a locked row starts nothing.
 */
package com.evrirex.yummy.app.business.study.course;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.study.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.study.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The timetable: the levels with the user's own level chosen, that level's lessons opening their
 * lesson page, other levels' lessons locked, and the stars a finished lesson brings back.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseTableActivityTest extends AppTest {

    /** The lesson rows of the week card the timetable shows for the chosen level. */
    private static LinearLayout lessons(CourseTableActivity table, String firstTitle) {
        RecyclerView list = table.findViewById(R.id.courseRV);
        return waitFor(() -> {
            // While the list is still loading, its adapter can be missing or empty; returning null
            // keeps waitFor polling instead of reading a row that isn't there yet.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return null;
            }
            LinearLayout rows = row(list, 0).findViewById(R.id.scheduleListRL);
            // The first title has to match, not just any rows, so after a level switch the wait
            // skips the old level's rows still on screen until the new level's first lesson
            // appears.
            return rows.getChildCount() > 0 && firstTitle.equals(title(rows, 0)) ? rows : null;
        });
    }

    private static String title(LinearLayout rows, int index) {
        // getChildAt returns null past the last child, so a too-large index fails here with a
        // NullPointerException.
        return ((TextView) rows.getChildAt(index).findViewById(R.id.scheduleNameTV)).getText().toString();
    }

    @Test
    public void theUsersLevelIsChosenAndItsLessonOpens() {
        TestLogin.registeredStudent("13700137001");
        Screens.joinLevel("RC1001", 1);
        CourseTableActivity table = Robolectric.buildActivity(CourseTableActivity.class,
                CourseTableActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        LinearLayout rows = lessons(table, "Hello!");
        assertEquals(3, rows.getChildCount());
        assertEquals("Lesson 2", ((TextView) rows.getChildAt(1).findViewById(R.id.scheduleTitleTV)).getText().toString());
        // A hidden lock icon marks a lesson of the user's own level as open; the second test
        // checks that a lesson of another level shows it.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.lockIV).getVisibility());

        rows.getChildAt(0).findViewById(R.id.scheduleRL).performClick();
        // getNextStartedActivityForResult removes the start it returns, so later checks on this
        // activity don't see it again.
        ShadowActivity.IntentForResult lesson = shadowOf(table).getNextStartedActivityForResult();
        assertEquals(CourseDetailActivity.class.getName(), lesson.intent.getComponent().getClassName());
        assertEquals("sr101", lesson.intent.getStringExtra(CourseDetailActivity.SCHEDULE_REFLID));
        assertEquals(CourseTableActivity.CODE_START_COURSE_DETAIL, lesson.requestCode);

        // The lesson page comes back with the stars earned, which the row shows at once.
        shadowOf(table).receiveResult(lesson.intent, Activity.RESULT_OK, new Intent()
                .putExtra(CourseDetailActivity.REWARDNUMBER, 2).putExtra(CourseDetailActivity.SCHEDULE_REFLID, "sr101"));
        // The rows are looked up again after the result, so the star check reads the list as it
        // stands after the stars came back.
        LinearLayout after = lessons(table, "Hello!");
        // With REWARDNUMBER 2, the second star turns yellow and the third stays grey.
        assertEquals(R.mipmap.star_yellow, shadowOf(((ImageView) after.getChildAt(0).findViewById(R.id.starIV2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.star_grey, shadowOf(((ImageView) after.getChildAt(0).findViewById(R.id.starIV3)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anotherLevelCanBeChosenAndItsLockedLessonsOpenNothing() {
        TestLogin.registeredStudent("13700137002");
        Screens.joinLevel("RC1002", 1);
        CourseTableActivity table = Robolectric.buildActivity(CourseTableActivity.class,
                CourseTableActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waiting for the user's own level first means the change-level tap acts on a loaded
        // screen.
        lessons(table, "Hello!");
        LinearLayout levels = table.findViewById(R.id.levelRL);
        TextView change = table.findViewById(R.id.tv_right);
        assertEquals("Change level", change.getText().toString());
        change.performClick();
        assertEquals(View.VISIBLE, levels.getVisibility());
        // Level labels with a divider between them.
        assertEquals(3, levels.getChildCount());
        assertEquals("Level 2", ((TextView) levels.getChildAt(2)).getText().toString());

        // Child 2 is the second label: label at 0, divider at 1.
        levels.getChildAt(2).performClick();
        // Choosing a level hides the picker again.
        assertEquals(View.GONE, levels.getVisibility());
        LinearLayout rows = lessons(table, "Food");
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.lockIV).getVisibility());
        rows.getChildAt(0).findViewById(R.id.scheduleRL).performClick();
        // getNextStartedActivity returns null when nothing was started, so the locked row's tap
        // launched no screen.
        assertNull(shadowOf(table).getNextStartedActivity());
    }
}
