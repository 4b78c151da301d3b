/*
 * Coordinates the experience-course detail screen. loadCourse records the course id and fetches
 * the goods group detail, which SaleDetailCallback stores in goodsGroupDetail and passes to the
 * view. init stores the context and checks the user session, opening the booking picker or, on
 * error, the login screen. The picker is a PurchaseDialogController built from the stored detail
 * with this presenter as listener. Its selection triggers a level recommendation request whose
 * result reopens the picker at the level dialog, and a pre-book choice opens the order screen.
 * Both the picker and the recommendation request need goodsGroupDetail loaded first.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.GenerationListBean;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.model.StudyDurationListBean;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.levelrecommend.dialog.PurchaseDialogController;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

public class ExperiencePresenter extends BasePresenter<ExperienceDetailView> implements ExperienceView,
        PurchaseDialogController.PreBookListener, PurchaseDialogController.SelectionListener,
        PurchaseDialogController.BackgroundListener {


    /**
     * Log tag shared with RecommendCallback and SaleDetailCallback; goodsGroupDetail below is
     * package-private so SaleDetailCallback can write it.
     */
    static final String TAG = "n";

    /**
     * 商品组详情
     */
    GoodsGroupDetail goodsGroupDetail;
    /**
     * 年级和时长动态选择
     */
    private PurchaseDialogController bookingPicker;
    /**
     * Assigned by fetchUserUid.
     */
    private String userUid;

    /**
     * Set by loadCourse and passed to each new PurchaseDialogController.
     */
    private int courseId;
    private Context context;


    /**
     * Single.just with no scheduler emits on the calling thread, so userUid is assigned before the
     * return, from the session user read at call time.
     */
    @SuppressLint("CheckResult")
    private String fetchUserUid() {
        Single.just(UserSession.getUser())
                .subscribe(user -> {
                    userUid = user.getUserUid();
                });
        return userUid;
    }

    /**
     * 登录校验
     * 验证是否登录，跳转预约体验课界面
     */
    @SuppressLint("CheckResult")
    public void checkLogin() {
        // The session user is read at once and delivered on the main thread. Success opens the
        // booking picker, which does nothing until the detail has loaded; an error opens login.
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> openBookingPicker(), throwable -> {
                    ExperienceDetailView view = getView();
                    view.openLoginActivity();
                });
    }


    /**
     * 获取学生最新信息
     */
    @SuppressLint("CheckResult")
    public void loadStudentInfo() {
        // Requests the student by the current user uid; the result reaches the view through
        // StudentInfoCallback.
        RetrofitClient.getInstance().getApiService()
                .getStudentInfoByLid(fetchUserUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudentInfoCallback(this));
    }

    /**
     * 显示年级和时长选择弹窗
     */
    public void openBookingPicker() {
        // Each call builds a new controller from the stored detail's start time, generation list
        // and study duration list, replacing any earlier one. It registers this presenter for the
        // controller's pre-book, selection and background callbacks.
        if (goodsGroupDetail != null) {
            ExperienceDetailView view = getView();
            if (view != null) {
                view.showDialogBackGround();
            }
            bookingPicker = new PurchaseDialogController(context, courseId,
                    goodsGroupDetail.getCommon().getCourseStartTime(),
                    goodsGroupDetail.getCommon().getGenerationList(),
                    goodsGroupDetail.getCommon().getStudyDurationList());
            bookingPicker.setPreBookListener(this);
            bookingPicker.setSelectionListener(this);
            bookingPicker.setBackgroundListener(this);
            bookingPicker.showGoodsDialog();
        }
    }

    /**
     * 隐藏背景层
     */
    @Override
    public void hideDialogBackGround() {
        // Reached through the controller's background listener; forwards to the view if one is
        // attached.
        ExperienceDetailView view = getView();
        if (view != null) {
            view.hideDialogBackGround();
        }
    }

    /**
     * 详情数据
     */
    @SuppressLint("CheckResult")
    public void loadExperienceDetail(int id) {
        // Network state is reported to the view first. When offline, the request is skipped and no
        // progress dialog is shown. The view captured here is the one SaleDetailCallback later
        // updates.
        boolean isNetDeviceAvailable = DeviceUtil.isNetworkAvailable();
        ExperienceDetailView view = getView();
        if (view != null) {
            view.isNetDeviceAvailable(isNetDeviceAvailable);
        }
        if (!isNetDeviceAvailable) {
            return;
        }
        if (view != null) {
            view.showProgressDialog();
        }
        RetrofitClient.getInstance().getApiService()
                .getGoodsGroupDetail(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaleDetailCallback(this, view));
    }

    /**
     * Remembers the id for the picker and loads the goods group with that same id.
     */
    public void loadCourse(int courseId) {
        this.courseId = courseId;
        loadExperienceDetail(courseId);
    }

    /**
     * 打开预约界面
     */
    @Override
    public void openPreBookOrderActivity(String goodsLid, int price) {
        // The background is hidden before the order screen opens.
        ExperienceDetailView view = getView();
        if (view != null) {
            view.hideDialogBackGround();
            view.openPreBookOrderActivity(goodsLid, price);
        }
    }

    /**
     * Stores the context used to build the picker, then checks login.
     */
    public void init(Context applicationContext) {
        this.context = applicationContext;
        checkLogin();
    }

    /**
     * 请求级别推荐
     */
    @Override
    @SuppressLint("CheckResult")
    public void onSelected(GenerationListBean generation, StudyDurationListBean studyDuration) {
        ExperienceDetailView view = (ExperienceDetailView) getView();
        if (view != null) {
            view.showProgressDialog();
        }
        // The generation lid is sent as the previous part and the study duration lid as the
        // current part; the two display names travel through RecommendCallback to
        // onRecommendLoaded.
        String previousPartLid = generation.getLid();
        String currentPartLid = studyDuration.getLid();
        String goodsGroupLid = goodsGroupDetail.getCommon().getGoodsGroupLid();
        String name = generation.getName();
        String name1 = studyDuration.getName();
        RetrofitClient.getInstance().getApiService()
                .getCourseRecommend(goodsGroupLid, previousPartLid, currentPartLid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendCallback(this, name, name1));
    }

    /**
     * Dismisses the progress dialog from onSelected and switches the existing picker to its level
     * dialog with the recommendation, the age name and the duration name. With no picker, only the
     * dialog is dismissed.
     */
    public void onRecommendLoaded(LevelRecommendModel model, String name, String name1) {
        ExperienceDetailView view = (ExperienceDetailView) getView();
        if (view != null) {
            view.dismissProgressDialog();
        }
        if (bookingPicker != null) {
            bookingPicker.setLevelRecommend(model);
            bookingPicker.setStuAge(name);
            bookingPicker.setStudyDuration(name1);
            bookingPicker.setPreBookListener(this);
            bookingPicker.showLevelDialog();
        }
    }
}
