/*
 * Routes per-file downloader events to the book view: each completed file advances the progress
 * once, and an error chooses between the no-network and generic error dialogs. All other callbacks
 * are empty. Each call fetches the view afresh and does nothing when it is gone.
 */
package com.evrirex.yummy.app.business.found.content;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

class BookDownloadListener extends FileDownloadListener {
    final BookResourcePresenter presenter;

    BookDownloadListener(BookResourcePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void blockComplete(BaseDownloadTask task) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        BookView view = presenter.getView();
        if (view != null) {
            view.updateProgress();
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        BookView view = presenter.getView();
        // Looks for the substring net anywhere in the exception's full class name.
        // java.net.UnknownHostException gives the no-network dialog, and java.io.IOException gives
        // the generic error.
        if (e.getClass().getName().contains("net")) {
            if (view != null) {
                view.showNoNetDialog();
            }
        } else {
            if (view != null) {
                view.showDownloadErro();
            }
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
