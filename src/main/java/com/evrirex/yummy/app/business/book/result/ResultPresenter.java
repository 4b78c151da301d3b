/*
 * Backs the finish screen shown after listening to or reading a picture book. setBookData stores
 * the book, mode and batch number and at once submits the finish. ResultSubscriber then puts the
 * returned BookResultModle in result, and ShareRequestMapper reads it for the share text, so
 * sharing relies on that response having arrived. Tracking calls attach the level and book id. The
 * permission flow goes requestPermissions, PermissionResultListener, handlePermissionResult, and
 * then either opens read mode or shows the consent dialog.
 */
package com.evrirex.yummy.app.business.book.result;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.ai.ReadRecordUploader;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.BookResultModle;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.core.network.rx.transformer.NetworkTransformer;
import com.evrirex.yummy.app.core.network.rx.transformer.ResponseTransformer;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.widget.ConfirmDialog2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ResultPresenter extends BasePresenter<ResultView> implements ResultPresenterContract {

    /**
     * Log tag used by ResultSubscriber for HTTP errors.
     */
    static final String TAG = "I";

    /**
     * Read by PermissionDialogListener when it opens read mode.
     */
    BookDetailModle book;// 绘本详情
    /**
     * Filled by ResultSubscriber and read when building share messages.
     */
    BookResultModle result;//  结果页数据
    private int mode;// 0=听，1=读
    private long batchNum;// 本次学习批次号
    private Map<Integer, ReadRecordModel> readRecords;// 本次学习记录
    private Dialog permissionDialog;// 获取权限弹框

    /**
     * 公共参数
     * current_level : 当前课程等级
     * picture_book_id : 绘本id
     */
    private JSONObject buildLogParams() {
        // A missing book gives an empty object, so the event is still tracked without parameters;
        // each call returns a new object, so logShareDetail can add keys to it.
        if (book == null) return new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("current_level", book.level);
            object.put("picture_book_id", book.bookLid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YMLog.warn("埋点", JSONObjectInstrumentation.toString(object));
        return object;
    }

    /**
     * 再读一次按钮
     */
    public void logReadAgain() {
        StatisticsUtil.trackEvent("read_finish_page_read_again", buildLogParams());
    }

    /**
     * 页面展示
     */
    public void logExpose() {
        // 听成功
        if (mode == 0) {
            StatisticsUtil.trackEvent("listen_finish_page_expose", buildLogParams());
            // 读成功
        } else if (mode == 1) {
            StatisticsUtil.trackEvent("read_finish_page_expose", buildLogParams());
        }
    }

    /**
     * 分享按钮
     */
    public void logShare() {
        StatisticsUtil.trackEvent("read_finish_page_share", buildLogParams());
    }

    /**
     * 去阅读按钮
     */
    public void logReadClick() {
        StatisticsUtil.trackEvent("listen_finish_page_read_click", buildLogParams());
    }

    public void submitFinish(int type) {
        HashMap<String, Object> post = new HashMap<>();
        post.put("type", type);
        // book must be set first, as setBookData does, because bookLid and version are read
        // straight from it.
        post.put("bookLid", book.bookLid);
        post.put("version", book.version);
        post.put("batchNum", batchNum);
        RetrofitClient.getInstance().getApiService().uploadBook(post)
                .compose(new ResponseTransformer<>())
                .doOnSubscribe(new ProgressShowConsumer(this))
                .subscribe(new ResultSubscriber(this, type));
    }

    public void logShareDetail(int scene) {
        JSONObject object = buildLogParams();
        try {
            // Scene 1 and 2 name the channel and 0 marks a cancel; any other scene adds no channel
            // key.
            if (scene == 1) object.put("share_channel", "好友");
            else if (scene == 2) object.put("share_channel", "朋友圈");
            else if (scene == 0) object.put("share_channel", "取消分享");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.trackEvent("read_finish_page_share_detail", object);
    }

    // 为微信分享生成带时间戳的transaction
    final String withTimestamp(String str) {
        // "webpage" becomes "webpage" followed by the current milliseconds; null gives the
        // milliseconds alone.
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    public void setBookData(BookDetailModle data, int mode, long batch) {
        book = data;
        this.mode = mode;
        batchNum = batch;
        // Mode 0 submits type 1 and any other mode submits type 2; that type also reaches
        // showResultView.
        if (mode == 0) {
            submitFinish(1);
        } else {
            submitFinish(2);
        }
    }

    public void setReadRecords(Map<Integer, ReadRecordModel> records,
                               ReadRecordUploader.UploadCallback callback) {
        readRecords = records;
        // The map is stored and its upload starts at once.
        loadReadRecords(callback);
    }

    public void loadReadRecords(ReadRecordUploader.UploadCallback callback) {
        // A new uploader for each call, reporting to the caller's callback; it uploads the stored
        // map, which is null unless setReadRecords ran.
        ReadRecordUploader uploader = new ReadRecordUploader();
        uploader.setCallback(callback);
        uploader.uploadRecords(readRecords);
    }

    public void sendShareRequest(int scene, String url, String shareXid) {
        // Downloads the bytes for shareXid, turns them into a WeChat request with
        // ShareRequestMapper and hands it to ShareRequestSubscriber.
        RetrofitClient.getInstance().getApiService().fetchRawUrl(shareXid)
                .map(new ShareRequestMapper(this, url, scene))
                .compose(new NetworkTransformer<>())
                .subscribe(new ShareRequestSubscriber(this));
    }

    public static byte[] compressToPng(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling is safe once compress has written the bytes out.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void requestPermissions(final Activity activity, String... permissions) {
        // The request object is created only for the work its constructor and callbacks do.
        new PermissionResultListener(this, activity, permissions, activity);
    }

    // 发起无权限弹框
    void handlePermissionResult(Activity activity, boolean show) {
        String userUid;
        // A user without an id shares the "" key suffix, matching PermissionDialogListener.
        if (TextUtils.isEmpty(UserSession.getUser().getUserUid())) {
            userUid = "";
        } else {
            userUid = UserSession.getUser().getUserUid();
        }
        if (AppPreferences.getInstance().
                getBoolean("upload_media_permission" + userUid, false)) {
            // With stored consent, only a granted request navigates; a denied one does nothing.
            if (show) {
                PictureBookActivity.starActivity(activity, book, 1);
                activity.finish();
            }
        } else {
            // Without stored consent the dialog is shown on every call, and show is passed on to
            // decide whether allowing should navigate.
            permissionDialog = new ConfirmDialog2(activity,
                    activity.getString(R.string.upload_media_permission),
                    activity.getString(R.string.reject_upload_media_permission),
                    activity.getString(R.string.allow_upload_media_permission),
                    new PermissionDialogListener(this, userUid, activity, show));
            permissionDialog.show();
        }
    }
}
