package com.evrirex.yummy.app.business.book.result;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.book.read.ReadPictureBookActivity;
import com.evrirex.yummy.app.business.found.FoundFragment;
import com.evrirex.yummy.app.business.found.content.BookActivity;
import com.evrirex.yummy.app.business.found.content.BookActivityTest;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.study.Screens;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The result of a listened or read book: the server's count, stars and coins for the user, the
 * read records that failed to upload during reading sent again first (the stars then show on the
 * picture-book tab too), and what the screen says when a reading brought no records (no page was
 * scored).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PictureBookResultActivityTest extends AppTest {

    /** The cover page of a downloaded book; the listen and read screens open the result from it. */
    private static BookActivity downloaded(String lid) {
        BookActivity book = BookActivityTest.open(BookActivityTest.book(lid, 1));
        BookActivityTest.download(book);
        return book;
    }

    /** The book as the listen and read screens hand it on to the result. */
    private static BookDetailModle detail(BookActivity book) {
        book.findViewById(R.id.listen).performClick();
        return (BookDetailModle) shadowOf(book).getNextStartedActivity().getSerializableExtra("BookDetailModle");
    }

    /** The result screen the reading or listening screen started from here. */
    private static PictureBookResultActivity open(BookActivity from) {
        return Robolectric.buildActivity(PictureBookResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(PictureBookResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void listenResultCountsTheBookAndLeadsOnToReading() {
        TestLogin.registeredStudent("13400134001");
        BookActivity book = downloaded("bk101");
        PictureBookResultActivity.newInstance(book, detail(book), 0);
        PictureBookResultActivity result = open(book);
        waitFor(() -> text(result, R.id.tv_book_result_title).isEmpty() ? null : result);
        assertEquals("Hello, Sun!", text(result, R.id.tv_book_result_title));
        assertEquals("You have listened to 1 picture books", text(result, R.id.tv_book_result_count));
        // The first listen of a book brings the award box.
        assertEquals(View.VISIBLE, result.findViewById(R.id.fl_book_result_svg_anim).getVisibility());

        result.findViewById(R.id.tv_book_result_action).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? result : null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent read = shadowOf(result).getNextStartedActivity();
        assertEquals(ReadPictureBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("type", -1));
    }

    @Test
    public void readRecordsThatFailedAreSentAgainThenTheStarsShow() throws IOException {
        TestLogin.registeredStudent("13400134002");
        BookActivity book = downloaded("bk101");
        BookDetailModle detail = detail(book);

        // A reading in which no page was scored leaves no records: the server has nothing to score.
        PictureBookResultActivity.newInstance(book, detail, 1, 1001L, new HashMap<>());
        PictureBookResultActivity empty = open(book);
        assertEquals("No reading was uploaded for this batch", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("", text(empty, R.id.tv_book_result_title));

        // Three scored pages whose uploads failed while reading (scores 95, 92 and 80: mean 89).
        Map<Integer, ReadRecordModel> failed = new HashMap<>();
        double[] scores = {95, 92, 80};
        for (int i = 0; i < 3; i++) {
            File pcm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page" + i + ".pcm");
            Files.write(pcm.toPath(), new byte[3200]);
            ReadRecordModel record = new ReadRecordModel();
            record.setUserLid(UserSession.getUser().getUserUid());
            record.setBookId("bk101");
            record.setBookPageLid(detail.bookPages.get(i).bookPageLid);
            record.setBatchNum(1002L);
            record.setRank(i + 1);
            record.setResult(1);
            record.setScore(scores[i]);
            record.setKeyword(detail.bookPages.get(i).english);
            record.setPcmFilePath(pcm.getPath());
            failed.put(i, record);
        }
        PictureBookResultActivity.newInstance(book, detail, 1, 1002L, failed);
        PictureBookResultActivity result = open(book);
        waitFor(() -> text(result, R.id.tv_book_result_title).isEmpty() ? null : result);
        assertEquals("Hello, Sun!", text(result, R.id.tv_book_result_title));
        assertEquals("PERFECT!", text(result, R.id.tv_book_result_prefect));
        LinearLayout stars = result.findViewById(R.id.ll_book_result_star_layout);
        for (int i = 0; i < stars.getChildCount(); i++) {
            assertEquals(R.mipmap.icon_star_yellow, shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals("You have read 1 picture books aloud", text(result, R.id.tv_book_result_count));
        // Three stars the first time bring 15 coins: the award box opens with them.
        assertEquals(View.VISIBLE, result.findViewById(R.id.fl_book_result_svg_anim).getVisibility());

        // The picture-book tab now shows the book's three stars.
        MainActivity main = Screens.mainOnTab(2);
        RecyclerView books = Screens.rows(Screens.tab(main, FoundFragment.class).getView().findViewById(R.id.studyRV), 5);
        View card = Screens.row(books, 2);
        assertEquals(View.VISIBLE, card.findViewById(R.id.starLL).getVisibility());
        assertEquals(R.mipmap.icon_star_yellow, shadowOf(((ImageView) card.findViewById(R.id.starIV3)).getDrawable()).getCreatedFromResId());
    }
}
