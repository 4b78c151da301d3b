/*
 * Shows one picture book's cover and title, then either a download control or listen and read
 * buttons, depending on whether the book's files are already on the device. The activity hands
 * work to BookResourcePresenter and gets results back through the BookView callbacks.
 * checkLocalResources leads to updateUI; a download leads to updateData, then one updateProgress
 * per finished file, then a JSON cache of local paths. The progress and totalNum fields are shared
 * between those callbacks and onStop, which pauses an unfinished download. Reading first goes
 * through a runtime permission request and a stored per-user upload consent before
 * PictureBookActivity is opened.
 */
package com.evrirex.yummy.app.business.found.content;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.business.found.MyProgressView;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ToastUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.ConfirmDialog2;
import com.evrirex.yummy.app.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends MVPBaseActivity<BookView, BookResourcePresenter> implements BookView {
    private ImageView coverView;
    private TextView contentView;
    TextView progressText;
    ImageView downloadButton;
    MyProgressView progressView;
    private ImageView finishButton;
    private ImageView listenButton;
    private BackTitle titleBar;
    private ImageView readButton;
    private RelativeLayout listenReadLayout;
    private TextView listenText;
    private TextView readText;
    private Intent intent;
    /**
     * Unique audio and image URLs of the current book detail, in page order; its size becomes
     * totalNum.
     */
    private List<String> resourceUrls;
    /**
     * Number of files expected. It stays 0 until updateData runs.
     */
    private int totalNum;
    /**
     * Count of completed files, kept as a float so that progress / totalNum divides without
     * truncation.
     */
    private float progress = 0.0F;
    private MessageDialog noNetDialog;
    MessageDialog noWifiDialog;
    private MessageDialog downloadErrorDialog;

    /**
     * Set from the intent extra in onCreate. Its bookLid, version, level and coverImage feed
     * paths, analytics and the detail model.
     */
    BookInfoModel.BookThemeListEntity.BookListEntity book;
    /**
     * Detail model for the book, assigned in updateData. The listen and read actions read its
     * pages and set its level.
     */
    BookDetailModle bookDetail;

    /**
     * Builds the launch intent. The book goes in as a Serializable extra under the key book, which
     * is the key onCreate reads back.
     */
    public static Intent getStartIntent(Context context, BookInfoModel.BookThemeListEntity.BookListEntity book) {
        Intent intent = new Intent(context, BookActivity.class);
        intent.putExtra("book", book);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(BookActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        titleBar = findViewById(R.id.titleRL);
        contentView = findViewById(R.id.content);
        progressText = findViewById(R.id.progress);
        downloadButton = findViewById(R.id.download);
        listenText = findViewById(R.id.tv_listen);
        readText = findViewById(R.id.tv_read);
        downloadButton.setOnClickListener(view -> {
            startDownload();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        finishButton = findViewById(R.id.finish);
        progressView = findViewById(R.id.loading);
        listenReadLayout = findViewById(R.id.listen_readRl);
        coverView = findViewById(R.id.book_src);
        Typeface Typeface = FontManager.getTypeface("DNAB");
        progressText.setTypeface(Typeface);
        contentView.setTypeface(Typeface);
        listenText.setTypeface(Typeface);
        readText.setTypeface(Typeface);
        intent = getIntent();
        if (intent != null) {
            // The extra is read with getSerializableExtra, so the entity must stay Serializable
            // for the launch intent to carry it.
            book = (BookInfoModel.BookThemeListEntity.BookListEntity) intent.getSerializableExtra("book");
            contentView.setText(book.nameEn);
            ImageLoader.loadImage(BookActivity.this, book.coverImage, R.mipmap.defaulr,
                    getResources().getDimensionPixelSize(R.dimen.dp_12), RoundedCornersTransformation.CornerType.ALL, coverView);
        }
        listenButton = findViewById(R.id.listen);
        // Assumes bookDetail is already set. Copies the book's level onto the detail and opens the
        // picture book with mode 0, where the read path uses 1.
        listenButton.setOnClickListener(view -> {
            bookDetail.level = book.level;
            PictureBookActivity.starActivity(BookActivity.this, bookDetail, 0);
            trackListenClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        readButton = findViewById(R.id.read);
        // Asks the presenter whether the book is already stored; the answer arrives through
        // updateUI. onResume repeats the same check, so on first launch it runs twice.
        presenter.checkLocalResources(this, book);
        ActivityInfo.endTraceActivity(BookActivity.class.getName());

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(BookActivity.class.getName());
        super.onResume();
        // Re-checks each time the screen comes back to the foreground, so the buttons reflect
        // files written in the meantime.
        if (presenter != null) {
            presenter.checkLocalResources(this, book);
        }
        ActivityInfo.endResumeTrace(BookActivity.class.getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        // Before any detail arrives both counters are 0, and after a finished download they are
        // equal. In both cases pauseDownload is skipped.
        if (progress != totalNum) {
            if (presenter != null) {
                presenter.pauseDownload(this, bookDetail);
            }
        }
    }

    @Override
    public void showDownloadErro() {
        // Creates the dialog once. If an older instance exists but is hidden, it is dropped and
        // the method recurses once to build a fresh one. If it is still showing, nothing happens,
        // so repeated errors never stack dialogs.
        if (downloadErrorDialog == null) {
            // Confirming calls showDownloadState, which returns the screen to the download button.
            // The cancel button is hidden and back cannot dismiss the dialog.
            downloadErrorDialog = new MessageDialog(this, new DownloadErrorCallback(this));
            downloadErrorDialog.showCancelButton(false);
            downloadErrorDialog.setConfirmText("重试");
            downloadErrorDialog.setCancelable(false);
            downloadErrorDialog.setMessage(getResources().getString(R.string.download_erro));
            downloadErrorDialog.show();
        } else if (!downloadErrorDialog.isShowing()) {
            downloadErrorDialog = null;
            showDownloadErro();
        }
    }

    @Override
    public void showNoNetDialog() {
        // Uses the same create-or-rebuild pattern as showDownloadErro, so a second network error
        // while the dialog is up adds nothing.
        if (noNetDialog == null) {
            noNetDialog = new MessageDialog(this, new NetErrorCallback(this));
            noNetDialog.showCancelButton(false);
            noNetDialog.setConfirmText("好的");
            noNetDialog.setCancelable(false);
            noNetDialog.setMessage(getResources().getString(R.string.no_net));
            noNetDialog.show();
        } else if (!noNetDialog.isShowing()) {
            noNetDialog = null;
            showNoNetDialog();
        }
    }

    /**
     * Unlike the other dialogs, this one is always rebuilt: any previous instance is dismissed
     * first, so at most one is showing.
     */
    public void showNoWifiDialog() {
        if (noWifiDialog != null) {
            noWifiDialog.dismiss();
            noWifiDialog = null;
        }
        noWifiDialog = new MessageDialog(this, new NoWifiCallback(this));
        noWifiDialog.setCancelText("取消");
        noWifiDialog.setConfirmText("下载");
        noWifiDialog.setMessage(getResources().getString(R.string.no_wifi));
        noWifiDialog.show();
    }

    @Override
    public void updateData(BookDetailModle bookDetailModle) {
        if (bookDetailModle != null) {
            resourceUrls = new ArrayList<>();
            for (int i = 0; i < bookDetailModle.bookPages.size(); i++) {
                String audioUrl = bookDetailModle.bookPages.get(i).audioUrl;
                String imageUrl = bookDetailModle.bookPages.get(i).imageUrl;
                if (!TextUtils.isEmpty(audioUrl) && !resourceUrls.contains(audioUrl)) {
                    resourceUrls.add(audioUrl);
                }
                if (!TextUtils.isEmpty(imageUrl) && !resourceUrls.contains(imageUrl)) {
                    resourceUrls.add(imageUrl);
                }
            }
            totalNum = resourceUrls.size();
            YMLog.info("BookActivity", "updateData resours toalNum = " + totalNum);
            bookDetailModle.coverImage = book.coverImage;
            bookDetail = bookDetailModle;
        }
    }

    @Override
    public void updateProgress() {
        // Called once per completed file; it pre-increments, then divides as floats. With totalNum
        // 3, the first call sets 1/3 and shows (int) 33.3 = 33%, and the third call sets 1.0 and
        // shows 100%.
        progressView.setProgress((++progress) / totalNum);
        progressText.setText((int) (progress / totalNum * 100) + "%");
        // On the last file, the spinner gives way to the finish mark and DelayedFinishTask is
        // posted 500 ms later. Each page then gets local paths under the app's external files dir
        // as book/bookLid/version/fileName, where the file name is the URL part after the last
        // slash: for example, .../p1.mp3 gives p1.mp3. The updated detail is then written as a
        // JSON cache into the book directory.
        if (progress == totalNum) {
            progressView.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new DelayedFinishTask(this), 500);
            // The directory path uses the list entry's bookLid and version, while the page paths
            // below use the detail's.
            String bookDirPath = getExternalFilesDir(null) + "/book/" +
                    book.bookLid + "/" + book.version;
            for (int i = 0; i < bookDetail.bookPages.size(); i++) {
                File file = new File(bookDetail.bookPages.get(i).audioUrl);
                String audioFileName = file.getName();
                String fileSourcePathAudio = getExternalFilesDir(null) + "/book/" +
                        bookDetail.bookLid + "/" + bookDetail.version + "/" + audioFileName;
                File file1 = new File(bookDetail.bookPages.get(i).imageUrl);
                String imageFileName = file1.getName();
                String fileSourcePathImage = getExternalFilesDir(null) + "/book/" +
                        bookDetail.bookLid + "/" + bookDetail.version + "/" + imageFileName;
                bookDetail.bookPages.get(i).audioAdress = fileSourcePathAudio;
                bookDetail.bookPages.get(i).imageAdress = fileSourcePathImage;
            }
            File bookDir = new File(bookDirPath);
            FileUtil.writeJsonCache(bookDir, bookDetail);
        }
    }

    @Override
    public void updateUI(boolean isLocal) {
        if (isLocal) {
            listenReadLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            finishButton.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            if (presenter != null) {
                presenter.refreshBookView(book);
            }
        } else {
            showDownloadState();
        }
    }

    @Override
    public void updateUI2(boolean isLevel, BookDetailModle bookDetail) {
        for (int j = 0; j < bookDetail.bookPages.size(); j++) {
            File file = new File(bookDetail.bookPages.get(j).audioUrl);
            String audioFileName = file.getName();
            String fileSourcePathAudio = getExternalFilesDir(null) + "/book/" +
                    bookDetail.bookLid + "/" + bookDetail.version + "/" + audioFileName;
            File file1 = new File(bookDetail.bookPages.get(j).imageUrl);
            String imageFileName = file1.getName();
            String fileSourcePathImage = getExternalFilesDir(null) + "/book/" +
                    bookDetail.bookLid + "/" + bookDetail.version + "/" + imageFileName;
            bookDetail.bookPages.get(j).audioAdress = fileSourcePathAudio;
            bookDetail.bookPages.get(j).imageAdress = fileSourcePathImage;
        }
        listenReadLayout.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // isLevel true wires read to ReadClickListener, which starts the permission flow.
        // Otherwise read stays clickable but only shows a toast asking the child to listen to the
        // book once before reading along.
        if (isLevel) {
            ImageLoader.loadImage(BookActivity.this, R.mipmap.read, readButton);
            readButton.setOnClickListener(new ReadClickListener(this));
        } else {
            ImageLoader.loadImage(BookActivity.this, R.mipmap.no_read, readButton);
            readButton.setEnabled(true);
            readButton.setOnClickListener(v -> {
                ToastUtil.showToast("宝贝先听一遍绘本再跟读哦");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Resets to the pre-download layout, with the download button and the Download label visible
     * and everything else hidden. Both error dialogs' confirm buttons also lead here.
     */
    final void showDownloadState() {
        listenReadLayout.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        finishButton.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText("Download");
        progressView.setVisibility(View.GONE);
    }

    /**
     * Resets the counter so a retry starts from zero. Only network type wifi starts the download
     * and switches to the progress view; none shows the no-network dialog, and any other type asks
     * for confirmation first.
     */
    private void startDownload() {
        progress = 0.0F;
        String currentNetwork = DeviceUtil.getNetworkType(this);
        if ("wifi".equals(currentNetwork)) {
            trackDownloadClick();
            presenter.downloadBook(this, book);
            downloadButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else if ("none".equals(currentNetwork)) {
            showNoNetDialog();
        } else {
            showNoWifiDialog();
        }
    }

    /**
     * Each of the three trackers sends the book id and level under its own event name. A
     * JSONException is only printed.
     */
    private void trackListenClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("picture_book_id", book.bookLid);
            jsonObject.put("current_level", book.level);
            StatisticsUtil.trackEvent("picture_book_listen_click", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void trackReadClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("picture_book_id", book.bookLid);
            jsonObject.put("current_level", book.level);
            StatisticsUtil.trackEvent("picture_book_read_click", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void trackDownloadClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("picture_book_id", book.bookLid);
            jsonObject.put("current_level", book.level);
            StatisticsUtil.trackEvent("picture_book_download_click", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The permission results come back to checkUploadPermission: true after a grant, false after a
     * denial.
     */
    void requestPermissions(String... permissionCodes) {
        new BookPermissionRequest(this, this, permissionCodes);
    }

    /**
     * Gates reading on a per-user consent flag stored under upload_media_permission plus the user
     * id; the id is empty when none is set, and null counts as empty. If the flag is not true, the
     * consent dialog appears whatever jumpe is. With the flag true, jumpe true opens the picture
     * book in mode 1 and false does nothing; for example, a denied permission with stored consent
     * ends here silently.
     */
    void checkUploadPermission(boolean jumpe) {
        String userUID = "";
        if (TextUtils.isEmpty(UserSession.getUser().getUserUid())) {
            userUID = "";
        } else {
            userUID = UserSession.getUser().getUserUid();
        }
        if (!AppPreferences.getInstance().getBoolean("upload_media_permission" + userUID, false)) {
            permissionDialog = new ConfirmDialog2(this,
                    getString(R.string.upload_media_permission),
                    getString(R.string.reject_upload_media_permission),
                    getString(R.string.allow_upload_media_permission),
                    new PermissionDialogListener(this, userUID, jumpe));
            permissionDialog.show();
        } else if (jumpe) {
            bookDetail.level = book.level;
            YMLog.warn("bookDetailModle", bookDetail.bookPages.get(0).bookPageLid + "  ****");
            PictureBookActivity.starActivity(BookActivity.this, bookDetail, 1);
            trackReadClick();
        }
    }

    /**
     * Holds the consent dialog built in checkUploadPermission.
     */
    private Dialog permissionDialog;

    @Override
    protected BookResourcePresenter createPresenter() {
        return new BookResourcePresenter();
    }
}
