/*
 * Tests the study tab against the test backend. Each test first prepares a student through
 * TestLogin and, where needed, redeems a code and finishes lesson modules through the app's API
 * client. It then opens the main screen on tab 1 and reads the StudyFragment's list through list
 * and loaded. loaded waits until the first row is no longer a placeholder, so the counts and texts
 * asserted come from the server. Rows are read through Screens.row, which lays the list out at
 * 720x1280 pixels so that the view holder for the row exists.
 */
package com.evrirex.yummy.app.study;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.study.Screens.mainOnTab;
import static com.evrirex.yummy.app.study.Screens.row;
import static com.evrirex.yummy.app.study.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.study.course.CourseTableActivity;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The study tab: the log-in placeholder for a guest, the list a user's lessons make (or the
 * invitation to join a course when there are none), opening a lesson and the timetable, and the
 * punch-card entry that shows only once the day's lesson is done and opens its page. The guest test runs first: the
 * account SDK keeps a login in its statics for the rest of the JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyFragmentTest extends AppTest {

    /**
     * Looks the list up in the fragment's view on every call, so the view must exist; tab waits
     * for that before returning the fragment.
     */
    private static RecyclerView list(StudyFragment study) {
        return study.getView().findViewById(R.id.studyRV);
    }

    /** The study list once the server's rows replaced the three placeholder cards (view type 0). */
    private static RecyclerView.Adapter<?> loaded(StudyFragment study) {
        return waitFor(() -> {
            RecyclerView.Adapter<?> adapter = list(study).getAdapter();
            // An adapter that is missing, empty or still showing placeholder cards keeps the wait
            // going.
            return adapter != null && adapter.getItemCount() > 0 && adapter.getItemViewType(0) != 0 ? adapter : null;
        });
    }

    @Test
    public void guestIsAskedToLogInAndAfterLoginSeesTheInvitationToJoinACourse() {
        MainActivity main = mainOnTab(1);
        StudyFragment study = tab(main, StudyFragment.class);
        View tips = study.getView().findViewById(R.id.lottie_layer);
        // The refresh layout turning INVISIBLE marks the guest state. Only then is the log-in
        // button taken from the tips layer.
        View action = waitFor(() -> study.refreshLayout.getVisibility() == View.INVISIBLE ? tips.<View>findViewById(R.id.tv_action) : null);
        assertEquals(View.INVISIBLE, study.getView().findViewById(R.id.tv_study_class).getVisibility());

        action.performClick();
        // The tap starts the login screen for a result, so the intent is taken from the shadow's
        // record of results asked for.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The student is logged in outside the login screen, and its OK result is then delivered
        // by hand. The asserts that follow show the tab reloading for the new user.
        TestLogin.registeredStudent("13900139001");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());

        RecyclerView.Adapter<?> rows = loaded(study);
        assertEquals(View.VISIBLE, study.refreshLayout.getVisibility());
        // A student with no level gets one row holding the invitation, and the tips layer is
        // hidden.
        assertEquals(1, rows.getItemCount());
        assertEquals("Join a course or redeem a code to start learning.",
                ((TextView) row(list(study), 0).findViewById(R.id.scheduleTitleTV)).getText().toString());
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void joinedUserSeesTheLevelsLessonsAndOpensOneAndTheTimetable() {
        TestLogin.registeredStudent("13900139002");
        // RC1001 opens level 1, and this level's list has three lessons.
        Screens.joinLevel("RC1001", 1);
        MainActivity main = mainOnTab(1);
        StudyFragment study = tab(main, StudyFragment.class);
        RecyclerView.Adapter<?> rows = loaded(study);
        assertEquals(3, rows.getItemCount());
        View first = row(list(study), 0);
        assertEquals("Hello!", ((TextView) first.findViewById(R.id.scheduleNameTV)).getText().toString());
        assertEquals("hello, goodbye, friend", ((TextView) first.findViewById(R.id.scheduleTitleTV)).getText().toString());
        // The first lesson is neither locked nor marked with a punch card.
        assertEquals(View.GONE, first.findViewById(R.id.lockRL).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.punchCardRL).getVisibility());
        // Nothing is done today yet, so the punch-card entry stays hidden.
        assertEquals(View.INVISIBLE, study.getView().findViewById(R.id.tv_study_card).getVisibility());

        first.findViewById(R.id.itemRootRL).performClick();
        // Polls because the lesson page may be started only after asynchronous work finishes.
        Intent lesson = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CourseDetailActivity.class.getName(), lesson.getComponent().getClassName());
        // sr101 is the first lesson, the same one whose modules the punch-card test finishes.
        assertEquals("sr101", lesson.getStringExtra(CourseDetailActivity.SCHEDULE_REFLID));

        study.getView().findViewById(R.id.tv_study_class).performClick();
        assertEquals(CourseTableActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDaysLessonDoneThePunchCardOpensItsPage() {
        TestLogin.registeredStudent("13900139003");
        Screens.joinLevel("RC1002", 1);
        // Finishing all three modules of sr101 makes it the day's finished lesson, and that is
        // what shows the punch-card entry.
        Screens.finishModules("sr101", "sm101a", "sm101s", "sm101w");
        MainActivity main = mainOnTab(1);
        StudyFragment study = tab(main, StudyFragment.class);
        // Waits until the entry is visible and the rows are loaded. loaded does its own waiting,
        // so it returns a non-null adapter once it comes back.
        View card = waitFor(() -> {
            View entry = study.getView().findViewById(R.id.tv_study_card);
            return entry.getVisibility() == View.VISIBLE && loaded(study) != null ? entry : null;
        });
        // The finished lesson's row also shows its punch-card mark.
        assertEquals(View.VISIBLE, row(list(study), 0).findViewById(R.id.punchCardRL).getVisibility());

        card.performClick();
        Intent page = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("url"));
        // The page path is built from the logged-in user's uid, and its query carries phase 1 and
        // the goods lid gs112.
        assertEquals("/punch/" + UserSession.getUser().getUserUid() + ".html", url.getPath());
        assertEquals("1", url.getQueryParameter("phase"));
        assertEquals("gs112", url.getQueryParameter("goods_lid"));
    }
}
