/*
 * Drives the course goods page under Robolectric through two flows that share one helper, which
 * builds the page for course type 1 and waits for its list adapter. The guest flow checks the
 * header and the tab section positions, taps the reviews tab and waits for the list to settle,
 * then checks that buying shows a login prompt whose positive button starts the login screen for a
 * result. The logged-in flow saves an address through the API, picks the second grade from a
 * dialog list found by a recursive view search, and waits for the order success dialog.
 */
package com.evrirex.yummy.app.business.course.detail;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.course.order.PreBookOrderActivityTest;
import com.evrirex.yummy.app.business.lesson.OrderSuccessDialog;
import com.evrirex.yummy.app.business.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The goods page of a course: the trial week shows as free with its sections, each tab scrolling to
 * its own; buying asks a guest to log in; a logged-in user chooses a grade and gets its trial week.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoodsDetailActivityTest extends AppTest {

    @Test
    public void trialGoodsShowAsFreeAndBuyingAsksAGuestToLogIn() {
        GoodsDetailActivity page = open();
        assertEquals(page.getString(R.string.app_trial_lesson), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The price is compared with the literal label the page shows, so changing that string
        // fails this test.
        assertEquals("免费", page.favorablePriceView.getText().toString());
        // The header, one addition, then introduction, outline and reviews (two images each).
        assertEquals(2, page.tabTv1Position);
        // The header at 0 and the addition at 1 put the introduction at 2; two image rows per
        // section then give 4 for the outline and 6 for the reviews.
        assertEquals(4, page.tabTv2Position);
        assertEquals(6, page.tabTv3Position);

        // The reviews tab scrolls its section (off screen, further down) into view.
        page.findViewById(R.id.tabTV3).performClick();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // An idle list is not enough while the page's scrollPending flag is still set, so both
        // must hold before the visible range is read.
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !page.scrollPending ? list : null);
        // Passes when row 6, the first reviews row, lies anywhere in the visible range, not only
        // at its top.
        assertTrue(page.layoutManager.findFirstVisibleItemPosition() <= 6 && page.layoutManager.findLastVisibleItemPosition() >= 6);

        page.findViewById(R.id.buyTV).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.goods_login_tip), shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click, so the login screen is
        // recorded as started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aLoggedInBuyerGetsTheTrialOfTheChosenGradeFree() {
        TestLogin.registeredStudent("13912340011");
        // The address is saved through the API before the page opens, so the order can name it
        // without the address form.
        PreBookOrderActivityTest.addAddress("13912340011");
        GoodsDetailActivity page = open();
        page.findViewById(R.id.buyTV).performClick();
        GradeSelectDialog grades = (GradeSelectDialog) ShadowDialog.getLatestDialog();
        // The grade list is reached by walking the dialog's decor view rather than by an id.
        ListView names = findList(grades.getWindow().getDecorView());
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("Level 2", names.getAdapter().getItem(1));
        // Position 1 is "Level 2", the second of the two grades; a null view and id 0 are enough
        // to fire the list's item click listener.
        names.performItemClick(null, 1, 0);

        // The order names the chosen grade and the address, so the server takes it.
        OrderSuccessDialog done = waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccessDialog
                ? (OrderSuccessDialog) ShadowDialog.getLatestDialog() : null);
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog, once the looper runs, finishes the page with RESULT_OK
        // for the screen that started it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /**
     * Builds the page with a full lifecycle and returns only once the list has an adapter, which
     * the tests take as the page having loaded.
     */
    private static GoodsDetailActivity open() {
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter() != null ? list : null);
        return page;
    }

    /**
     * Depth-first search that returns the first ListView at or below the given view, or null when
     * the tree holds none; child order decides which one wins if there are several.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
