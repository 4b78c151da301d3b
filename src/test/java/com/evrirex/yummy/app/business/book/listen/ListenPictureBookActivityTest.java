/*
 * Downloads a book on its cover page, plays it on a listen screen built from the intent the cover
 * starts, and checks that the pages turn by themselves and the result screen opens. The test then
 * opens three fresh cover pages in turn: on the first it cancels the dialog that read shows, on
 * the second it confirms it, and the third then opens reading with no dialog. The first confirm
 * has to come before the third cover page, since that page relies on the answer being kept.
 */
package com.evrirex.yummy.app.business.book.listen;

import static com.evrirex.yummy.app.Host.waitFor;
import static com.evrirex.yummy.app.study.Screens.waitDrawing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.business.book.read.ReadPictureBookActivity;
import com.evrirex.yummy.app.business.book.result.PictureBookResultActivity;
import com.evrirex.yummy.app.business.found.content.BookActivity;
import com.evrirex.yummy.app.business.found.content.BookActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Listening to a downloaded picture book: each page plays its audio and turns by itself, the last
 * one opens the listen result, and the book then opens for reading aloud once the media
 * permissions and the upload consent are given.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListenPictureBookActivityTest extends AppTest {

    @Test
    public void pagesPlayAndTurnThenTheResultOpensAndReadingIsUnlocked() {
        // The device's player: every page sound lasts 300 ms.
        BookActivity book = BookActivityTest.open(BookActivityTest.book("bk201", 1));
        BookActivityTest.download(book);
        book.findViewById(R.id.listen).performClick();
        // Robolectric records the started intent without launching it, so the test builds the
        // listen screen from it.
        Intent toListen = shadowOf(book).getNextStartedActivity();

        ActivityController<ListenPictureBookActivity> controller = Robolectric.buildActivity(ListenPictureBookActivity.class, toListen).setup();
        ListenPictureBookActivity listen = controller.get();
        ViewPager pages = listen.findViewById(R.id.viewpager_book);
        ProgressBar progress = listen.findViewById(R.id.pb_book);
        // The bar's maximum is the page count, 3; on page index 1 the progress is 2, so progress
        // counts the pages reached.
        assertEquals(3, progress.getMax());
        waitDrawing(listen, () -> pages.getCurrentItem() == 1 ? pages : null);
        assertEquals(2, progress.getProgress());
        // waitDrawing keeps the screen drawing until it starts the result; type 0 marks a listen
        // result, where reading passes 1.
        Intent result = waitDrawing(listen, () -> shadowOf(listen).getNextStartedActivity());
        assertEquals(PictureBookResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(listen.isFinishing());
        // Ends the finished listen screen's lifecycle before any cover page below is opened.
        controller.pause().stop().destroy();

        // Back on the cover page: read now asks for the media permissions and the consent.
        BookActivity cover = BookActivityTest.open(BookActivityTest.book("bk201", 1));
        cover.findViewById(R.id.read).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? cover : null);
        // Cancelling the dialog finishes the cover page without starting reading.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(cover.isFinishing());

        // A fresh cover page is needed because the cancelled one has finished.
        BookActivity again = BookActivityTest.open(BookActivityTest.book("bk201", 1));
        again.findViewById(R.id.read).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? again : null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent read = shadowOf(again).getNextStartedActivity();
        assertEquals(ReadPictureBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("type", -1));

        // Once allowed, reading opens without asking again.
        BookActivity third = BookActivityTest.open(BookActivityTest.book("bk201", 1));
        third.findViewById(R.id.read).performClick();
        // No dialog is expected here, so the test waits only for the started intent.
        Intent direct = waitFor(() -> shadowOf(third).getNextStartedActivity());
        assertEquals(ReadPictureBookActivity.class.getName(), direct.getComponent().getClassName());
    }
}
