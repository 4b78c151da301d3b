/*
 * Drives registration from a fresh SMS login through the sex-and-birthday screen and the names
 * screens. Each next screen is built by hand from the intent the previous one recorded, and
 * results are passed back with receiveResult. The checks read the views, the recorded starts and
 * results, and UserSession to see what finishing, saving or leaving changed. Lists are measured
 * and laid out by hand at a fixed pixel size, so RecyclerView has child views before getChildAt is
 * used.
 */
package com.evrirex.yummy.app.business.user;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Registration after the first login: sex and birthday first (next stays off until both are
 * given), then the names, checked for sensitive words, with a search over all names; leaving the
 * first step logs the new account out.
 */
public class RegistrationTest extends AppTest {

    @Test
    public void nextNeedsSexAndBirthdayAndPassesThemOn() {
        RegUserInfoActivity info = firstStep("13800138021");
        View next = info.findViewById(R.id.button_next);
        // Next starts disabled and stays off with only the sex chosen; it turns on only once the
        // birthday is set as well.
        assertFalse(next.isEnabled());
        info.findViewById(R.id.layout_girl).performClick();
        assertFalse(next.isEnabled());

        info.findViewById(R.id.layout_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's timepicker layout holds its wheels in its first child, in year, month, day
        // order, as the "2015.06.01" result shows.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2015);
        ((NumberPicker) wheels.getChildAt(1)).setValue(6);
        ((NumberPicker) wheels.getChildAt(2)).setValue(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        // Month 6 is shown as "06", so the label pads the month and day to two digits.
        assertEquals("2015.06.01", ((TextView) info.findViewById(R.id.text_birthday)).getText().toString());
        assertTrue(next.isEnabled());

        next.performClick();
        Intent names = shadowOf(info).getNextStartedActivity();
        assertEquals(EngNameActivity.class.getName(), names.getComponent().getClassName());
        // Girl is passed as sex 2; the default 0 makes a missing extra fail the check.
        assertEquals(2, names.getIntExtra("sex", 0));
        Calendar born = Calendar.getInstance();
        // The birthday travels as epoch milliseconds. The month wheel counts from 1 but Calendar
        // counts from 0, so wheel value 6 reads back as Calendar.JUNE, which is 5.
        born.setTimeInMillis(names.getLongExtra("birthday", 0));
        assertEquals(2015, born.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, born.get(Calendar.MONTH));
        assertEquals(1, born.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void aNameWithASensitiveWordIsRefusedAndAnotherIsSaved() {
        EngNameActivity names = namesStep(firstStep("13800138022"));
        ((EditText) names.findViewById(R.id.edit_name)).setText("Amy");
        ((EditText) names.findViewById(R.id.cn_edit_name)).setText("stupid");
        // Clearing earlier toasts makes the wait below end only on a toast from this click.
        ShadowToast.reset();
        names.findViewById(R.id.button_finish).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("输入内容包含敏感词，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(names.isFinishing());
        // An empty English-name lid shows nothing was saved for the refused name.
        assertEquals("", UserSession.getEngLid());

        ((EditText) names.findViewById(R.id.cn_edit_name)).setText("小红");
        names.findViewById(R.id.button_finish).performClick();
        // The screen finishes only after the save completes, so the test polls for it.
        waitFor(() -> names.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(names).getResultCode());
        assertEquals("Amy", UserSession.getEngName());
        // The lid is set once the save succeeds.
        assertFalse(UserSession.getEngLid().isEmpty());
    }

    @Test
    public void moreNamesOpensTheSearchAndTheChosenNameComesBack() {
        EngNameActivity names = namesStep(firstStep("13800138023"));
        RecyclerView grid = names.findViewById(R.id.recyc_namelist);
        // Boys' recommended names (Ben, Leo) and the "more names" entry last.
        waitFor(() -> grid.getAdapter().getItemCount() == 3 ? grid : null);
        // Without this measure and layout pass the grid has no child views, and getChildAt would
        // return null.
        layout(names);
        ((ViewGroup) grid.getChildAt(2)).findViewById(R.id.text_name).performClick();
        // The "more names" tile opens the search screen for a result.
        Intent toSearch = shadowOf(names).getNextStartedActivityForResult().intent;
        assertEquals(EngNameSearchActivity.class.getName(), toSearch.getComponent().getClassName());

        EngNameSearchActivity search = Robolectric.buildActivity(EngNameSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.edittext_search)).setText("le");
        RecyclerView found = search.findViewById(R.id.recyc_namelist);
        // Laid out again after typing, so the filtered list has child views to click.
        layout(search);
        // The letter header and the one match.
        assertEquals(2, found.getAdapter().getItemCount());
        ((ViewGroup) found.getChildAt(1)).findViewById(R.id.text_name).performClick();
        search.findViewById(R.id.button_finish).performClick();
        assertTrue(search.isFinishing());
        // The search result is handed back to the names screen by hand, together with the intent
        // that started the search.
        shadowOf(names).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The chosen name is filled into the English-name field.
        assertEquals("Leo", ((EditText) names.findViewById(R.id.edit_name)).getText().toString());
    }

    @Test
    public void leavingTheFirstStepLogsTheNewAccountOut() {
        RegUserInfoActivity info = firstStep("13800138024");
        // The SMS login has already left the new account logged in.
        assertTrue(UserSession.checkLoginStatus());
        // Leaving the first step by back logs out; the wait below polls until checkLoginStatus
        // turns false.
        info.onBackPressed();
        waitFor(() -> UserSession.checkLoginStatus() ? null : Boolean.TRUE);
        assertTrue(info.isFinishing());
    }

    /** Logs a new phone in and opens the registration screen the login started. */
    static RegUserInfoActivity firstStep(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The code returned for this phone is typed into the login screen, which for a new account
        // starts registration instead of going on.
        String code = TestLogin.requestSmsCode(login, phone);
        TestLogin.typeCode(login, code);
        Intent registration = waitFor(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(RegUserInfoActivity.class.getName(), registration.getComponent().getClassName());
        return Robolectric.buildActivity(RegUserInfoActivity.class, registration).setup().get();
    }

    /** Chooses boy and today's date, then opens the names screen. */
    static EngNameActivity namesStep(RegUserInfoActivity info) {
        info.findViewById(R.id.layout_boy).performClick();
        info.findViewById(R.id.layout_birthday).performClick();
        // Submitting the untouched picker keeps its default date, which, with boy chosen, is
        // enough to enable next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        info.findViewById(R.id.button_next).performClick();
        Intent names = shadowOf(info).getNextStartedActivity();
        EngNameActivity screen = Robolectric.buildActivity(EngNameActivity.class, names).setup().get();
        // More than one item means the recommended names have loaded, not just the "more names"
        // entry.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyc_namelist)).getAdapter().getItemCount() > 1
                ? screen : null);
        return screen;
    }

    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080 by 1920 pixels whatever the window reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
