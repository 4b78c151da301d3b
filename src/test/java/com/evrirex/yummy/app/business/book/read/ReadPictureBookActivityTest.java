package com.evrirex.yummy.app.business.book.read;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.study.Screens.waitDrawing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.book.listen.ListenPictureBookActivity;
import com.evrirex.yummy.app.business.book.result.PictureBookResultActivity;
import com.evrirex.yummy.app.business.found.content.BookActivity;
import com.evrirex.yummy.app.business.found.content.BookActivityTest;
import com.evrirex.yummy.app.model.BookInfoModel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Reading a picture book aloud, from the cover page's read button: each page plays its sound, then
 * listens to the child for 5 s; the speech engine scores what the microphone heard (silence asks to
 * try again, a clear reading earns the page its stars), the recordings go to the server and the
 * result shows the book's stars and coins. Leaving asks first, with the pages still left.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadPictureBookActivityTest extends AppTest {

    /**
     * The read screen of a book the picture-book tab lists as read before (so reading needs no
     * first listen), downloaded on its cover page, with read tapped and uploads allowed.
     */
    private static ReadPictureBookActivity read(String lid) {
        BookInfoModel.BookThemeListEntity.BookListEntity entry = BookActivityTest.book(lid, 1);
        entry.readCount = 1;
        BookActivity book = BookActivityTest.open(entry);
        BookActivityTest.download(book);
        book.findViewById(R.id.read).performClick();
        return agreeAndOpen(book);
    }

    /**
     * The read screen as a user first reaches it: the book downloaded on its cover page and
     * listened to the end, then "read aloud" on the listen result, with uploads allowed.
     */
    private static ReadPictureBookActivity listenThenRead(String lid) {
        BookActivity book = BookActivityTest.open(BookActivityTest.book(lid, 1));
        BookActivityTest.download(book);
        book.findViewById(R.id.listen).performClick();
        ListenPictureBookActivity listen = Host.open(shadowOf(book).getNextStartedActivity());
        PictureBookResultActivity heard = Host.open(waitDrawing(listen, () -> shadowOf(listen).getNextStartedActivity()));
        TextView count = heard.findViewById(R.id.tv_book_result_count);
        waitFor(() -> count.getText().length() > 0 ? count : null);
        heard.findViewById(R.id.tv_book_result_action).performClick();
        return agreeAndOpen(heard);
    }

    /** Allows the uploads in the consent that reading asks for, and opens the read screen it starts. */
    private static ReadPictureBookActivity agreeAndOpen(Activity from) {
        Dialog consent = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        consent.findViewById(R.id.tv_confirm).performClick();
        return Host.open(shadowOf(from).getNextStartedActivity());
    }

    /** Whether the page's microphone button shows that the screen is listening. */
    private static boolean listening(View page) {
        return ((ImageView) page.findViewById(R.id.iv_book_ai_record)).getDrawable() instanceof AnimationDrawable;
    }

    /** How often the server has answered this request, from its log (kept over runs). */
    private static long serverLines(String request) throws IOException {
        return Files.readAllLines(Backend.log(), StandardCharsets.UTF_8).stream().filter(line -> line.contains(request)).count();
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
    public void pagesReadAloudAreScoredAndTheResultBringsStarsAndCoins() throws IOException {
        TestLogin.registeredStudent("13400134101");
        long recordings = serverLines("/tools/v1/upload/voice -> 200");
        long records = serverLines("/picturebook/v1/user/upload/voice -> 200");
        ReadPictureBookActivity read = listenThenRead("bk201");
        ViewPager pages = read.findViewById(R.id.viewpager_book);
        View first = pages.getChildAt(0);
        ImageView star = first.findViewById(R.id.iv_book_star);

        // The page sound plays, the screen listens and hears silence: it asks to try again.
        waitDrawing(read, () -> listening(first) ? first : null);
        waitDrawing(read, () -> listening(first) ? null : first);
        assertEquals(View.GONE, star.getVisibility());
        assertEquals(0, pages.getCurrentItem());

        // The page plays again and this time the child reads it clearly: three stars, next page.
        Host.voice = 6000;
        waitDrawing(read, () -> star.getVisibility() == View.VISIBLE ? star : null);
        assertEquals(R.mipmap.icon_book_star3, shadowOf(star.getDrawable()).getCreatedFromResId());
        waitDrawing(read, () -> pages.getCurrentItem() == 1 ? pages : null);
        waitDrawing(read, () -> pages.getCurrentItem() == 2 ? pages : null);
        Intent toResult = waitDrawing(read, () -> shadowOf(read).getNextStartedActivity());
        assertTrue(read.isFinishing());
        assertEquals(1, toResult.getIntExtra("type", -1));
        // Every page's recording and score reached the server while reading: none is left to resend.
        assertTrue(((Map<?, ?>) toResult.getSerializableExtra("failMap")).isEmpty());
        assertEquals(recordings + 3, serverLines("/tools/v1/upload/voice -> 200"));
        assertEquals(records + 3, serverLines("/picturebook/v1/user/upload/voice -> 200"));

        // The server scores the reading from those records: three stars, and 15 coins the first
        // time, which the award box hands to the header's count.
        PictureBookResultActivity result = Host.open(toResult);
        TextView title = result.findViewById(R.id.tv_book_result_title);
        waitFor(() -> title.getText().length() > 0 ? title : null);
        assertEquals("At the Park", title.getText().toString());
        assertEquals("PERFECT!", ((TextView) result.findViewById(R.id.tv_book_result_prefect)).getText().toString());
        assertEquals("You have read 1 picture books aloud",
                ((TextView) result.findViewById(R.id.tv_book_result_count)).getText().toString());
        ViewGroup award = result.findViewById(R.id.fl_book_result_svg_anim);
        assertEquals(View.VISIBLE, award.getVisibility());
        TextView coins = result.findViewById(R.id.tv_right);
        assertEquals("0", coins.getText().toString());
        // The child taps the box once it has dropped in; it opens and its coins fly to the count.
        waitDrawing(result, () -> {
            for (int i = 0; i < award.getChildCount(); i++) {
                award.getChildAt(i).performClick();
            }
            return "15".equals(coins.getText().toString()) ? coins : null;
        });
    }
}
