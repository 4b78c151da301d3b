/*
 * Drives listen mode. It turns the book's page list into one ListenBookFragment per page and hands
 * them to the view, with the seek bar sized to the page count. Auto-play plays the current page's
 * audio file, and a read timeout flags the book and opens the result screen. The fields pages,
 * view2, player, bookDetail, currentPage, mode and context come from PictureBookPresenter.
 */
package com.evrirex.yummy.app.business.book.listen;

import android.app.Activity;
import android.content.Context;

import com.evrirex.yummy.app.business.book.PictureBookFlags;
import com.evrirex.yummy.app.business.book.PictureBookPresenter;
import com.evrirex.yummy.app.business.book.result.PictureBookResultActivity;
import com.evrirex.yummy.app.model.BookDetailModle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListenBookPresenter extends PictureBookPresenter {
    public ListenBookPresenter(Context context) {
        super(context);
    }

    @Override
    public void setBookDetail(BookDetailModle bookDetailModle) {
        List<BookDetailModle.BookPagesEntity> bookPages = bookDetailModle.bookPages;
        pages = new ArrayList<>();
        // Fragments are indexed from 0 in list order, so a book with 5 pages yields positions 0 to
        // 4 and a seek bar maximum of 5.
        for (int i = 0; i < bookPages.size(); i++) {
            pages.add(ListenBookFragment.newInstance(i, bookPages.get(i).imageAdress, bookPages.get(i).audioAdress, bookPages.get(i).english));
        }

        view2 = getView();
        // When getView returns null, the pages are still built but are not handed to any view.
        if (view2 != null) {
            view2.setSeekBarMax(pages.size());
            view2.initAdapter(pages);
        }
    }

    @Override
    public void onCreate() {
        view2 = getView();
        // There is no null check here, so onCreate expects the view to be attached; registering
        // makes this presenter receive page-change callbacks.
        view2.addOnPageChangeListener(this);
    }

    @Override
    public void startAutoPlay() {
        // The audio path is read as a local file for currentPage. The completion listener resets
        // the page text and then reports the audio finished.
        player.playFile(new File(bookDetail.bookPages.get(currentPage).audioAdress));
        player.setCompletionListener(new ListenCompletionListener(this));
    }

    @Override
    public void onReadTimeout() {
        // The flag for this book id is set before leaving. finish needs context to be an Activity,
        // otherwise the cast throws.
        PictureBookFlags.setFlag(bookDetail.bookLid,true);
        PictureBookResultActivity.newInstance(context, bookDetail,mode);
        ((Activity)context).finish();
    }
}
