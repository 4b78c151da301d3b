/*
 * Presenter for the web view screen that runs RxJava pipelines for share data and images. Network
 * and decoding work runs on the io scheduler, and results reach observer and consumer classes on
 * the main thread. It also times one study segment: setCourseInfo stores the module and starts the
 * clock, and detachView reports the elapsed time at most once. Observers of the two fetchRawUrl
 * pipelines are kept in disposables, which detachView clears.
 */
package com.evrirex.yummy.app.common.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CourseDetailScheduleModel;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.ShareBean;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

@Instrumented
public class WebViewPresenter extends BasePresenter<ShareView> implements WebViewView {

    /**
     * clear disposes the held observers but leaves the container usable for later subscriptions.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * While false, reportStudyDuration returns without reporting.
     */
    private boolean enabled = false;
    private String moduleId = "";
    private String pageSource = "";
    private long startTime = 0;
    /**
     * Set after a report, so detachView sends the segment at most once.
     */
    private boolean reported = false;

    /**
     * Reports the time since setCourseInfo only when enabled and not yet reported, and only if the
     * class manager has a course detail with a schedule and a submodule for moduleId. A missing
     * parent module still reports, with an empty name. E.g. startTime 10000 and now 70000 give an
     * interval of 60000 ms.
     */
    private void reportStudyDuration() {
        StudyCourseDetailModel studyCourseModel = ClassManager.getInstance().getStudyCourseDetailModel();
        if (!enabled || null == studyCourseModel || reported) {
            return;
        }
        CourseDetailScheduleModel courseScheduleModel = studyCourseModel.getSchedule();
        if (null == courseScheduleModel) {
            return;
        }
        CourseSubModuleModel courseSubModuleModel = ClassManager.getInstance().findSubmoduleByRefLid(moduleId);
        CourseModuleModel courseModuleModel = ClassManager.getInstance().findModuleBySubmoduleRefLid(moduleId);
        String moduleName = courseModuleModel != null ? courseModuleModel.getModuleCnName() : "";
        if (courseSubModuleModel != null) {
            boolean isFinished = courseSubModuleModel.isFinished();
            long interval = System.currentTimeMillis() - startTime;

            StatisticsUtil.reportStudyCourseDetailSegment(courseScheduleModel.getCourseGrade(),
                    courseScheduleModel.getLevel(), pageSource,
                    courseScheduleModel.getLessonTypeName(), moduleId,
                    moduleName, interval, interval, true);
            reported = true;
        }
    }

    /**
     * Appends the current epoch millis to url with no separator, e.g. "a.png?v=" at time 123 gives
     * "a.png?v=123"; a null url yields only the digits.
     */
    final String appendTimestamp(String url) {
        String version = String.valueOf(System.currentTimeMillis());
        if (url == null) {
            return version;
        } else {
            return url + version;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing first keeps pending downloads from delivering to the detached view, before the
        // duration report runs.
        disposables.clear();
        reportStudyDuration();
    }

    public void handleShareRequest(String awardType, String lessonType) {
        // The user is read on the calling thread; LessonEnterMapper runs on io, and
        // LessonEnterObserver receives on the main thread.
        io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new LessonEnterMapper(this, awardType, lessonType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LessonEnterObserver(this));
    }

    public void requestCourseInfo(String gradeCode) {
        PhotoSaveObserver observer = new PhotoSaveObserver(this);
        RetrofitClient.getInstance().getApiService().fetchRawUrl(gradeCode)
                .subscribeOn(Schedulers.io())
                .map(new SavePhotoMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Added so detachView can cancel this download.
        disposables.add(observer);
    }

    /**
     * Encodes bitmap as PNG into a byte array. When recycle is true, the bitmap is recycled after
     * compression, and the caller must not use it afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Downloads weixinImage; WebpageShareMapper builds the share data from the response with url,
     * title, description and type, and PicDownloadObserver receives it on the main thread.
     */
    public void loadShareData(int shareType, String shareTitle, String shareDesc, String url, String weixinImage) {
        PicDownloadObserver observer =
                new PicDownloadObserver(this, weixinImage);
        RetrofitClient.getInstance().getApiService().fetchRawUrl(weixinImage)
                .subscribeOn(Schedulers.io())
                .map(new WebpageShareMapper(this, url, shareTitle, shareDesc, shareType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Call before detachView for a report to be sent; calling again restarts the timer but does
     * not clear reported.
     */
    public void setCourseInfo(boolean enabled, String pageSource, String moduleId) {
        this.enabled = enabled;
        this.pageSource = pageSource;
        this.moduleId = moduleId;
        this.startTime = System.currentTimeMillis();
    }

    public void saveImageFromUri(final int shareType, Uri imageUri) {
        // Base64BitmapSource reads imageUri off the main thread; bitmaps go to ShareImageConsumer
        // and errors to Base64ErrorConsumer.
        Flowable<Bitmap> observable = Flowable.create(new Base64BitmapSource(this, imageUri), BackpressureStrategy.BUFFER);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareImageConsumer(this, shareType), new Base64ErrorConsumer(this));
    }


    public void shareBase64Image(final int shareType, final ShareBean shareBean) {
        Flowable<Bitmap> observable = Flowable.create(emitter -> {
            String base64String = shareBean.imgData;
            // Strips one PNG data-URI prefix, e.g. "data:image/png;base64,AAAA" becomes "AAAA";
            // other prefixes reach the decoder unchanged.
            if (!TextUtils.isEmpty(base64String) && shareBean.imgData.contains("data:image/png;base64,")) {
                base64String = base64String.replaceFirst("data:image/png;base64,", "");
            }
            // Invalid Base64 makes decode throw, which Flowable.create routes to
            // ScreenshotErrorConsumer.
            byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            // An undecodable image is only logged: nothing is emitted, so neither consumer is
            // called.
            if (null == bitmap) {
                YMLog.debug("WebViewPresenter", "newBase64String to bitmap result is null");
            } else {
                emitter.onNext(bitmap);
            }
        }, BackpressureStrategy.BUFFER);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareBitmapConsumer(this, shareBean, shareType), new ScreenshotErrorConsumer(this));
    }

}
