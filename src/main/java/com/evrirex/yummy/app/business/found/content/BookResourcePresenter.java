/*
 * Downloads a picture book's page audio and images into a folder for each book and version, and
 * tells the BookView whether that folder already holds them. downloadBook fetches the book detail
 * off the main thread and passes it to BookDetailConsumer with this presenter. startDownload
 * queues one parallel task per distinct page URL and keeps the tasks so pauseDownload can stop
 * them. checkLocalResources reads the cached res.json from the same folder, stores it in
 * bookDetail and reports whether every page file exists; refreshBookView sends that stored detail
 * to the view, so it depends on an earlier checkLocalResources.
 */
package com.evrirex.yummy.app.business.found.content;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.evrirex.yummy.app.business.book.PictureBookFlags;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.BookInfoModel.BookThemeListEntity.BookListEntity;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.FileUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘本预下载
 */

public class BookResourcePresenter extends BasePresenter<BookView> implements BookViewContract {
    private FileDownloadQueueSet downloadQueue;
    /**
     * Tasks of the latest startDownload in resource order, with tags 1..n; each call replaces the
     * list and the queue.
     */
    private List<BaseDownloadTask> downloadTasks;
    /**
     * Set by checkLocalResources from the local res.json and may be null; refreshBookView passes
     * it on as is.
     */
    BookDetailModle bookDetail;

    void startDownload(Context context, BookDetailModle bookDetail) {
        // FileDownloader is set up with a context before getImpl creates the tasks below.
        FileDownloader.setup(context);
        BookDownloadListener downLoadListener = new BookDownloadListener(this);

        // Distinct, non-empty URLs in page order, with audio before image on each page; pages (a1,
        // i1) and (a1, i2) give [a1, i1, i2], so a shared file is fetched once.
        List<String> resources = new ArrayList<>();
        for (int i = 0; i < bookDetail.bookPages.size(); i++) {
            String audioUrl = bookDetail.bookPages.get(i).audioUrl;
            String imageUrl = bookDetail.bookPages.get(i).imageUrl;
            if (!TextUtils.isEmpty(audioUrl) && !resources.contains(audioUrl)) {
                resources.add(audioUrl);
            }
            if (!TextUtils.isEmpty(imageUrl) && !resources.contains(imageUrl)) {
                resources.add(imageUrl);
            }
        }

        YMLog.info("BookPresenter", "startDownLoad res size = " + resources.size());

        //图片和音频的集合，按顺序存放。用于区分状态
        downloadQueue = new FileDownloadQueueSet(downLoadListener);
        downloadTasks = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++) {
            BaseDownloadTask task = FileDownloader.getImpl().create(resources.get(i));
            // Tags are 1-based positions, so [a1, i1, i2] get 1, 2, 3 and the listener can tell
            // tasks apart.
            task.setTag(i + 1);
            downloadTasks.add(task);
        }
        // The folder is externalFilesDir/book/<bookLid>/<version>, the same path
        // checkLocalResources reads, so both must change together.
        downloadQueue.setDirectory(context.getExternalFilesDir(null) + "/book/" + bookDetail.bookLid + "/" + bookDetail.version);
        // A failed task is retried up to 3 times, progress callbacks are off, and force
        // re-download fetches files even when they already exist.
        downloadQueue.setAutoRetryTimes(3);
        downloadQueue.disableCallbackProgressTimes();
        downloadQueue.setForceReDownload(true);
        downloadQueue.downloadTogether(downloadTasks);
        downloadQueue.start();
    }

    public void downloadBook(Context context, BookListEntity book) {
        requestBookDetail(book.bookLid, book.version, context);
    }

    private void requestBookDetail(String bookLid, int version, Context context) {
        RetrofitClient.getInstance()
                .getApiService()
                .getBookDetail(bookLid, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookDetailConsumer(this, context), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        YMLog.error("BookPresenter", throwable, "");
                        BookView view = getView();
                        if (view != null) {
                            view.showDownloadErro();
                        }
                    }
                });
    }

    public void pauseDownload(Context context, BookDetailModle bookDetail) {
        // Pauses every task from the most recent startDownload, and does nothing if none has run.
        if (downloadTasks != null && downloadTasks.size() > 0) {
            for (int i = 0; i < downloadTasks.size(); i++) {
                downloadTasks.get(i).pause();
            }
        }
    }

    public void refreshBookView(BookListEntity book) {
        boolean flag;
        // Any read count forces the flag to true; otherwise the stored flag for this bookLid
        // decides.
        if (book.readCount > 0) {
            flag = true;
        } else {
            flag = PictureBookFlags.getFlag(book.bookLid);
        }
        BookView view = getView();
        if (view != null) {
            view.updateData(bookDetail);
            view.updateUI2(flag, bookDetail);
        }
    }

    public void checkLocalResources(Context context, BookListEntity book) {
        // A null book returns without calling the view.
        if (book == null) {
            return;
        }
        String pathName = context.getExternalFilesDir(null) + "/book/" + book.bookLid + "/" + book.version + "/res.json";
        File file = new File(pathName);
        bookDetail = (BookDetailModle) FileUtil.readJsonCache(file, BookDetailModle.class);
        boolean exist = true;
        if (bookDetail != null) {
            //检查本地是否有对应资源，如果都存在则显示已下载
            List<String> resources = new ArrayList<>();
            for (int i = 0; i < bookDetail.bookPages.size(); i++) {
                if (!TextUtils.isEmpty(bookDetail.bookPages.get(i).audioUrl)) {
                    resources.add(bookDetail.bookPages.get(i).audioUrl);
                }
                if (!TextUtils.isEmpty(bookDetail.bookPages.get(i).imageUrl)) {
                    resources.add(bookDetail.bookPages.get(i).imageUrl);
                }
            }
            for (int i = 0; i < resources.size(); i++) {
                // Only the URL's last path segment, after trimming, names the local file; a URL
                // ending in /p/1.mp3 maps to <folder>/1.mp3.
                String name = (new File(resources.get(i).trim())).getName();
                String filePath = context.getExternalFilesDir(null) + "/book/" + book.bookLid + "/" + book.version + "/" + name;
                File res = new File(filePath);
                // The first missing file marks the book as not downloaded and stops the scan, so a
                // detail with no page URLs counts as downloaded.
                if (!res.exists()) {
                    exist = false;
                    break;
                }
            }
        } else {
            exist = false;
        }
        BookView view = getView();
        if (view != null) {
            view.updateUI(exist);
        }
    }
}
