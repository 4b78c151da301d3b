/*
 * Presenter for the photo screen. It downloads the background image, renders views to bitmaps,
 * saves a rendered view as a JPEG, builds share requests, calls the lesson-enter API and sends
 * study statistics. Background work runs on the io scheduler, and results return on the main
 * thread through small observer and consumer classes; these skip delivery when no view is
 * attached. setCourseInfo should come first, because it stores the ids, starts the study timer and
 * captures the schedule that the report methods need. detachView sends the study duration.
 */
package com.evrirex.yummy.app.business.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CourseDetailScheduleModel;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class TakePhotoPresenter extends BasePresenter<TakePhotoViewCallbacks> implements TakePhotoContract {
    /**
     * Only the background download is added here, so clearDisposables stops just that request; the
     * capture, save and lesson-enter subscriptions are not tracked.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private String courseId = "";
    private String subModuleId = "";
    private long startTime = 0;
    /**
     * Keeps the study duration from being sent more than once per presenter.
     */
    private boolean reported = false;
    private CourseDetailScheduleModel courseSchedule;
    /**
     * Needs a loaded course model with a schedule and a submodule found by subModuleId. Otherwise
     * nothing is sent and reported stays false. The duration is milliseconds since setCourseInfo:
     * started at 1000 and now at 61000 gives 60000, which is passed for both duration arguments.
     */
    private void reportStudyDuration(){
        StudyCourseDetailModel courseModel = ClassManager.getInstance().getStudyCourseDetailModel();
        if (!reported && courseModel != null && courseModel.getSchedule() != null) {
            CourseDetailScheduleModel schedule = courseModel.getSchedule();
            CourseSubModuleModel subModuleModel = ClassManager.getInstance().findSubmoduleByRefLid(subModuleId);
            CourseModuleModel moduleModel = ClassManager.getInstance().findModuleBySubmoduleRefLid(subModuleId);
            String moduleName = "";
            // A missing module only leaves the module name blank; the report is still sent.
            if (moduleModel != null) {
                moduleName = moduleModel.getModuleCnName();
            }
            if (subModuleModel != null) {
                boolean isPass = subModuleModel.isFinished();
                long presentTime = System.currentTimeMillis();
                long duration = presentTime - startTime;
                //上报实际学习时间
                StatisticsUtil.reportStudyCourseDetailSegment(schedule.getCourseGrade(), schedule.getLevel(), courseId, schedule.getLessonTypeName(),
                        subModuleId, moduleName, duration, duration, true);
                reported = true;
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        reportStudyDuration();
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public void reportTakePhotoEvent() {
        if (courseSchedule != null)
            StatisticsUtil.reportHighlightMomentCancel(courseSchedule.getCourseGrade(), courseSchedule.getLevel(),
                courseId, courseSchedule.getLessonTypeName());
    }

    public void reportRetakeEvent() {
        if (courseSchedule != null)
            StatisticsUtil.reportHighlightMomentDownload(courseSchedule.getCourseGrade(), courseSchedule.getLevel(),
                    courseId, courseSchedule.getLessonTypeName());
    }

    public void reportSaveEvent() {
        if (courseSchedule != null)
            StatisticsUtil.reportHighlightMomentShare(courseSchedule.getCourseGrade(), courseSchedule.getLevel(),
                    courseId, courseSchedule.getLessonTypeName());
    }

    public void reportShareEvent() {
        if (courseSchedule != null)
            StatisticsUtil.reportHighlightMomentPhotograph(courseSchedule.getCourseGrade(), courseSchedule.getLevel(),
                    courseId, courseSchedule.getLessonTypeName());
    }

    public void setCourseInfo(String courseId, String subModuleId) {
        this.courseId = courseId;
        this.subModuleId = subModuleId;
        // Starts the study timer; calling setCourseInfo again restarts it.
        startTime = System.currentTimeMillis();
        StudyCourseDetailModel studyCourseDetailModel = ClassManager.getInstance().getStudyCourseDetailModel();
        // Without a loaded course model, courseSchedule keeps its previous value, null at first,
        // and the four report*Event methods then do nothing.
        if (null != studyCourseDetailModel) {
            courseSchedule = studyCourseDetailModel.getSchedule();
        }
    }

    public void downloadPhotoBackground(String url) {
        // The observer is also the disposable added below, so clearDisposables cancels an
        // in-flight download together with its view callback.
        BackgroundPhotoObserver observer = new BackgroundPhotoObserver(this);
        RetrofitClient.getInstance().getApiService()
                .fetchRawUrl(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ResponseToBitmapFunction(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add(observer);
    }

    public void captureView(int viewId, View view) {
        // The result carries viewId so the view can tell which capture finished; a failure reports
        // null for the same id.
        io.reactivex.Observable<View> viewObservable = io.reactivex.Observable.just(view);

        viewObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ViewToBitmapFunction(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ViewBitmapConsumer(this, viewId),
                        new ViewBitmapErrorConsumer(this, viewId));
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view that has not
     * been measured has a width or height of 0, which makes createBitmap throw. The exception is
     * logged and null is returned.
     */
    final Bitmap createBitmapFromView(View view) {
        Bitmap target = null;
        try {
            target = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            YMLog.info("TakePhotoPresenter", "getBitmapFromView error = " + e.toString());
        }
        return target;
    }

    /**
     * type 1 selects the chat session scene, and any other value selects the timeline scene. The
     * request is handed to the view instead of being sent here, so the view must dispatch it.
     */
    public void shareBitmap(int type, Bitmap bitmap) {
        WXImageObject imageObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = "";
        msg.description = "";
        msg.mediaObject = imageObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Ids are "webpage" followed by the current millis, for example webpage12345, so two
        // shares in the same millisecond get the same id.
        req.transaction = generateTransactionId("webpage");
        req.message = msg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        TakePhotoViewCallbacks callbacks = getView();
        if (callbacks != null) {
            callbacks.onSharedSuccess(req);
        }
    }

    private String generateTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    public void savePhoto(View shotView)
    {
        // A path reaches PhotoSavedConsumer. Any error reaches PhotoSaveErrorConsumer, including a
        // null path from ViewToPathFunction, which RxJava 2 treats as an error.
        io.reactivex.Observable<View> observable = io.reactivex.Observable.just(shotView);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ViewToPathFunction(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PhotoSavedConsumer(this), new PhotoSaveErrorConsumer(this));
    }

    public void enterLesson(String lessonId, String subModuleId)
    {
        // UserSession.getUser() is read on the calling thread when the chain is built, and only
        // the API call runs on io. Single.just throws at once on a null user.
        io.reactivex.Single.just(UserSession.getUser())
                .flatMapObservable(new UserToLessonEnterFunction(this, lessonId, subModuleId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LessonEnterObserver(this));
    }

    /**
     * Writes to files/monkeyabc/<random UUID>.jpg in app-internal storage at JPEG quality 100. It
     * returns the full path, or null when the file cannot be opened or written. Each call creates
     * a new file.
     */
    public String saveBitmapToFile(android.graphics.Bitmap bitmap) {
        FileOutputStream fos = null;
        File dir = new File(YMApplication.getInstance().getFilesDir().getAbsolutePath() + "/monkeyabc/");
        if (!dir.exists()) {
            // The mkdirs result is not checked; if the directory is still missing, opening the
            // stream fails and null is returned.
            dir.mkdirs();
        }
        String fileName = YMApplication.getInstance().getFilesDir().getAbsolutePath()
                + "/monkeyabc/" + UUID.randomUUID().toString() + ".jpg";
        File file = new File(fileName);
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
