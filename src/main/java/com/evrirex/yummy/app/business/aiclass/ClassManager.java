/*
 * Keeps one process-wide record of the running class session and drives navigation between its
 * parts. initClass stores the flat resource list, schedule id and type and restarts the
 * downloader, while setStudyCourseDetailModel separately supplies the module-to-submodule tree.
 * jumpSubLessonModule opens a module found in the resource list. jumpNextSubLessonModule follows
 * the tree from currentSubmoduleRefLid to the next submodule and, for the module types it handles,
 * either starts its screen with request code 1000 or finishes the caller with a result intent.
 * Both send an EnterClass analytics event and call recordEnterClass, whose timestamp
 * reportEnterClassSuccess later turns into an enter_duration event.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.evrirex.yummy.app.cache.CacheConfig;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.photo.TakePhotoActivity;
import com.evrirex.yummy.app.business.speaking.SpeakingActivity;
import com.evrirex.yummy.app.business.wordcard.WordCardActivity;
import com.evrirex.yummy.app.common.download.ResDownloadManager;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassManager {
    /**
     * Log tag passed to every YMLog call in this class.
     */
    private static final String TAG = "Na";

    /**
     * Module tree that findSubmoduleByRefLid, getNextSubModuleModel and
     * findModuleBySubmoduleRefLid search; it stays null until setStudyCourseDetailModel is called,
     * and those lookups then return null. initClass does not set it.
     */
    private StudyCourseDetailModel studyCourseDetailModel;

    /**
     * Stores the caller's object reference as is; later changes the caller makes to that model are
     * seen by every lookup here.
     */
    public void setStudyCourseDetailModel(StudyCourseDetailModel studyCourseDetailModel) {
        this.studyCourseDetailModel = studyCourseDetailModel;
    }

    /**
     *当前正在使用的SubModuleRefLid,用于跳转
     */
    private String currentSubmoduleRefLid = "";

    public String getCurrentSubmoduleRefLid() {
        return currentSubmoduleRefLid;
    }

    /**
     * 课程rlid
     */
    private String scheduleRefLid;

    /**
     * 课程类型
     */
    private int scheduleType;

    /**
     * 资源下载者
     */
    private ResDownloadManager resourceDownloader;

    /**
     * 进入课堂的时间
     */
    private Long enterTimeMillis = null;

    /**
     * 进入课堂的模块
     */
    private Integer enterModuleType = null;
    /**
     * Holder idiom: the JVM runs this class's static initializer, and so creates INSTANCE, only
     * when getInstance first touches SingletonHolder, giving lazy one-time construction without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static ClassManager INSTANCE = new ClassManager();
    }

    /**
     * Private so the holder is the only place an instance is created; all callers share the state
     * through getInstance.
     */
    private ClassManager() {
        YMLog.debug(TAG, "ClassManager constructor run...");
    }

    /**
     * 直接初始化为Instance
     */
    public static ClassManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Flat, ordered resource entries for the current class, keyed by moduleRefLid;
     * jumpSubLessonModule and findResourceByModuleRefLid search it, and getNextResourceData relies
     * on its order. initClass assigns the caller's list reference directly.
     */
    private List<ResourceRespMsg.Data> resourceList;


    /**
     * Replaces the session's resource list and schedule identity; currentSubmoduleRefLid and the
     * course detail model are left unchanged, so callers set those separately.
     */
    public void initClass(List<ResourceRespMsg.Data> list, String scheduleRefLid, int scheduleType) {
        YMLog.debug(TAG, "initClass..scheduleRefLid={}", scheduleRefLid);
        resourceList = list;
        this.scheduleRefLid = scheduleRefLid;
        this.scheduleType = scheduleType;

        // Cancels the previous downloader before replacing it, so downloads queued for an earlier
        // class stop instead of running alongside the new ones; on the first call there is nothing
        // to cancel.
        if (resourceDownloader != null) {
            resourceDownloader.cancelAll();
        }

        resourceDownloader =  new ResDownloadManager();
        resourceDownloader.setDownloadRes(list, this.scheduleRefLid);
    }

    /**
     * Scans modules in order and their submodules in order and returns the first submodule whose
     * id equals the argument. It returns null when no detail model or module list is set, or when
     * nothing matches; a null argument never matches and also yields null.
     */
    public CourseSubModuleModel findSubmoduleByRefLid(String submoduleRefLid) {
        if(studyCourseDetailModel == null) {
            YMLog.info(TAG, "loadModuleBySubmoduleLid mStudyCourseDetailModel is null");
            return null;
        }
        if (studyCourseDetailModel.getModuleList() == null) {
            return null;
        }
        for (int i = 0; i < studyCourseDetailModel.getModuleList().size(); i++) {
            for (int j = 0; j < studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().size(); j++) {
                CourseSubModuleModel  submoduleModel = studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().get(j);
                if (submoduleModel.getSubmoduleRefLid().equals(submoduleRefLid)) {
                    return submoduleModel;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan that skips null entries and entries with an empty moduleRefLid; with duplicate
     * ids the earliest entry wins, and null is returned when the list is unset or no entry
     * matches.
     */
    public ResourceRespMsg.Data findResourceByModuleRefLid(String moduleRefLid) {
        if (resourceList == null) {
            return null;
        }
        for (int i = 0; i < resourceList.size(); i++) {
            ResourceRespMsg.Data data = resourceList.get(i);
            if (data == null || TextUtils.isEmpty(data.moduleRefLid)) {
                continue;
            }
            if (data.moduleRefLid.equals(moduleRefLid)) {
                return data;
            }
        }
        return null;
    }
    /**
     * 获取下一个课堂
     */
    public CourseSubModuleModel getNextSubModuleModel() {
        // Finds currentSubmoduleRefLid in the tree and returns the submodule after it, crossing
        // into the first submodule of the next module at a module's end. Example: modules
        // A=[a1,a2] and B=[b1]; current a2 gives j+1=2, which reaches A's size 2, B exists and is
        // non-empty, so b1 is returned; current b1 returns null.
        if(studyCourseDetailModel == null) {
            YMLog.info(TAG, "getNextSubModuleModel mStudyCourseDetailModel is null");
            return null;
        }

        for (int i = 0; i < studyCourseDetailModel.getModuleList().size(); i++) {
            for (int j = 0; j < studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().size(); j++) {
                if (studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().get(j).getSubmoduleRefLid().equals(currentSubmoduleRefLid)) {
                    if (j + 1 >= studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().size()) {
                        // If the following module has no submodules the result is null, without
                        // looking at modules after it, which ends the walk the same way as
                        // reaching the last submodule.
                        if (i + 1 < studyCourseDetailModel.getModuleList().size()
                                && studyCourseDetailModel.getModuleList().get(i + 1).getSubmoduleList().size() > 0) {
                            return studyCourseDetailModel.getModuleList().get(i+1).getSubmoduleList().get(0);
                        } else {
                            return null;
                        }
                    }
                    return studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().get(j+1);
                }
            }
        }

        // Reached when currentSubmoduleRefLid is not in the tree, including its initial empty
        // value before any jump.
        return null;
    }

    /**
     * 获取下个资源
     */
    public ResourceRespMsg.Data getNextResourceData() {
        // Uses list order rather than the tree: the entry right after the one whose moduleRefLid
        // equals currentSubmoduleRefLid. The loop stops at size-2 so i+1 stays in range; with
        // [r0,r1,r2] and current r1 it returns r2, while current r2 returns null.
        if (resourceList == null) {
            return null;
        } else {
            for (int i = 0; i < resourceList.size() - 1; i++) {
                if (resourceList.get(i).moduleRefLid.equals(currentSubmoduleRefLid)) {
                    return resourceList.get(i + 1);
                }
            }
            return null;
        }
    }

    public ResDownloadManager getResourceDownloader() {
        return resourceDownloader;
    }

    /**
     * mResourceList转换为JSON串
     */
    public String getResourceListJson() {
        String json = null;
        try {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<List<ResourceRespMsg.Data>> adapter = moshi.adapter(Types.newParameterizedType(List.class, ResourceRespMsg.Data.class));
            json = adapter.toJson(resourceList);
        } catch (Exception e) {
            YMLog.info(TAG, "getResourceListJson error = " + e.toString());
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将JSON串转换为mResourceList
     */
    public List<ResourceRespMsg.Data> parseResourceListJson(String json) {
        List<ResourceRespMsg.Data> resourceList = null;
        try {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<List<ResourceRespMsg.Data>> adapter = moshi.adapter(Types.newParameterizedType(List.class, ResourceRespMsg.Data.class));
            resourceList = adapter.fromJson(json);
        } catch (Exception e) {
            YMLog.info(TAG, "getResourceListJson error = " + e.toString());
            e.printStackTrace();
        }
        return resourceList;
    }

    /**
     * mStudyCourseDetailModel转换为JSON串
     */
    public String getDetailJson() {
        String json = null;
        try {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<StudyCourseDetailModel> adapter = moshi.adapter(StudyCourseDetailModel.class);
            json = adapter.toJson(studyCourseDetailModel);
        } catch (Exception e) {
            YMLog.info(TAG, "getDetailJson error = " + e.toString());
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将JSON串转换为mStudyCourseDetailModel
     */
    public StudyCourseDetailModel parseDetailJson(String json) {
        StudyCourseDetailModel detail = null;
        try {
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<StudyCourseDetailModel> adapter = moshi.adapter(StudyCourseDetailModel.class);
            detail = adapter.fromJson(json);
        } catch (Exception e) {
            YMLog.info(TAG, "getDetailJson error = " + e.toString());
            e.printStackTrace();
        }
        return detail;
    }

    public String getScheduleRefLid() {
        return scheduleRefLid;
    }

    public StudyCourseDetailModel getStudyCourseDetailModel() {
        return studyCourseDetailModel;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    /**
     * Cancels downloads without dropping the downloader, so getResourceDownloader still returns it
     * afterwards.
     */
    public void stopDownloader() {
        if(resourceDownloader != null)
            resourceDownloader.cancelAll();
    }

    /**
     * Activity and target of the last jumpSubLessonModule call, saved only when
     * CacheConfig.debugMode is on; jumpNextSubLessonModule reuses them to re-open that module in
     * place of report and about pages.
     */
    private Activity activity;
    private String pendingModuleLid;
    private int pendingSubmoduleStep;
    private String defaultText = "";
    /**
     * Extra text and flag from jumpSubLessonModuleWithExtra; only the module type 1 launch passes
     * them on, and they are never reset, so a later plain jumpSubLessonModule to a type 1 module
     * sends the same values again.
     */
    boolean pendingFlag;
    String pendingExtra = "";


    /**
     * Stores the extra text and flag before delegating, because jumpSubLessonModule reads them
     * from the fields rather than from parameters.
     */
    public boolean jumpSubLessonModuleWithExtra(Activity activity, String moduleLid, int submoduleStep, String text, boolean needPrivacyPolicy) {
        this.pendingExtra = text;
        this.pendingFlag = needPrivacyPolicy;
        return jumpSubLessonModule(activity, moduleLid, submoduleStep);
    }

    public void setCurrentSubmoduleRefLid(String submoduleRefLid) {
        this.currentSubmoduleRefLid = submoduleRefLid;
    }

    /**
     * Returns true only when a screen was started for moduleLid. It returns false when the
     * resource list is null or empty, when no entry matches, or when the matched type has no
     * launch branch.
     */
    public boolean jumpSubLessonModule(Activity activity, String moduleLid, int submoduleStep) {
        YMLog.debug(TAG, "jumpSubLessonModule,moduleLid={},submoduleStep={}", moduleLid, submoduleStep);
        // Saved so debug builds can replay this jump from jumpNextSubLessonModule.
        if (CacheConfig.debugMode) {
            this.activity = activity;
            pendingModuleLid = moduleLid;
            pendingSubmoduleStep = submoduleStep;
        }
        if (resourceList != null && resourceList.size() > 0) {
            for (int i = 0; i < resourceList.size(); i++) {
                ResourceRespMsg.Data data = resourceList.get(i);
                // A null entry or one with a null moduleRefLid would throw here, unlike
                // findResourceByModuleRefLid, which skips such entries.
                if (data.moduleRefLid.equals(moduleLid)) {
                    try {
                        JSONObject properties = new JSONObject();
                        // Maps the numeric module type to the ClassType analytics label; types 5,
                        // 7 and any unlisted type add no label, but the EnterClass event is still
                        // tracked with empty properties.
                        switch (data.moduleType) {
                            case 1: {
                                properties.put("ClassType", "Music");
                            } break;
                            case 2: {
                                properties.put("ClassType", "Learning");
                            } break;
                            case 3: {
                                properties.put("ClassType", "Speaking");
                            } break;
                            case 4: {
                                properties.put("ClassType", "Game");
                            } break;
                            case 6: {
                                properties.put("ClassType", "FirstClass");
                            } break;
                            case 10: {
                                properties.put("ClassType", "WordCard");
                            } break;
                            case 11: {
                                properties.put("ClassType", "WonderfulMoment");
                            } break;
                            case 12: {
                                properties.put("ClassType", "Story");
                            } break;
                            case 13: {
                                properties.put("ClassType", "Nursery");
                            } break;
                            case 14: {
                                properties.put("ClassType", "Art");
                            } break;
                            case 15: {
                                properties.put("ClassType", "Reading");
                            } break;
                            case 16: {
                                properties.put("ClassType", "Adventure");
                            } break;
                            default :break;
                        }
                        SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Recorded before launching, so the enter_duration later sent by
                    // reportEnterClassSuccess is measured from this moment; it runs even for types
                    // 5 and 7, which start nothing.
                    recordEnterClass(data.moduleType);
                    YMLog.debug(TAG, "jumpSubLessonModule moduleType = {}", data.moduleType);
                    // Every launching branch sets currentSubmoduleRefLid before starting the
                    // screen and uses request code 1000, so the caller's onActivityResult sees the
                    // same code whatever screen was opened.
                    switch (data.moduleType) {
                        case 1: {
                            //音乐
                            currentSubmoduleRefLid = moduleLid;
                            // The only branch that forwards pendingExtra and pendingFlag to the
                            // started screen.
                            activity.startActivityForResult(AIClassActivity.getStartIntent(activity, scheduleRefLid, moduleLid,
                                    false,
                                    true, scheduleType, data.moduleType, pendingExtra, pendingFlag), 1000);
                            return true;
                        }
                        case 2:
                            currentSubmoduleRefLid = moduleLid;
                            activity.startActivityForResult(AIClassActivity.getStartIntent(activity, scheduleRefLid, moduleLid,
                                    false,
                                    true, scheduleType, data.moduleType),1000);
                            return true;
                        case 3://跟读

                            currentSubmoduleRefLid = moduleLid;
                            // Falls back to an empty grade when no detail model is set;
                            // submoduleStep is forwarded only in this speaking branch.
                            String courseGrade = "";
                            if (studyCourseDetailModel != null) {
                                courseGrade = studyCourseDetailModel.getSchedule().getCourseGrade();
                            }
                            activity.startActivityForResult(SpeakingActivity.getStartIntent(activity, scheduleRefLid, moduleLid, submoduleStep,
                                    true,
                                    courseGrade), 1000);
                            return true;

                        case 4:
                            //互动答题
                            currentSubmoduleRefLid = moduleLid;
                            activity.startActivityForResult(AIClassActivity.getStartIntent(activity, scheduleRefLid, moduleLid,
                                    true, true, scheduleType,  data.moduleType),1000);
                            return true;
                        // Types 5 and 7 break out of the switch without launching, so the scan
                        // continues to later entries and the method returns false unless a later
                        // duplicate id matches a launchable type.
                        case 5: {
                            //课程报告
                        } break;
                        case 6: {
                            //第一次上课
                            currentSubmoduleRefLid = moduleLid;
                            activity.startActivityForResult(AIClassActivity.getStartIntent(activity, scheduleRefLid, moduleLid,
                                    false,
                                    false, scheduleType, data.moduleType),1000);
                            return true;
                        }
                        case 7: {
                            //关于课程
                        } break;
                        case 10: {
                            //单词卡
                            currentSubmoduleRefLid = moduleLid;
                            activity.startActivityForResult(WordCardActivity.getStartIntent(activity, scheduleRefLid, moduleLid), 1000);
                            return true;
                        }
                        // currentSubmoduleRefLid is updated, so getNextSubModuleModel counts
                        // from this submodule.
                        case 11: {
                            //大家的美时刻
                            currentSubmoduleRefLid = moduleLid;
                            activity.startActivityForResult(TakePhotoActivity.getStartIntent(activity, 0, scheduleRefLid, moduleLid),1000);
                            return true;
                        }
                        //故事
                        case 12:
                        //儿歌
                        case 13:
                        //美术
                        case 14:
                        //阅读
                        case 15:
                        //探险
                        case 16: {
                            currentSubmoduleRefLid = moduleLid;
                            activity.startActivityForResult(AIClassActivity.getStartIntent(activity, scheduleRefLid, moduleLid,
                                    false,
                                    true, scheduleType, data.moduleType),1000);
                            return true;
                        }
                    }

                }
            }
        } else {
            // An empty list logs the same message as a null one.
            YMLog.info(TAG, "jumpSubLessonModule mResourceList is null");
            return false;
        }

        // Also reached when the only matching entries have a type outside the launch switch.
        YMLog.info(TAG, "jumpSubLessonModule mResourceList not find moduleLid = " + moduleLid);
        return false;
    }

    /**
     * 跳转下一个课堂
     */
    public void jumpNextSubLessonModule(Activity activity, int addNum) {
        if (activity == null) {
            return;
        }
        CourseSubModuleModel nextSubModuleModel = getNextSubModuleModel();
        if (nextSubModuleModel != null) {
            // Both parent modules are needed to work out moduleChanged; if either lookup fails,
            // the method falls through to the fallback finish below.
            CourseModuleModel currentModuleModel = findModuleBySubmoduleRefLid(currentSubmoduleRefLid);
            CourseModuleModel nextModuleModel = findModuleBySubmoduleRefLid(nextSubModuleModel.getSubmoduleRefLid());
            if (currentModuleModel != null && nextModuleModel != null) {
                //scheduleType为0时总是true，否则看模块类型是否不同
                boolean moduleChanged = this.scheduleType == 0 ? true : currentModuleModel.getModuleType() != nextModuleModel.getModuleType();
                YMLog.debug(TAG, "jumpNextSubLessonModule dstModel.getModuleType()= {}", nextModuleModel.getModuleType());

                // Unlike jumpSubLessonModule, this event also carries the target submodule and
                // schedule ids, adds skip_url for types 5 and 7, and is sent only for listed
                // types, so an unlisted type sends no EnterClass event.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("module_ref_lid", nextSubModuleModel.getSubmoduleRefLid());
                    properties.put("schedule_ref_lid", scheduleRefLid);
                    switch (nextModuleModel.getModuleType()) {
                        case 1: {
                            properties.put("ClassType", "Music");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 2: {
                            properties.put("ClassType", "Learning");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 3: {
                            properties.put("ClassType", "Speaking");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 4: {
                            properties.put("ClassType", "Game");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 5: {
                            properties.put("ClassType", "Report");
                            properties.put("skip_url", nextSubModuleModel.getSkipUrl());
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 6: {
                            properties.put("ClassType", "FirstClass");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 7: {
                            properties.put("ClassType", "AboutClasses");
                            properties.put("skip_url", nextSubModuleModel.getSkipUrl());
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 10: {
                            properties.put("ClassType", "WordCard");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 11: {
                            properties.put("ClassType", "WonderfulMoment");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 12: {
                            properties.put("ClassType", "Story");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 13: {
                            properties.put("ClassType", "Nursery");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 14: {
                            properties.put("ClassType", "Art");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 15: {
                            properties.put("ClassType", "Reading");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        case 16: {
                            properties.put("ClassType", "Adventure");
                            SensorsDataAPI.sharedInstance().track("EnterClass", properties);
                        } break;
                        default :break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called for every target type, including those handled by finishing the caller,
                // so the entry timestamp is set before control leaves this activity.
                recordEnterClass(nextModuleModel.getModuleType());
                // Types 1, 2, 4, 6 and 12 to 16 start AIClassActivity, type 3 starts
                // SpeakingActivity, and types 5, 7, 10 and 11 hand navigation back by finishing
                // with a result. Any other type starts nothing and leaves the caller open, because
                // the return after the switch skips the fallback finish.
                switch (nextModuleModel.getModuleType()) {
                    case 1: {
                        //音乐课
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();
                        activity.startActivityForResult(AIClassActivity.getStartIntent(
                                activity,
                                scheduleRefLid,
                                currentSubmoduleRefLid,
                                addNum, false, moduleChanged,
                                scheduleType,
                                nextModuleModel.getModuleType()), 1000);
                    } break;
                    case 2:
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();
                        activity.startActivityForResult(AIClassActivity.getStartIntent(
                                activity,
                                scheduleRefLid,
                                currentSubmoduleRefLid,
                                addNum, false, moduleChanged,
                                scheduleType,
                                nextModuleModel.getModuleType()), 1000);
                        break;
                    case 3://跟读
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();
                        // Finishes without setting a result, so the caller receives whatever
                        // result was set earlier, if any.
                        if (studyCourseDetailModel == null) {
                            YMLog.debug(TAG, "jumpNextSubLessonModule mStudyCourseDetailModel is null");
                            activity.finish();
                            return;
                        }

                        // Re-scans the tree to read the target submodule's step for
                        // SpeakingActivity; if no submodule matches, nothing is launched and the
                        // method returns after the switch.
                        for (int i = 0; i < studyCourseDetailModel.getModuleList().size(); i++) {
                            for (int j = 0; j < studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().size(); j++) {
                                CourseSubModuleModel submoduleModel = studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().get(j);
                                if (submoduleModel.getSubmoduleRefLid().equals(currentSubmoduleRefLid)) {
                                    String courseGrade = "";
                                    if (studyCourseDetailModel != null) {
                                        courseGrade = studyCourseDetailModel.getSchedule().getCourseGrade();
                                    }
                                    activity.startActivityForResult(SpeakingActivity.getStartIntent(activity, scheduleRefLid,
                                            currentSubmoduleRefLid,
                                            submoduleModel.getSubmoduleStep(),
                                            addNum,
                                            moduleChanged,
                                            courseGrade), 1000);
                                    return;
                                }
                            }
                        }

                        break;
                    case 4:
                        //互动答题
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();
                        activity.startActivityForResult(AIClassActivity.getStartIntent(
                                activity,
                                scheduleRefLid,
                                currentSubmoduleRefLid,
                                addNum, true, moduleChanged,
                                scheduleType,
                                nextModuleModel.getModuleType()),1000);
                        break;
                    // In debug mode the replay uses this.activity from the last
                    // jumpSubLessonModule call, not the activity argument, and
                    // currentSubmoduleRefLid changes only if the replay launches. Otherwise both
                    // types return jumpToModuleType 5 with the target's skipUrl.
                    case 5:
                    case 7:
                        //课程报告，关于课程
                        if (CacheConfig.debugMode) {
                            //debug模式下重新进入上次跳转的模块
                            jumpSubLessonModule(this.activity, pendingModuleLid, pendingSubmoduleStep);
                        } else {
                            currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();
                            finishWithResult(activity, 5, nextSubModuleModel.getSkipUrl(), addNum, this.scheduleRefLid, nextSubModuleModel.getSubmoduleRefLid());
                        }

                        break;
                    case 10:
                        //跳转到单词卡
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();

                        // Result keys match finishWithResult except that skipUrl is omitted;
                        // jumpToModuleType 10 tells the caller to open the word card itself.
                        Intent intent10 = new Intent();
                        intent10.putExtra("addNum", addNum);
                        intent10.putExtra("jumpToModuleType", 10);
                        intent10.putExtra("isRefreshCourseDetail", false);
                        intent10.putExtra("scheduleRefLid", this.scheduleRefLid);
                        intent10.putExtra("moduleRefLid", currentSubmoduleRefLid);
                        activity.setResult(Activity.RESULT_OK, intent10);
                        activity.finish();
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 6:
                        //第一次上课
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();
                        activity.startActivityForResult(AIClassActivity.getStartIntent(
                                activity,
                                scheduleRefLid,
                                currentSubmoduleRefLid,
                                addNum, false, moduleChanged,
                                scheduleType,
                                nextModuleModel.getModuleType()), 1000);
                        break;
                    case 11:
                    {
                        //美时刻
                        currentSubmoduleRefLid = nextSubModuleModel.getSubmoduleRefLid();

                        // Same result layout as the word card branch, with jumpToModuleType 11.
                        Intent intent1 = new Intent();
                        intent1.putExtra("addNum", addNum);
                        intent1.putExtra("jumpToModuleType", 11);
                        intent1.putExtra("isRefreshCourseDetail", false);
                        intent1.putExtra("scheduleRefLid", this.scheduleRefLid);
                        intent1.putExtra("moduleRefLid", nextSubModuleModel.getSubmoduleRefLid());
                        activity.setResult(Activity.RESULT_OK, intent1);
                        activity.finish();
                    }
                        break;

                }
                // Returning here means the fallback finish below runs only when no next submodule
                // exists or a module lookup failed.
                return;
            } else {
                YMLog.debug(TAG, "jumpNextSubLessonModule srcModel or dstModel is null");
            }

        } else {
            YMLog.debug(TAG, "jumpNextSubLessonModule nextSubModuleModel is null");
        }
        // Fallback result carries only addNum, so the caller sees no jumpToModuleType and no ids.
        Intent intent = new Intent();
        intent.putExtra("addNum", addNum);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 关掉当前Activity并设置返回结果
     */
    public void finishWithResult(Activity activity, int jumpToModuleType, String skipUrl, int addNum, String scheduleRefLid, String moduleRefLid) {
        if (activity == null) {
            return;
        }
        Intent intent1 = new Intent();
        intent1.putExtra("addNum", addNum);
        intent1.putExtra("jumpToModuleType", jumpToModuleType);
        intent1.putExtra("skipUrl", skipUrl);
        intent1.putExtra("scheduleRefLid", scheduleRefLid);
        intent1.putExtra("moduleRefLid", moduleRefLid);
        intent1.putExtra("isRefreshCourseDetail", false);
        activity.setResult(Activity.RESULT_OK, intent1);
        activity.finish();

    }

    /**
     * Starts a pending entry measurement and overwrites any earlier one that was never reported,
     * so only the latest entry is timed.
     */
    public void recordEnterClass(int moduleType) {
        enterTimeMillis = System.currentTimeMillis();
        enterModuleType = moduleType;
    }

    /**
     * Reports using the recorded module type and the manager's current submodule and schedule ids;
     * the zero and null arguments are ignored because useCache is false.
     */
    public void reportEnterClassSuccessSimple() {
        reportEnterClassSuccess(0, null, null, null, false);
    }

    /**
     * Does nothing unless recordEnterClass has run since the last report. With useCache the
     * caller's type and ids are used instead of the recorded ones. Example: recordEnterClass(3) at
     * 1000 ms and a report at 3500 ms send ClassType Speaking with enter_duration 2500.
     */
    public void reportEnterClassSuccess(int moduleType, String moduleRefLid, String scheduleRefLid, String skipUrl, boolean useCache) {

        if (enterTimeMillis == null || enterModuleType == null) {
            return;
        }
        if (enterTimeMillis != null) {
            JSONObject properties = new JSONObject();
            try {
                int typeCache = useCache ? moduleType : enterModuleType;
                switch (typeCache) {
                    case 1: {
                        properties.put("ClassType", "Music");
                    } break;
                    case 2: {
                        properties.put("ClassType", "Learning");
                    } break;
                    case 3: {
                        properties.put("ClassType", "Speaking");
                    } break;
                    case 4: {
                        properties.put("ClassType", "Game");
                    } break;
                    case 5: {
                        properties.put("ClassType", "Report");
                        properties.put("skip_url", skipUrl);
                    } break;
                    case 6: {
                        properties.put("ClassType", "FirstClass");
                    } break;
                    case 7: {
                        properties.put("ClassType", "AboutClasses");
                        properties.put("skip_url", skipUrl);
                    } break;
                    case 10: {
                        properties.put("ClassType", "WordCard");
                    } break;
                    case 11: {
                        properties.put("ClassType", "WonderfulMoment");
                    } break;
                    case 12: {
                        properties.put("ClassType", "Story");
                    } break;
                    case 13: {
                        properties.put("ClassType", "Nursery");
                    } break;
                    case 14: {
                        properties.put("ClassType", "Art");
                    } break;
                    case 15: {
                        properties.put("ClassType", "Reading");
                    } break;
                    case 16: {
                        properties.put("ClassType", "Adventure");
                    } break;
                    // An unlisted type only logs a warning; the event is still sent without
                    // ClassType. The warning shows enterModuleType even when useCache chose
                    // moduleType.
                    default: {
                        YMLog.warn(TAG, "checkEnterClassSuccessStatistics error,type is no defind:{}", enterModuleType == null ? "null" : enterModuleType);
                    }
                }

                properties.put("enter_duration", System.currentTimeMillis() - enterTimeMillis);
                if (useCache) {
                    properties.put("module_ref_lid", moduleRefLid);
                    properties.put("schedule_ref_lid", scheduleRefLid);
                } else {
                    properties.put("module_ref_lid", this.currentSubmoduleRefLid);
                    properties.put("schedule_ref_lid", this.scheduleRefLid);
                }
                SensorsDataAPI.sharedInstance().track("enterClassSuccess", properties);
                // Cleared after tracking so each recorded entry is reported at most once; if a
                // JSONException interrupts before this point, the pending values stay set for a
                // later call.
                enterTimeMillis = null;
                enterModuleType = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same nested scan as findSubmoduleByRefLid but returns the parent module of the first
     * matching submodule; null when the model is unset or nothing matches.
     */
    public CourseModuleModel findModuleBySubmoduleRefLid(String submoduleRefLid) {
        if(studyCourseDetailModel == null) {
            YMLog.info(TAG, "loadModuleBySubmoduleLid mStudyCourseDetailModel is null");
            return null;
        }
        for (int i = 0; i < studyCourseDetailModel.getModuleList().size(); i++) {
            for (int j = 0; j < studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().size(); j++) {
                CourseSubModuleModel  submoduleModel = studyCourseDetailModel.getModuleList().get(i).getSubmoduleList().get(j);
                if (submoduleModel.getSubmoduleRefLid().equals(submoduleRefLid)) {
                    return studyCourseDetailModel.getModuleList().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Null when no entry is pending, that is before any recordEnterClass call or after a
     * successful report.
     */
    public Integer getEnterModuleType() {
        return enterModuleType;
    }
}
