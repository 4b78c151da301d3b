/*
 * Drives the main screen on tab 2, finds the FoundFragment with tab() and reads book ids straight
 * out of its FoundAdapter's items. Each test gets a fresh MainActivity from mainOnTab, but login
 * state carries over between tests. Name order matters for that reason: "guest…" sorts before
 * "locked…", so both guest tests run before lockedBookOffersTheCourseUntilTheUserJoinsItsLevel
 * registers a student. The helpers poll with Host.waitFor, handing it suppliers that return null
 * until the awaited state appears.
 */
package com.evrirex.yummy.app.business.found;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.study.Screens.mainOnTab;
import static com.evrirex.yummy.app.study.Screens.row;
import static com.evrirex.yummy.app.study.Screens.rows;
import static com.evrirex.yummy.app.study.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.course.detail.experience.ExperienceActivity;
import com.evrirex.yummy.app.business.found.content.BookActivity;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.study.Screens;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picture-book tab: books of a level with their lock states, the level picker, and what a
 * tap on a book does for a guest, a logged-in user and a user who joined the book's level. The
 * guest tests run first: the account SDK keeps a login in its statics for the rest of the JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoundFragmentTest extends AppTest {

    /** Level 1 shows a banner, then each theme's title and books: bk101 (free), bk102 (locked). */
    private static RecyclerView bookList(MainActivity main) {
        FoundFragment found = tab(main, FoundFragment.class);
        // The 5 matches the level-1 layout in the javadoc: banner, theme title, bk101 at position
        // 2, next theme title, bk102 at position 4. Those are the two positions the tests read as
        // books.
        return rows(found.getView().findViewById(R.id.studyRV), 5);
    }

    /** The dialog of this kind once it shows (a new user's gift dialog may show over it). */
    private static Dialog shown(Class<? extends Dialog> type) {
        return waitFor(() -> {
            // getShownDialogs also keeps dialogs that were shown and later dismissed, so isShowing
            // filters those out. The type check skips a gift dialog lying on top.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    return dialog;
                }
            }
            return null;
        });
    }

    private static String bookAt(RecyclerView list, int position) {
        // Callers pass only book positions (2 or 4); a banner or title row there would make this
        // cast throw ClassCastException.
        return ((BookInfoModel.BookThemeListEntity.BookListEntity) ((FoundAdapter) list.getAdapter()).items.get(position)).bookLid;
    }

    @Test
    public void guestSeesLevelBooksWithLocksAndOpensTheFreeOne() {
        MainActivity main = mainOnTab(2);
        RecyclerView list = bookList(main);
        assertEquals("bk101", bookAt(list, 2));
        assertEquals("bk102", bookAt(list, 4));
        // The lock icon tells the two books apart: gone on the free one, visible on the locked
        // one.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.lockIV).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.lockIV).getVisibility());

        row(list, 2).performClick();
        // Polled, because the start-for-result intent is read after the click rather than assumed
        // to be queued at once. The same entity that sits in the adapter travels as the "book"
        // extra.
        Intent next = waitFor(() -> shadowOf(main).getNextStartedActivityForResult()).intent;
        assertEquals(BookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bk101", ((BookInfoModel.BookThemeListEntity.BookListEntity) next.getSerializableExtra("book")).bookLid);
    }

    @Test
    public void guestTappingALockedBookIsAskedToLogInAndTheLevelPickerSwitchesBooks() {
        MainActivity main = mainOnTab(2);
        RecyclerView list = bookList(main);
        row(list, 4).performClick();
        // For a guest, a locked book brings NoLoginDialog, whose sureTV leads to LoginActivity.
        Dialog login = shown(NoLoginDialog.class);
        login.findViewById(R.id.sureTV).performClick();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        FoundFragment found = tab(main, FoundFragment.class);
        TextView level = found.getView().findViewById(R.id.levelTV);
        assertEquals("level 1", level.getText().toString());
        found.getView().findViewById(R.id.menuRL).performClick();
        // The level picker is a PopupWindow, fetched from the application shadow rather than from
        // the activity.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView levels = picker.getContentView().findViewById(R.id.listview);
        assertEquals(2, levels.getAdapter().getCount());
        // Position 1, id 1: the second of the two levels.
        levels.performItemClick(null, 1, 1);
        // The same RecyclerView is reloaded in place, so the old reference is awaited until
        // position 2 becomes level 2's first book.
        waitFor(() -> "bk201".equals(bookAt(list, 2)) ? list : null);
        assertEquals("level 2", level.getText().toString());
        // All of the level's books, not only those of the first theme.
        assertEquals("bk202", bookAt(list, 4));
    }

    @Test
    public void lockedBookOffersTheCourseUntilTheUserJoinsItsLevel() {
        // Registers and logs in; this session stays for later tests in the JVM.
        TestLogin.registeredStudent("13800138001");
        MainActivity main = mainOnTab(2);
        RecyclerView list = bookList(main);
        row(list, 4).performClick();
        Dialog lock = shown(BookPopupDialog.class);
        assertEquals("Join the trial week to unlock more books",
                ((TextView) lock.findViewById(R.id.content)).getText().toString());
        // For a logged-in user who hasn't joined, the lock dialog itself starts nothing; only its
        // sureTV opens the course.
        assertNull(shadowOf(main).peekNextStartedActivity());
        lock.findViewById(R.id.sureTV).performClick();
        Intent course = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ExperienceActivity.class.getName(), course.getComponent().getClassName());

        Screens.joinLevel("RC1001", 1);
        // A fresh main screen loads the book list again after joinLevel, so bk102 now shows
        // without its lock.
        MainActivity again = mainOnTab(2);
        RecyclerView unlocked = bookList(again);
        assertEquals(View.GONE, row(unlocked, 4).findViewById(R.id.lockIV).getVisibility());
        row(unlocked, 4).performClick();
        Intent book = waitFor(() -> shadowOf(again).getNextStartedActivityForResult()).intent;
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
    }
}
