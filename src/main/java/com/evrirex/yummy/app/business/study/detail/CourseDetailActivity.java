/*
 * Shows one lesson's detail screen: a RecyclerView list built from a course-detail model (the
 * schedule header, then each module followed by its submodules) plus a gold-coin counter. The
 * presenter loads data and the view callbacks here rebuild the list and update the counter.
 * Submodule clicks pass through a media-permission check before reaching the presenter, and the
 * launch methods open the class, report web page, photo or word-card screens for a result. Those
 * results come back in onActivityResult, where earned gold is animated or capped, a next stage may
 * be chained, and the list is reloaded. The flyGoldEnded flag is shared state that keeps the
 * counter from being rewritten while a fly-gold animation runs.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassInitActivity;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.business.main.CouponDialog;
import com.evrirex.yummy.app.business.photo.TakePhotoActivity;
import com.evrirex.yummy.app.business.wordcard.WordCardActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.model.CourseDetailScheduleModel;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.model.event.CourseExitEvent;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.DelayTimer;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ToastUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.widget.ConfirmDialog2;
import com.evrirex.yummy.app.widget.FlyGold;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottieForActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户课程详情页面
 */
public class CourseDetailActivity extends MVPBaseActivity<StudyDetailView, StudyDetailPresenter> implements StudyDetailView {

    /**
     * Created once in initDefaultAdapter; both list-refresh methods write into it, so it must
     * exist before the presenter delivers data.
     */
    private StudyDetailAdapter listAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Schedules the delayed gold-limit toast; created at the end of onCreate and cancelled and
     * nulled in onDestroy.
     */
    private DelayTimer delayHandler;
    /**
     * goldText shows the coin count and is also read back by refreshGoldText as the value
     * currently on screen.
     */
    private TextView goldText, goldLimitText;
    private RelativeLayout flyGoldLayout;
    private ImageView rightImage;
    /**
     * Lesson identifier read from the launch intent; used for loading, for refresh and for the
     * one-time statistics report.
     */
    private String scheduleRefLid;
    private String feedLid;
    private LottieTipsView tipsView;
    /**
     * 跳转模块Activity的路由
     */
    public static final int START_AICLASS_CODE = 1110;
    /**
     * 跳转模块Activity的路由
     */
    public static final int START_REPORT_CODE = 1111;
    /**
     * 页面穿参参数名，课次唯一标志
     */
    public static final String SCHEDULE_REFLID = "scheduleRefLid";
    /**
     * 页面回传参数名，返回课次详情页后，需要刷新哪个课的金币
     */
    public static final String REWARDNUMBER = "rewardNumber";
    private StudyCourseDetailModel courseDetail;
    private Dialog permissionDialog;
    /**
     * True when no fly-gold animation is in progress. refreshGoldText only writes the counter
     * while this is true; it is cleared before an animation starts and set again through
     * setFlyGoldEnd or when a result arrives.
     */
    private boolean flyGoldEnded = true;

    /**
     * Filled from the schedule in updateCourseList and copied onto a submodule before it is opened
     * in checkMediaPermissionAndOpen; empty until then.
     */
    String subtitle = "";
    String scheduleTitle = "";
    /**
     * Optional extra from the four-argument getStartIntent; when present, onCreate reports the
     * course change to the presenter before loading.
     */
    private String courseScheduleLid;

    /**
     * Builds a launch intent with only the lesson and feed identifiers; onCreate reads both back
     * under the same keys.
     */
    public static Intent getStartIntent(Context context, String scheduleRefLid, String feedLid) {
        YMLog.debug("CourseDetailActivity", "getStartIntent(),scheduleRefLid = {},feedLid={}", scheduleRefLid, feedLid);
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(SCHEDULE_REFLID, scheduleRefLid);
        intent.putExtra("feedLid", feedLid);
        return intent;
    }

    /**
     * Same as the three-argument overload, but also carries the course schedule identifier under
     * the key that onCreate reads.
     */
    public static Intent getStartIntent(Context context, String scheduleRefLid, String courseScheduleLid, String feedLid) {
        YMLog.debug("CourseDetailActivity", "getStartIntent(),scheduleRefLid = {},feedLid={}", scheduleRefLid, feedLid);
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(SCHEDULE_REFLID, scheduleRefLid);
        intent.putExtra("course_schedulelid", courseScheduleLid);
        intent.putExtra("feedLid", feedLid);
        return intent;
    }


    /**
     * Shows the coupon dialog for a new-user gift bag and passes it a SystemClassNavigator bound
     * to this activity.
     */
    private void showGiftDialog(String message, CouponModel newUserGiftBag) {
        CouponDialog giftDialog = new CouponDialog(this, message, newUserGiftBag, new SystemClassNavigator(this));
        giftDialog.show();
    }

    @Override
    protected StudyDetailPresenter createPresenter() {
        return new StudyDetailPresenter();
    }

    @Override
    public void notLogin() {

    }

    /**
     * Hides the no-network tips and shows the list again, reversing the offline branch of
     * isNetDeviceAvailable.
     */
    public void hiddenNoNetworkView() {
        tipsView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDefaultAdapter() {
        hiddenNoNetworkView();
        // The null check stops the layout manager, decoration and adapter from being attached
        // again when this is called more than once.
        if (listAdapter == null) {
            listAdapter = new StudyDetailAdapter(this, this);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));
            recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * 是否显示课程粒度金币上限弹窗已经金币记录用户可获得金币条数得飞金币动画
     *
     * @param isEarnGold                 是否可获得金币
     * @param scheduleRefLid             课次唯一标志
     * @param gold                       获得金币数
     * @param currentDayGoldLimitNoClass 课程粒度金币上限
     */
    public void isAlsoRemindUserGoldLimit(boolean isEarnGold, String scheduleRefLid, int gold, int currentDayGoldLimitNoClass) {

        // When no more gold can be earned, stores today's compact date under the lesson identifier
        // and shows the limit dialog; confirming the dialog flies the gold amount if it is
        // positive. The reminder sound plays alongside it with an empty-callback listener.
        if (!isEarnGold) {
            AppPreferences.getInstance().putRemindGoldLimitDate(scheduleRefLid, DateUtil.currentCompactDate());

            new GoldLimitDialog(this, new FlyGoldRewardCallback(this, gold),
                    currentDayGoldLimitNoClass).show();

            String raw_name = "gold_limit_remind";

            YMMp3Player.getInstance().playRaw(raw_name, R.raw.gold_limit_remind, raw_name, new Mp3PlayerCallback(this));
        } else {
            // Gold is still earnable here, so the counter is released and synced with the model.
            flyGoldEnded = true;

            refreshGoldText();
        }


    }

    /**
     * 课堂中是否在显示课程粒度金币上限弹窗已经金币记录用户可获得金币条数得飞金币动画
     *
     * @param isEarnGold                 是否可获得金币
     * @param scheduleRefLid             课次唯一标志
     * @param gold                       获得金币数
     * @param currentDayGoldLimitNoClass 课程粒度金币上限
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void isClassAlsoRemindUserGoldLimit(boolean isEarnGold, String scheduleRefLid, int gold, int currentDayGoldLimitNoClass) {

        // Only a positive amount animates, and 1900 ms later the daily-limit toast appears,
        // formatted with the lesson gold limit. With isEarnGold true and zero gold, nothing
        // happens at all.
        if (isEarnGold) {
            if (gold > 0) {
                showFlyGold(gold);

                delayHandler.schedule(1900L, new DelayTimer.TickListener() {

                    @Override
                    public void onTick(long diff) {
                        ToastUtil.showCenteredToast(getResources().getString(R.string.daily_limit_dialog_tip_class, currentDayGoldLimitNoClass));

                    }
                });
            }
        } else {
            flyGoldEnded = true;
            refreshGoldText();
        }
    }


    @Override
    public void isNetDeviceAvailable(boolean isHasNetwork) {
        // Offline: builds the network-error animation into the tips view, wires its action button
        // to refresh() and hides the list. Nothing is done when the network is available;
        // hiddenNoNetworkView restores the list later.
        if (!isHasNetwork) {
            LottieFactory.create(NetErrorLottieForActivity.class).create(tipsView);
            tipsView.setOnActionClickListener(new CourseDetailRefreshListener(this));
            recyclerView.setVisibility(View.GONE);
            tipsView.setVisibility();
        }
        YMLog.debug("StudyModule", "action={},isHasNetwork={}", "networkStatus", isHasNetwork);
    }

    @Override
    public void jumpClassInitActivity(String scheduleRefLid, String moduleRefLid, CourseSubModuleModel cSModuleModel) {
        // Both of these overloads use START_AICLASS_CODE, so their result goes through the class
        // branch of onActivityResult.
        Intent startIntent = ClassInitActivity.getStartIntent(this, scheduleRefLid, cSModuleModel);
        startActivityForResult(startIntent, START_AICLASS_CODE);
    }

    @Override
    public void jumpClassInitActivity(String scheduleRefLid, String moduleRefLid, int moduleType) {

        Intent startIntent = ClassInitActivity.getStartIntent(this, scheduleRefLid, moduleRefLid, moduleType);
        startActivityForResult(startIntent, START_AICLASS_CODE);
    }

    @Override
    public void jumpClassInitActivity(String scheduleRefLid, String moduleRefLid, int moduleType, String skipUrl) {
        // Picks the target from moduleType. Type 5 logs an EnterClass event as Report and opens
        // the web view with START_REPORT_CODE. Type 7 logs it as AboutClasses and opens the web
        // view under the class code. Type 11 opens the photo screen. Type 10 records the submodule
        // identifier in ClassManager and opens the word card screen. Any other type opens the
        // class init screen.
        Intent startIntent;
        int requestCode = START_AICLASS_CODE;

        if (moduleType == 5) {
            ClassManager.getInstance().recordEnterClass(5);
            // A JSON error only skips the tracking call; the screen is still opened below.
            try {
                JSONObject trackJson = new JSONObject();
                trackJson.put("ClassType", "Report");
                trackJson.put("module_ref_lid", moduleRefLid);
                trackJson.put("schedule_ref_lid", scheduleRefLid);
                trackJson.put("skip_url", skipUrl);
                SensorsDataAPI.sharedInstance().track("EnterClass", trackJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            startIntent = WebViewActivity.getStartIntent(this, skipUrl, 0, scheduleRefLid, moduleRefLid, 5);
            requestCode = START_REPORT_CODE;

        } else if (moduleType == 7) {
            ClassManager.getInstance().recordEnterClass(7);
            try {
                JSONObject trackJson = new JSONObject();
                trackJson.put("ClassType", "AboutClasses");
                trackJson.put("module_ref_lid", moduleRefLid);
                trackJson.put("schedule_ref_lid", scheduleRefLid);
                trackJson.put("skip_url", skipUrl);
                SensorsDataAPI.sharedInstance().track("EnterClass", trackJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Keeps the class request code, so returning from this web view does not trigger
            // presenter.loadData.
            startIntent = WebViewActivity.getStartIntent(this, skipUrl, 0, scheduleRefLid, moduleRefLid, 5);

        } else if (moduleType == 11) {
            startIntent = TakePhotoActivity.getStartIntent(this, 0, scheduleRefLid, moduleRefLid);

        } else if (moduleType == 10) {
            ClassManager.getInstance().setCurrentSubmoduleRefLid(moduleRefLid);

            startIntent = WordCardActivity.getStartIntent(this, scheduleRefLid, moduleRefLid);

        } else {
            startIntent = ClassInitActivity.getStartIntent(this, scheduleRefLid, moduleRefLid);
        }

        startActivityForResult(startIntent, requestCode);
    }

    /**
     * 课堂结束下一阶段
     *
     * @param addNum 飞金币数量
     */
    public void jumpClassInitActivityNext(int addNum) {
        Intent startIntent;
        // Reopens the class init screen in next-stage mode with the gold earned so far; used when
        // a word card returns result 1001.
        startIntent = ClassInitActivity.getStartIntent(this, addNum, true);
        startActivityForResult(startIntent, START_AICLASS_CODE);

    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YMLog.debug("CourseDetailActivity", "requestCode:{},resultCode={}", requestCode, resultCode);

        // Both request codes reset the fly-gold flag and then branch on the result code. The list
        // reload that follows runs for either code unless the returned intent asks to skip it.
        if (requestCode == START_AICLASS_CODE || requestCode == START_REPORT_CODE) {

            flyGoldEnded = true;


            if (resultCode == RESULT_OK) {
                //正常结束
                if (data != null) {
                    // The returned intent may ask to chain straight into another module; a
                    // jumpToModuleType of 0, or none at all, falls through to the gold handling.
                    int addNum = data.getIntExtra("addNum", 0);
                    int jumpToModuleType = data.getIntExtra("jumpToModuleType", 0);
                    String skipUrl = data.getStringExtra("skipUrl");
                    String scheduleRefLid = data.getStringExtra("scheduleRefLid");
                    String moduleRefLid = data.getStringExtra("moduleRefLid");
                    YMLog.debug("CourseDetailActivity", "RESULT_OK>>>addNum:{},jumpToModuleType={},skipUrl={},scheduleRefLid={},moduleRefLid={}", addNum, jumpToModuleType, skipUrl, scheduleRefLid, moduleRefLid);

                    if (jumpToModuleType == 5) {
                        ClassManager.getInstance().recordEnterClass(5);
                        try {
                            JSONObject trackJson = new JSONObject();
                            trackJson.put("ClassType", "Report");
                            trackJson.put("module_ref_lid", moduleRefLid);
                            trackJson.put("schedule_ref_lid", scheduleRefLid);
                            trackJson.put("skip_url", skipUrl);
                            SensorsDataAPI.sharedInstance().track("EnterClass", trackJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent startIntent = WebViewActivity.getStartIntent(this, skipUrl, addNum, scheduleRefLid, moduleRefLid, 5);
                        startActivityForResult(startIntent, START_REPORT_CODE);
                    } else if (jumpToModuleType == 11) {
                        Intent startIntent = TakePhotoActivity.getStartIntent(this, addNum, scheduleRefLid, moduleRefLid);
                        startActivityForResult(startIntent, START_AICLASS_CODE);
                    } else if (jumpToModuleType == 10) {
                        YMLog.debug("CourseDetailActivity", "jumpToModuleType MODULE_TYPE_WORD_CARD--scheduleRefLid:{},moduleRefLid:{},addNum:{}", scheduleRefLid, moduleRefLid, addNum);
                        ClassManager.getInstance().setCurrentSubmoduleRefLid(moduleRefLid);

                        Intent startIntent = WordCardActivity.getStartIntent(this, scheduleRefLid, moduleRefLid, addNum);
                        startActivityForResult(startIntent, START_AICLASS_CODE);
                    } else { //其它课程模块默认都是课中

                        // Gold handling for a finished class, with 4 coins still available. addNum
                        // 3 flies 3 coins directly. addNum 10 hits the cap: the flag stays cleared
                        // and the presenter loads the detail with the 4 coins left. If 0 coins
                        // remain, the flag is set, the lesson-limit toast is shown and the
                        // presenter still gets 0. With addNum 0 or no model loaded, nothing
                        // happens.
                        if (addNum > 0) {
                            if (courseDetail != null) {
                                if (addNum >= courseDetail.getAvailableNum()) {
                                    int currentGold = courseDetail.getAvailableNum();
                                    if (currentGold > 0) {
                                        flyGoldEnded = false;
                                        Log.d("CourseDetailActivity", "isFlyGoldEnd false : showMidToast    " + addNum);

                                    } else {
                                        flyGoldEnded = true;
                                        Log.d("CourseDetailActivity", "isFlyGoldEnd true : showMidToast     " + addNum);
                                        ToastUtil.showCenteredToast(getResources().getString(R.string.daily_limit_dialog_tip_class, courseDetail.getLessonGoldThreshold()));
                                    }

                                    if (presenter != null) {
                                        presenter.loadStudyDetail(courseDetail, currentGold);
                                    }
                                } else {
                                    flyGoldEnded = false;
                                    showFlyGold(addNum);
                                }
                            }
                        }
                    }
                }
            } else if (resultCode == 1001) { //特殊处理单词卡返回
                //点击了下一阶段
                if (data != null) {
                    // Result 1001 chains into the next stage through jumpClassInitActivityNext
                    // with the returned gold count.
                    int addNum = data.getIntExtra("addNum", 0);

                    jumpClassInitActivityNext(addNum);

                    YMLog.debug("CourseDetailActivity", "RESULT_CODE_NEXT>>>addNum:{}", addNum);
                }
            }
            // Defaults to reloading when there is no data or the extra is absent; a returned false
            // keeps the current list.
            boolean isRefreshCourseDetail = true;
            if (data != null)
                isRefreshCourseDetail = data.getBooleanExtra("isRefreshCourseDetail", true);

            YMLog.debug("CourseDetailActivity", "isRefreshCourseDetail:{}", isRefreshCourseDetail);

            if (isRefreshCourseDetail) {
                presenter.updateListData(feedLid);
            }
        }

        // Report screens also trigger presenter.loadData, after the list update above.
        if (requestCode == START_REPORT_CODE) {
            presenter.loadData();
        }


    }

    /**
     * 返回上级页面时回传参数到首页.
     * <p>
     * 1) 哪个课次需要刷新；
     * <p>
     * 2) 获取金币数；
     */
    @Override
    public void onClickBackEvent(View view) {
        // A result is set only when a schedule is loaded; otherwise the activity finishes without
        // setting one.
        if (courseDetail != null) {
            CourseDetailScheduleModel schedule = courseDetail.getSchedule();
            if (schedule != null) {
                int rewardNumber = schedule.getRewardNumber();
                Intent backIntent = new Intent();
                backIntent.putExtra(REWARDNUMBER, rewardNumber);
                backIntent.putExtra(SCHEDULE_REFLID, courseDetail.getScheduleRefLid());
                setResult(RESULT_OK, backIntent);
                finish();
                return;
            }
        }
        finish();
    }

    /**
     * 打开课次功能.
     *
     * @param subModel
     */
    @Override
    public void onClickSubModule(final CourseSubModuleModel subModel) {
        // A null submodule is ignored. Type 11 goes straight to the presenter; every other type
        // first passes through the permission request for audio, camera and storage.
        if (subModel != null) {
            if (subModel.getModuleType() == 5) {
                YMLog.debug("CourseDetailActivity", "ClickSubmoduleEnter...cnName={},enName={},submoduleRefLid={}," +
                                "moduleType={},skipUrl={}", subModel.getSubmoduleCnName(), subModel.getSubmoduleEnName(),
                        subModel.getSubmoduleRefLid(), subModel.getModuleType(), subModel.getSkipUrl());
            } else {
                YMLog.debug("CourseDetailActivity", "ClickSubmoduleEnter...cnName={},enName={},submoduleRefLid={}," +
                                "moduleType={}", subModel.getSubmoduleCnName(), subModel.getSubmoduleEnName(),
                        subModel.getSubmoduleRefLid(), subModel.getModuleType());
            }
            if (subModel.getModuleType() == 11) {
                presenter.onSubModuleClick(this, subModel.getSubmoduleRefLid(), subModel);
            } else {
                openSubmodule(subModel, ApiConstants.PERMISSION_RECORD_AUDIO, ApiConstants.PERMISSION_CAMERA, ApiConstants.PERMISSION_READ_STORAGE, ApiConstants.PERMISSION_WRITE_STORAGE);
            }
        }
    }

    private void openSubmodule(CourseSubModuleModel subModel, String... permissions) {
        new SubmodulePermissionRequest(this, this, permissions, subModel);
    }

    void checkMediaPermissionAndOpen(CourseSubModuleModel submoduleEnter, boolean openDirectly) {
        // With an empty or absent user id the suffix is empty, so the remembered choice is looked
        // up under the bare key.
        String uKey = TextUtils.isEmpty(UserSession.getUser().getUserUid()) ? "" : UserSession.getUser().getUserUid();
        AppPreferences appSP = AppPreferences.getInstance();
        //如果记录了上传媒体权限请求返回值，直接打开功能
        if (appSP.getBoolean("upload_media_permission" + uKey, false)) {
            // A remembered choice skips the dialog; with openDirectly false, nothing else happens.
            if (openDirectly) {
                submoduleEnter.setSubTitle(subtitle);
                submoduleEnter.setScheduleTitle(scheduleTitle);
                presenter.onSubModuleClick(CourseDetailActivity.this, submoduleEnter.getSubmoduleRefLid(), submoduleEnter);
            }

        } else {
            // Without a remembered choice, the user is asked; the listener receives the user key,
            // openDirectly and the submodule.
            permissionDialog = new ConfirmDialog2(this,
                    getString(R.string.upload_media_permission),
                    getString(R.string.reject_upload_media_permission),
                    getString(R.string.allow_upload_media_permission),
                    new MediaPermissionDialogListener(this, uKey, openDirectly, submoduleEnter));
            permissionDialog.show();
        }
    }


    @Override
    public void refreshCourseListByData(StudyCourseDetailModel response) {
        // Replaces the whole list and also shares the model through ClassManager. A null response
        // still clears the adapter with an empty list.
        courseDetail = response;
        ClassManager.getInstance().setStudyCourseDetailModel(courseDetail);
        List<Object> newList = new ArrayList<>();
        if (response != null) {
            refreshGoldText();


            //添加课次下的模块以及子模块
            CourseDetailScheduleModel schedule = response.getSchedule();
            if (schedule != null) {
                newList.add(schedule);
            }

            List<CourseModuleModel> moduleList = response.getModuleList();
            int colorIndex = 0;
            if (moduleList != null && moduleList.size() > 0) {
                // colorIndex runs across all modules: two submodules in the first module get 0 and
                // 1, and three in the next get 2, 3 and 4. Each submodule takes its parent's
                // moduleType, and null entries are skipped without using an index.
                for (int i = 0; i < moduleList.size(); i++) {
                    CourseModuleModel moduleModel = moduleList.get(i);
                    if (moduleModel != null) {
                        newList.add(moduleModel);
                        List<CourseSubModuleModel> submoduleList = moduleModel.getSubmoduleList();

                        if (submoduleList != null && submoduleList.size() > 0) {
                            for (int j = 0; j < submoduleList.size(); j++) {
                                CourseSubModuleModel subModuleModel = submoduleList.get(j);
                                if (subModuleModel != null) {
                                    subModuleModel.setModuleType(moduleModel.getModuleType());
                                    subModuleModel.setColorIndex(colorIndex++);
                                    newList.add(subModuleModel);
                                }
                            }
                        }
                    }
                }
            }
        }
        listAdapter.replaceItems(newList);
    }

    @Override
    public void setFlyGoldEnd(boolean flyGoldendded) {
        // Passing true syncs the counter with the model at once; passing false only blocks
        // refreshGoldText.
        this.flyGoldEnded = flyGoldendded;

        if (flyGoldEnded) {
            refreshGoldText();
        }
    }

    /**
     * Limits the course-detail statistics report to once per activity instance, on the first
     * update that has a schedule.
     */
    private boolean courseGradeLogged = false;


    @SuppressLint("StringFormatMatches")
    @Override
    public void updateCourseList(StudyCourseDetailModel response) {
        // Unlike refreshCourseListByData, this sets the counter straight from the model without
        // the fly-gold check, records the subtitle and titles, and appends through addItems
        // instead of replacing.
        courseDetail = response;
        ClassManager.getInstance().setStudyCourseDetailModel(courseDetail);
        List<Object> newList = new ArrayList<>();
        if (response != null) {
            goldText.setText("" + response.getGoldCoinNumber());

            CourseDetailScheduleModel schedule = response.getSchedule();
            if (schedule != null) {
                newList.add(schedule);
                subtitle = schedule.getSubtitle();
                scheduleTitle = schedule.getScheduleTitle();

                if (!courseGradeLogged) {
                    StatisticsUtil.reportStudyCourseDetail(schedule.getCourseGrade(), schedule.getLevel(), scheduleRefLid, schedule.getLessonTypeName());
                    courseGradeLogged = true;
                }
            }


            //添加课次下的模块以及子模块
            List<CourseModuleModel> moduleList = response.getModuleList();
            int colorIndex = 0;
            if (moduleList != null && moduleList.size() > 0) {
                for (int i = 0; i < moduleList.size(); i++) {
                    CourseModuleModel moduleModel = moduleList.get(i);
                    if (moduleModel != null) {
                        newList.add(moduleModel);
                        List<CourseSubModuleModel> submoduleList = moduleModel.getSubmoduleList();

                        if (submoduleList != null && submoduleList.size() > 0) {
                            for (int j = 0; j < submoduleList.size(); j++) {
                                CourseSubModuleModel subModuleModel = submoduleList.get(j);
                                if (subModuleModel != null) {
                                    subModuleModel.setModuleType(moduleModel.getModuleType());
                                    subModuleModel.setColorIndex(colorIndex++);
                                    newList.add(subModuleModel);
                                }
                            }
                        }
                    }
                }
            }
        }
        listAdapter.addItems(newList);
    }

    /**
     * 显示飞金币动画
     *
     * @param addNum
     */
    final void showFlyGold(int addNum) {
        // Keeps only one FlyGold view at a time; the view receives the layout, the right image,
        // the counter, the amount and this activity.
        flyGoldLayout.removeAllViews();
        flyGoldLayout.setVisibility(View.VISIBLE);
        flyGoldLayout.addView(new FlyGold(this, flyGoldLayout, rightImage, goldText, addNum, this));
    }


    @Override
    public void updateStudent(StudentModel model) {
        if (model != null) {

            CouponModel newUserGiftBag = model.getNewUserGiftBag();
            // Nothing is shown without a gift bag; with one, the expiry reminder dialog appears
            // only when the model asks for a reminder.
            if (newUserGiftBag == null) {
                return;
            }
            if (model.isNeedRemind()) {
                showGiftDialog(getString(R.string.expiration_reminder), newUserGiftBag);
            }

        }
    }

    @SuppressLint("StringFormatMatches")
    private void refreshGoldText() {

        // Never lowers the number on screen: with 120 shown, a model value of 100 leaves 120 and a
        // value of 130 writes 130. Unparsable text counts as 0, so any non-negative model value is
        // then written.
        if (courseDetail != null && flyGoldEnded) {
            int goldInt = 0;
            try {
                goldInt = Integer.parseInt(goldText.getText().toString());
            } catch (Exception e) {

            }
            if (courseDetail.getGoldCoinNumber() < goldInt) return;

            goldText.setText("" + courseDetail.getGoldCoinNumber());
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(CourseDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_course_detail);
        // Registered here and unregistered in onDestroy, so a CourseExitEvent can close this
        // screen.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        goldText = (TextView) findViewById(R.id.goldTV);
        Typeface typeFace = FontManager.getTypeface("DNAB");
        goldText.setTypeface(typeFace);

        this.scheduleRefLid = getIntent().getStringExtra(SCHEDULE_REFLID);
        courseScheduleLid = getIntent().getStringExtra("course_schedulelid");
        this.feedLid = getIntent().getStringExtra("feedLid");
        YMLog.debug("StudyModule", "action={},scheduleRefLid={},feedLid={}", "enterCourseDetailPage", scheduleRefLid, feedLid);

        flyGoldLayout = (RelativeLayout) findViewById(R.id.flyGoldRL);
        rightImage = (ImageView) findViewById(R.id.img_right);
        goldLimitText = (TextView) findViewById(R.id.goldLimitTV);
        tipsView = (LottieTipsView) findViewById(R.id.lottie_layer);

        // The optional course schedule identifier is reported before refresh() starts the load.
        if ((presenter != null) && !TextUtils.isEmpty(courseScheduleLid)) {
            presenter.onCourseChanged(courseScheduleLid, feedLid);
        }

        refresh();

        delayHandler = new DelayTimer();

        ActivityInfo.endTraceActivity(CourseDetailActivity.class.getName());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        YMLog.debug("MONKEY_ABC", "课程详情页ConfigurationChanged:" + newConfig.orientation);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and nulling the timer drops any pending limit toast; the ClassManager
        // downloader is also stopped when the screen is destroyed.
        EventBus.getDefault().unregister(this);
        if (delayHandler != null) {
            delayHandler.cancel();
            delayHandler = null;
        }
        //资源下载线程退出
        ClassManager.getInstance().stopDownloader();
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(CourseDetailActivity.class.getName());
        super.onResume();

        // Pending logs are uploaded each time the screen returns to the foreground.
        YMLog.upload();
        ActivityInfo.endResumeTrace(CourseDetailActivity.class.getName());
    }

    @Override
    public void refresh() {
        // Called from onCreate and from the no-network retry button; reloads by lesson and feed
        // identifier.
        presenter.loadUserCourse(scheduleRefLid, feedLid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseExitEvent event) {
        YMLog.debug("CourseDetailActivity", "Class CourseExitEvent...");
        // Any CourseExitEvent, delivered on the main thread, closes this screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors onClickBackEvent: with a loaded schedule it returns the
        // reward number and lesson identifier and consumes the key; otherwise default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (courseDetail != null) {
                CourseDetailScheduleModel schedule = courseDetail.getSchedule();
                if (schedule != null) {
                    int rewardNumber = schedule.getRewardNumber();
                    Intent backIntent = new Intent();
                    backIntent.putExtra(REWARDNUMBER, rewardNumber);
                    backIntent.putExtra(SCHEDULE_REFLID, courseDetail.getScheduleRefLid());
                    setResult(RESULT_OK, backIntent);
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
