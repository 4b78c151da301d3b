/*
 * Tests the cover page of a picture book, opened through BookActivity.getStartIntent with a list
 * entry built by book(). download() confirms the mobile-data prompt and waits for the listen/read
 * row. The files land under the external files dir in book/<lid>/<version>. Opening the same lid
 * and version again finds them and skips the download button. open, book and download are public
 * static, so other test classes can reuse them.
 */
package com.evrirex.yummy.app.business.found.content;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.business.book.listen.ListenPictureBookActivity;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.BookInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A picture book's cover page: downloading its pages (with the library's download service), the
 * cache that makes a downloaded book ready at once, reading that waits for a first listen, and the
 * failure path of a book the server can't give.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookActivityTest extends AppTest {

    /** The list entry the picture-book tab hands over for a free level-1 book. */
    public static BookInfoModel.BookThemeListEntity.BookListEntity book(String lid, int version) {
        // Level L1, "NoLock" and allowGuestAccess true make this a free entry a guest may open.
        // The tests never log in.
        BookInfoModel.BookThemeListEntity.BookListEntity book = new BookInfoModel.BookThemeListEntity.BookListEntity();
        book.bookLid = lid;
        book.version = version;
        book.nameEn = "Hello, Sun!";
        book.level = "L1";
        book.lookStatus = "NoLock";
        book.allowGuestAccess = true;
        return book;
    }

    public static BookActivity open(BookInfoModel.BookThemeListEntity.BookListEntity book) {
        // setup() runs the activity through create, start and resume, so the page is laid out
        // before the first click.
        return Robolectric.buildActivity(BookActivity.class,
                BookActivity.getStartIntent(RuntimeEnvironment.getApplication(), book)).setup().get();
    }

    /** Taps download and agrees to use mobile data (Robolectric's network is a mobile one). */
    public static void download(BookActivity activity) {
        activity.findViewById(R.id.download).performClick();
        // The latest dialog here is the mobile-data prompt raised by the download tap; its
        // tv_confirm starts the download.
        Dialog noWifi = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_wifi), ((TextView) noWifi.findViewById(R.id.tv_content)).getText().toString());
        noWifi.findViewById(R.id.tv_confirm).performClick();
        // The listen/read row only shows once the download is done, so this wait marks completion.
        waitFor(() -> activity.findViewById(R.id.listen_readRl).getVisibility() == View.VISIBLE ? activity : null);
    }

    @Test
    public void downloadedBookIsReadyToListenAndReadingWaitsForAListen() {
        BookActivity activity = open(book("bk101", 1));
        assertEquals("Hello, Sun!", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listen_readRl).getVisibility());

        download(activity);
        // The path is lid, then version: book("bk101", 1) gives book/bk101/1.
        File dir = new File(activity.getExternalFilesDir(null), "book/bk101/1");
        for (String name : new String[]{"res.json", "p1.mp3", "p1.png", "p3.mp3", "p3.png"}) {
            assertTrue(name, new File(dir, name).length() > 0);
        }

        // Reading before any listen shows a toast and starts no screen.
        activity.findViewById(R.id.read).performClick();
        assertEquals("宝贝先听一遍绘本再跟读哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.findViewById(R.id.listen).performClick();
        Intent listen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListenPictureBookActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(0, listen.getIntExtra("type", -1));
        BookDetailModle detail = (BookDetailModle) listen.getSerializableExtra("BookDetailModle");
        // Page index 1 is the second page, so its audio path is p2.mp3 inside the download
        // directory.
        assertEquals(3, detail.bookPages.size());
        assertEquals("Hello, sky.", detail.bookPages.get(1).english);
        assertEquals(new File(dir, "p2.mp3").getPath(), detail.bookPages.get(1).audioAdress);

        // A second activity for the same lid and version starts with listen/read visible and no
        // download button: the files already on disk are enough.
        BookActivity again = open(book("bk101", 1));
        assertEquals(View.VISIBLE, again.findViewById(R.id.listen_readRl).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void aBookTheServerCannotGiveShowsTheDownloadErrorAndRetryRestoresTheButton() {
        // Version 7 of bk101 is the book the server can't give in this test.
        BookActivity activity = open(book("bk101", 7));
        activity.findViewById(R.id.download).performClick();
        // Cancelling the mobile-data prompt downloads nothing and leaves the button shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download).getVisibility());

        activity.findViewById(R.id.download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming hides the button at once, before the failure comes back.
        assertEquals(View.GONE, activity.findViewById(R.id.download).getVisibility());
        Dialog error = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView text = latest.findViewById(R.id.tv_content);
            // The latest dialog may not have a tv_content, or may still be the prompt, so both
            // cases return null and polling goes on.
            return text != null && activity.getString(R.string.download_erro).equals(text.getText().toString()) ? latest : null;
        });
        error.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.download).getVisibility());
        // After the error is confirmed, the button and its label "Download" are restored for a
        // retry.
        assertEquals("Download", ((TextView) activity.findViewById(R.id.progress)).getText().toString());
    }
}
