package com.evrirex.yummy.app.business.book.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppStatics;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.business.found.content.BookActivity;
import com.evrirex.yummy.app.business.found.content.BookActivityTest;
import com.evrirex.yummy.app.model.BookDetailModle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Reading a picture book aloud. Each page plays its sound, then listens to the child; the speech
 * engine that scores the reading is native and can't run here, so a page's attempt ends unscored:
 * the page stays unread and can't be swiped past. Leaving asks first, with the pages still left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadPictureBookActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void device() {
        Host.device();
    }

    @After
    public void clearAppStatics() {
        AppStatics.clear();
    }

    /** The read screen of a downloaded book, opened as the cover and result pages open it. */
    private static ReadPictureBookActivity read(String lid) {
        BookActivity book = BookActivityTest.open(BookActivityTest.book(lid, 1));
        BookActivityTest.download(book);
        book.findViewById(R.id.listen).performClick();
        BookDetailModle detail = (BookDetailModle) shadowOf(book).getNextStartedActivity().getSerializableExtra("BookDetailModle");
        PictureBookActivity.starActivity(book, detail, PictureBookActivity.READ);
        Intent toRead = shadowOf(book).getNextStartedActivity();
        return Robolectric.buildActivity(ReadPictureBookActivity.class, toRead).setup().get();
    }

    @Test
    public void leavingAsksFirstWithThePagesStillLeft() {
        ReadPictureBookActivity read = read("bk101");
        read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("2 pages are still left. Leave the book now?",
                ((TextView) leave.findViewById(R.id.tv_book_dialog_message)).getText().toString());
        leave.findViewById(R.id.tv_book_dialog_stay).performClick();
        assertFalse(leave.isShowing());
        assertFalse(read.isFinishing());

        read.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_book_dialog_leave).performClick();
        assertTrue(read.isFinishing());
    }

    @Test
    public void aPageReadWithoutTheSpeechEngineStaysUnscored() {
        ReadPictureBookActivity read = read("bk201");
        ViewPager pages = read.findViewById(R.id.viewpager_book);
        // The page sound plays, then the screen listens for the reading (its 5 s window).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(read.isFinishing());
        assertEquals(0, pages.getCurrentItem());
        View page = pages.getChildAt(0);
        assertEquals(View.GONE, page.findViewById(R.id.iv_book_star).getVisibility());
        assertFalse(page.findViewById(R.id.iv_book_play_record).isEnabled());
    }
}
