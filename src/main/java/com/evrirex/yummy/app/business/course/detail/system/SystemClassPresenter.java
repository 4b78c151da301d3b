/*
 * Drives the system-class detail screen through a fixed sequence of steps. checkNetworkAndLogin
 * reports network state; when online, it shows progress, checks the session user and then loads
 * the class detail, whose callback stores classModel. show records the context and source type,
 * then opens the purchase dialog, which is built from classModel, gradeId and type. A selection in
 * that dialog triggers the recommendation request, whose callback comes back through
 * onLevelRecommendLoaded to show the level dialog. All network results are observed on the main
 * thread and reach the screen through getView().
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.annotation.SuppressLint;
import android.content.Context;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.GenerationListBean;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.model.StudyDurationListBean;
import com.evrirex.yummy.app.model.SystemClassModel;
import com.evrirex.yummy.app.model.User;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.levelrecommend.dialog.PurchaseDialogController;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class SystemClassPresenter
        extends BasePresenter<SystemClassDetailView>
        implements SystemClassView,
        PurchaseDialogController.SelectionListener,
        PurchaseDialogController.PreBookListener,
        PurchaseDialogController.BackgroundListener {

    /**
     * Shared with the callbacks as their log tag.
     */
    static final String TAG = "q";

    /**
     * Last known user id. loadUserUid keeps the old value if the session user is now null.
     */
    private String userUid;

    /**
     * Built anew by each showPurchaseDialog call. onLevelRecommendLoaded does nothing while it is
     * null.
     */
    private PurchaseDialogController generationDialog;

    /**
     * context and type are set by show and read later by showPurchaseDialog, so show must come
     * first.
     */
    private Context context;
    private int type;

    /**
     * Set by checkNetworkAndLogin and passed into the purchase dialog.
     */
    private int gradeId;

    /**
     * Package-visible so SystemClassCallback can store the loaded detail. It is null until then,
     * and showPurchaseDialog does nothing while it is null.
     */
    SystemClassModel classModel;

    private String loadUserUid() {
        User user = UserSession.getUser();
        if (user != null) {
            userUid = user.getUserUid();
        }
        return userUid;
    }

    @SuppressLint("CheckResult")
    public void loadUserThenShow() {
        // The success lambda ignores the user value and opens the dialog. The error path opens the
        // login page instead.
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> showPurchaseDialog(context), throwable -> {
                    SystemClassDetailView v = getView();
                    v.openLoginActivity();
                });
    }

    @SuppressLint("CheckResult")
    public void loadStudentInfo() {
        // Requests student info for the uid that loadUserUid resolves; StudentInfoCallback
        // delivers the result to the view.
        RetrofitClient.getInstance().getApiService()
                .getStudentInfoByLid(loadUserUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StudentInfoCallback(this));
    }

    @SuppressLint("CheckResult")
    public void loadClassDetail() {
        RetrofitClient.getInstance().getApiService()
                .getSystemClassDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SystemClassCallback(this));
    }

    @Override
    public void hideDialogBackGround() {
        SystemClassDetailView view = getView();
        if (view != null) {
            view.hideDialogBackGround();
        }
    }

    @SuppressLint("CheckResult")
    public void checkNetworkAndLogin(int gradeId) {
        this.gradeId = gradeId;

        // 检测当前网络是否正常
        boolean isNetworkAvailable = DeviceUtil.isNetworkAvailable();
        final SystemClassDetailView view = getView();
        if (view != null) {
            view.isNetDeviceAvailable(isNetworkAvailable);
        }
        // When offline it returns here, before any progress dialog is shown, so nothing needs
        // dismissing.
        if (!isNetworkAvailable) {
            return;
        }
        if (view != null) {
            view.showProgressDialog();
        }

        // 检测是否已经登录
        Single.just(UserSession.getUser())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserLoginConsumer(this, view), new ErrorConsumer(this));
    }

    @Override
    public void openPreBookOrderActivity(String name, int type) {
        SystemClassDetailView view = getView();
        if (view != null) {
            view.hideDialogBackGround();
            view.openPreBookOrderActivity(name, type);
        }
    }

    // 弹出购买弹框
    public void show(Context context, int trialPointType) {
        // Stored for showPurchaseDialog, which the user subscription reaches asynchronously.
        this.context = context;
        this.type = trialPointType;
        loadUserThenShow();
    }

    public void showPurchaseDialog(Context context) {
        if (classModel != null) {
            final SystemClassDetailView view = getView();
            if (view != null) {
                view.showDialogBackGround();
            }
            // 处理当前期次的信息，用于在购买弹框展示
            String startTime = DateUtil.formatChineseDate(classModel.getCurrentPhase().getPhaseCourseStartTime());
            // The dialog receives the grade from checkNetworkAndLogin plus the class's generation
            // and study-duration lists for the selection step.
            generationDialog = new PurchaseDialogController(context, gradeId, startTime, classModel.getGenerationList(), classModel.getStudyDurationList());
            generationDialog.setSourceType(type);
            generationDialog.setSelectionListener(this);

            generationDialog.setPreBookListener(this);

            generationDialog.setBackgroundListener(this);
            // For source type 22, a one-grade recommendation is built from the class's own goods
            // and the grade dialog opens directly, skipping the selection step. Other types start
            // at the goods dialog.
            if (type == 22) {
                LevelRecommendModel levelRecommendModel = new LevelRecommendModel();
                List<LevelRecommendModel.GradeListBean> gradeList = new ArrayList<>();
                LevelRecommendModel.GradeListBean gradeListBean = new LevelRecommendModel.GradeListBean();
                gradeListBean.setGoodsList(classModel.getGoodsList());
                gradeList.add(gradeListBean);
                levelRecommendModel.setGradeList(gradeList);
                LevelRecommendModel.GradeListBean grade = levelRecommendModel.getGradeList().get(0);
                generationDialog.showGradeDialog(grade);
            } else {
                generationDialog.showGoodsDialog();
            }
        }
    }

    /**
     * Closes the progress dialog opened by onSelected. It then gives the existing dialog the
     * recommendation and the chosen names, and switches it to the level view.
     */
    public void onLevelRecommendLoaded(LevelRecommendModel levelRecommendModel, String stuAge, String studyDuration) {
        final SystemClassDetailView view = getView();
        if (view != null) {
            view.dismissProgressDialog();
        }

        if (generationDialog != null) {
            generationDialog.setLevelRecommend(levelRecommendModel);
            generationDialog.setStuAge(stuAge);
            generationDialog.setStudyDuration(studyDuration);
            generationDialog.setPreBookListener(this);
            generationDialog.showLevelDialog();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSelected(GenerationListBean generation, StudyDurationListBean studyDuration) {
        final SystemClassDetailView view = getView();
        if (view != null) {
            view.showProgressDialog();
        }

        // 请求年级，推荐等级
        String generationId = generation.getLid();
        String studyDurationId = studyDuration.getLid();
        String stuAge = generation.getName();
        String studyDurationName = studyDuration.getName();
        // The ids go into the request. The names travel with the callback so the level dialog can
        // show them.
        RetrofitClient.getInstance().getApiService()
                .getCourseRecommend(classModel.getGoodsGroupLid(), generationId, studyDurationId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LevelRecommendCallback(this, stuAge, studyDurationName));
    }
}
