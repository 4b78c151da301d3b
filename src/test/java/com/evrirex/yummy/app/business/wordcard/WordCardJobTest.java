package com.evrirex.yummy.app.business.wordcard;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.aiclass.ClassInitActivity;
import com.evrirex.yummy.app.business.aiclass.TestLessons;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Word cards as a child goes through them: from the lesson page into the module, the cards
 * downloaded and shown one per word, "next" through them to the result, whose countdown hands the
 * coins on to the next step of the lesson; and leaving early hands back the coins brought in.
 */
public class WordCardJobTest extends AppTest {

    @After
    public void saveLog() {
        TestLessons.saveLog("wordcard-job");
    }

    @Test
    public void cardsShowEachWordThenTheCountdownGoesOnWithTheCoins() {
        CourseDetailActivity detail = lessonPage("13900000201", "RC1001");
        Intent toCards = TestLessons.tapModule(detail, "Word Cards");
        assertEquals(WordCardActivity.class.getName(), toCards.getComponent().getClassName());
        WordCardActivity cards = Robolectric.buildActivity(WordCardActivity.class, toCards).setup().get();

        TextView page = cards.findViewById(R.id.tv_page_indicator);
        waitFor(() -> cards.findViewById(R.id.layout_cards).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals("1/3", page.getText().toString());
        assertEquals(View.GONE, cards.findViewById(R.id.layout_loading).getVisibility());
        cards.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "2/3".equals(page.getText().toString()) ? Boolean.TRUE : null);
        cards.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "3/3".equals(page.getText().toString()) ? Boolean.TRUE : null);
        cards.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.layout_result).getVisibility());

        // The result counts down and hands over to the lesson's next step.
        waitFor(() -> cards.isFinishing() ? Boolean.TRUE : null);
        assertEquals(WordCardActivity.RESULT_CODE_NEXT, shadowOf(cards).getResultCode());
        Host.returnResult(cards, detail, toCards);
        Intent next = Host.next(detail);
        assertEquals(ClassInitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_next", false));
    }

    @Test
    public void leavingEarlyHandsBackTheCoinsBroughtIn() {
        CourseDetailActivity detail = lessonPage("13900000202", "RC1002");
        // As the lesson page starts the cards after a module that earned 4 coins.
        Intent withCoins = WordCardActivity.getStartIntent(detail, "sr101", "sm101w", 4);
        WordCardActivity cards = Robolectric.buildActivity(WordCardActivity.class, withCoins).setup().get();
        waitFor(() -> cards.findViewById(R.id.layout_cards).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);

        cards.findViewById(R.id.button_exit_class).performClick();
        assertTrue(cards.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cards).getResultCode());
        assertEquals(4, shadowOf(cards).getResultIntent().getIntExtra("addNum", -1));
    }

    /** A new student who redeemed a code for level 1, on the page of its first lesson. */
    private static CourseDetailActivity lessonPage(String phone, String code) {
        TestLogin.registeredStudent(phone);
        TestLessons.redeem(code, 1);
        return TestLessons.openLesson("sr101");
    }
}
