package com.evrirex.yummy.app.business.aiclass;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.speaking.SpeakingActivity;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.common.webview.YMWebView;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The AI class as a child takes it: from the lesson page into the class (ClassInitActivity,
 * AIClassActivity), the courseware downloaded, the page loaded (the test answers for the H5 page
 * through the bridge's prompt channel, as its script would), the engine tree played over video,
 * the question answered by voice (a loud answer through the microphone, scored by the speech
 * engine's stand-in), coins and the award boxes, and "Next" to the lesson's speaking module.
 */
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AIClassJobTest extends AppTest {

    @BeforeClass
    public static void shortVideos() {
        // Every node video lasts 4 s, so the script plays through in test time.
        System.setProperty("stub.video.durationMs", "4000");
    }

    @AfterClass
    public static void defaultVideos() {
        System.clearProperty("stub.video.durationMs");
    }

    @Before
    public void pauseFrames() {
        Host.pauseFrames();
    }

    @After
    public void saveLog() {
        TestLessons.saveLog("aiclass-job");
    }

    @Test
    public void classPlaysItsScriptTakesAVoiceAnswerAndGoesOnToSpeaking() {
        Room room = enter("13900000101", "RC1001", 1, "sr101");
        TextView stars = room.stars;

        // The question: the child answers aloud, the right-answer branch plays and pays 3 more.
        Host.voice = 6000;
        waitFor(() -> number(stars) >= 5 ? Boolean.TRUE : null);
        Host.voice = 0;
        waitFor(() -> number(stars) >= 8 ? Boolean.TRUE : null);

        // The last node hands over to the page, which shows its part and then names no next node,
        // giving 3 stars: the award boxes come and open.
        room.pageShows("showStars");
        Host.pageSends(room.page, "{\"module\":\"Native\",\"method\":\"setNextNode\",\"args\":[{\"targetNodeId\":\"\",\"info\":{\"starCount\":3}}]}");
        AIClassActivity screen = room.screen;
        View next = waitFor(() -> {
            for (int i = 0; i < screen.nativeAnimLayout.getChildCount(); i++) {
                screen.nativeAnimLayout.getChildAt(i).performClick();
            }
            View button = screen.findViewById(screen.courseLevel == 0 ? R.id.l0_click_cl_parent : R.id.button_result_next);
            return button.isShown() ? button : null;
        });
        int earned = number(stars);
        assertTrue("boxes opened no coins: " + earned, earned > 8);

        // "Next" leaves the class with the coins; the lesson goes on to its speaking module.
        next.performClick();
        waitFor(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertEquals(AIClassActivity.RESULT_CODE_NEXT, shadowOf(screen).getResultCode());
        assertEquals(earned, shadowOf(screen).getResultIntent().getIntExtra("coin_count", -1));
        Host.returnResult(screen, room.init, room.toScreen);
        Intent toSpeaking = Host.next(room.init);
        assertEquals(SpeakingActivity.class.getName(), toSpeaking.getComponent().getClassName());
        assertEquals(earned, toSpeaking.getIntExtra("coin_count", -1));

        // The replacement kept the answer and paid the coins the class showed.
        assertTrue(Backend.logged("POST prod.example/api/app/v1/lesson/module/submit/answer/v2 -> 200"));
        assertEquals(earned, RetrofitClient.getInstance().getApiService().getStudyCourseModule(
                UserSession.getUser().getUserToken(), "sr101", "").blockingFirst().getData().getGoldCoinNumber());
    }

    @Test
    public void silenceEarnsOneStarAndTakesTheWrongAnswerBranch() {
        Room room = enter("13900000102", "RC1002", 1, "sr102");
        // No answer: listening times out, the try earns 1 star and the "listen again" branch
        // (no coins) plays before the last node, not the right-answer branch's 3 coins.
        room.pageShows("showStars");
        assertEquals(3, number(room.stars));
    }

    @Test
    public void pausingThenLeavingHandsTheCoinsBackAndUploadsTheRecording() {
        Room room = enter("13900000103", "RC1003", 2, "sr201");
        AIClassActivity screen = room.screen;
        screen.findViewById(R.id.button_exit_class).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_pause).getVisibility());
        screen.findViewById(R.id.layout_continue).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.layout_pause).getVisibility());

        screen.onBackPressed();
        screen.findViewById(R.id.layout_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(AIClassActivity.RESULT_CODE_FINISH, shadowOf(screen).getResultCode());
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("coin_count", -1));
        Host.returnResult(screen, room.init, room.toScreen);
        assertTrue(room.init.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(room.init).getResultCode());
        assertEquals(2, shadowOf(room.init).getResultIntent().getIntExtra("addNum", -1));

        // The class's recording (the camera and the microphone) was saved, uploaded to the
        // replacement's storage and recorded with the room.
        waitFor(() -> Backend.logged("[OSS] stored com.evrirex.monkeyabc.app/video/online/") ? Boolean.TRUE : null);
        waitFor(() -> Backend.logged("POST prod.example/api/app/v1/lesson/room/video/upload -> 200") ? Boolean.TRUE : null);
    }

    /** A class in progress: its screens, its page and the star counter. */
    static final class Room {
        ClassInitActivity init;
        Intent toScreen;
        AIClassActivity screen;
        YMWebView page;
        TextView stars;

        /** Waits until the page has been handed a script containing this text. */
        void pageShows(String text) {
            waitFor(() -> {
                String script = shadowOf(page.getSystemWebView()).getLastEvaluatedJavascript();
                return script != null && script.contains("window.dispatchEvent") && script.contains(text) ? script : null;
            });
        }
    }

    /**
     * A new student redeems a code for the level, taps the lesson's AI class and waits until the
     * class runs: the courseware page loaded (the test reports it as the page's script would) and
     * the first node's 2 coins counted.
     */
    private static Room enter(String phone, String code, int grade, String lesson) {
        TestLogin.registeredStudent(phone);
        TestLessons.redeem(code, grade);
        CourseDetailActivity detail = TestLessons.openLesson(lesson);
        Intent toClass = TestLessons.tapModule(detail, "AI Class");
        assertEquals(ClassInitActivity.class.getName(), toClass.getComponent().getClassName());

        Room room = new Room();
        room.init = Robolectric.buildActivity(ClassInitActivity.class, toClass).setup().get();
        room.toScreen = Host.next(room.init);
        assertEquals(AIClassActivity.class.getName(), room.toScreen.getComponent().getClassName());
        room.screen = Robolectric.buildActivity(AIClassActivity.class, room.toScreen).setup().get();

        room.page = room.screen.findViewById(R.id.webview_courseware);
        YMWebView page = room.page;
        String url = waitFor(() -> page.getUrl() != null && page.getUrl().endsWith("/courseware/index.html") ? page.getUrl() : null);
        // The courseware was downloaded and unzipped beside the lesson.
        assertTrue(url, new File(Uri.parse(url).getPath()).isFile());
        Host.pageLoaded(page);
        Host.pageSends(page, "{\"module\":\"Native\",\"method\":\"setLoadComplate\",\"args\":[]}");

        AIClassActivity screen = room.screen;
        waitFor(() -> screen.findViewById(R.id.layout_loading).getVisibility() == View.GONE ? Boolean.TRUE : null);
        room.stars = screen.findViewById(R.id.text_star_count);
        waitFor(() -> number(room.stars) == 2 ? Boolean.TRUE : null);
        return room;
    }

    private static int number(TextView text) {
        return Integer.parseInt(text.getText().toString().trim());
    }
}
