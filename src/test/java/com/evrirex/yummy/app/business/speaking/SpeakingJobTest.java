package com.evrirex.yummy.app.business.speaking;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.aiclass.ClassInitActivity;
import com.evrirex.yummy.app.business.aiclass.TestLessons;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.Supplier;

/**
 * Speaking as a child does it: from the lesson page into the module (ClassInitActivity,
 * SpeakingActivity), round one (repeat each word aloud, then pick the picture of the word heard),
 * round two (answer the question aloud, then say each flash card), the coins counted, the result
 * and "Next", which hands the coins on to the lesson's next module.
 */
public class SpeakingJobTest extends AppTest {

    @Before
    public void pauseFrames() {
        Host.pauseFrames();
    }

    @After
    public void saveLog() {
        TestLessons.saveLog("speaking-job");
    }

    @Test
    public void roundsOfSpeakingEarnCoinsAndNextGoesOn() {
        TestLogin.registeredStudent("13900000301");
        TestLessons.redeem("RC1001", 1);
        CourseDetailActivity detail = TestLessons.openLesson("sr101");
        Intent toInit = TestLessons.tapModule(detail, "Speaking");
        ClassInitActivity init = Robolectric.buildActivity(ClassInitActivity.class, toInit).setup().get();
        Intent toSpeaking = Host.next(init);
        assertEquals(SpeakingActivity.class.getName(), toSpeaking.getComponent().getClassName());
        SpeakingActivity speaking = Robolectric.buildActivity(SpeakingActivity.class, toSpeaking).setup().get();

        // Round one, listen and repeat: the child says each word aloud (3 coins each). The rounds
        // take minutes of the app's clock, so the waits go on while the step or the coins move.
        Host.voice = 6000;
        TextView coins = speaking.findViewById(R.id.text_star_count);
        TextView step = speaking.findViewById(R.id.text_progress);
        Supplier<String> progress = () -> step.getText() + " " + coins.getText();
        waitFor(progress, () -> number(coins) >= 9 ? Boolean.TRUE : null);
        Host.voice = 0;

        // Listen and choose: the child taps the picture of the word it hears; each question pairs
        // the lesson's word with the one after it. Round two (answering, flash cards) then passes
        // in silence, up to the result.
        View next = waitFor(progress, () -> {
            View answer = answer(speaking);
            if (answer != null) {
                answer.performClick();
            }
            View button = speaking.findViewById(R.id.button_result_next);
            return button.isShown() ? button : null;
        });
        int earned = number(coins);
        assertTrue("coins " + earned, earned > 9);

        // "Next" hands the coins to the lesson, which goes on to its word cards with them.
        next.performClick();
        waitFor(() -> speaking.isFinishing() ? Boolean.TRUE : null);
        assertEquals(SpeakingActivity.RESULT_CODE_NEXT, shadowOf(speaking).getResultCode());
        assertEquals(earned, shadowOf(speaking).getResultIntent().getIntExtra("coin_count", -1));
        Host.returnResult(speaking, init, toSpeaking);
        assertTrue(init.isFinishing());
        Host.returnResult(init, detail, toInit);
        Intent toCards = Host.next(detail);
        assertEquals("com.evrirex.yummy.app.business.wordcard.WordCardActivity", toCards.getComponent().getClassName());
        assertEquals(earned, toCards.getIntExtra("addNum", -1));
    }

    private static int number(TextView text) {
        try {
            return Integer.parseInt(text.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The picture of the asked word in the listen-and-choose question on screen: of the lesson's
     * words (hello, goodbye, friend) each question shows one and the one after it.
     */
    private static View answer(SpeakingActivity speaking) {
        String[] words = {"hello", "goodbye", "friend"};
        int[][] options = {
                {R.id.text_content_left, R.id.img_content_choice_left},
                {R.id.text_content_mid, R.id.img_content_choice_mid},
                {R.id.text_content_right, R.id.img_content_choice_right}};
        ViewGroup quiz = speaking.findViewById(R.id.layout_quiz);
        java.util.Map<String, View> shown = new java.util.HashMap<>();
        for (int[] option : options) {
            TextView label = quiz.findViewById(option[0]);
            if (label != null && label.isShown()) {
                shown.put(label.getText().toString(), quiz.findViewById(option[1]));
            }
        }
        for (int i = 0; i < words.length; i++) {
            if (shown.size() == 2 && shown.containsKey(words[i]) && shown.containsKey(words[(i + 1) % words.length])) {
                return shown.get(words[i]);
            }
        }
        return null;
    }
}
