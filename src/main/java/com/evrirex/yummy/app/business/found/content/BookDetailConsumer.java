/*
 * Handles the book detail response of a download request. With status 200 the detail is stored on
 * the presenter and passed to the view's updateData, so the file count is set, and only then
 * handed to presenter.startDownload. Any other status shows the download error dialog. When the
 * view is detached it is skipped, but the download still starts.
 */
package com.evrirex.yummy.app.business.found.content;

import android.content.Context;

import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.model.BookDetailModle;

import io.reactivex.functions.Consumer;

class BookDetailConsumer implements Consumer<BaseRespMsg<BookDetailModle>> {
    final BookResourcePresenter presenter;
    final Context context;

    BookDetailConsumer(BookResourcePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseRespMsg<BookDetailModle> bookDetailModleBaseRespMsg) throws Exception {
        if (bookDetailModleBaseRespMsg.getStatusCode() == 200) {
            presenter.bookDetail = bookDetailModleBaseRespMsg.getData();
            BookView detailView = presenter.getView();
            if (detailView != null) {
                detailView.updateData(presenter.bookDetail);
            }
            presenter.startDownload(context, presenter.bookDetail);
        } else {
            BookView view = presenter.getView();
            if (view != null) {
                view.showDownloadErro();
            }
        }
    }
}
