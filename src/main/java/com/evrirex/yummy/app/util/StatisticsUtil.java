/*
 * Turns app situations such as payments, logins, page loads, downloads, class-entry failures and
 * playback errors into analytics events sent through SensorsDataAPI. Each report method maps
 * booleans and numeric codes to string labels, fills a JSONObject and hands it to trackEvent,
 * which logs the event, drops empty names, sends null properties to the no-property overload and
 * passes the rest to the SDK. The register methods set super properties and the login identity,
 * which the SDK adds to events tracked after them. trackTimerStart2 starts a named timer that
 * trackEventEnd or trackEventEndWithProperties closes under the same name. JSON failures are
 * caught and logged or printed rather than thrown.
 */
package com.evrirex.yummy.app.util;

import android.os.Build;
import android.text.TextUtils;

import com.welvilio.agent.android.Statistics;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.JSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.download.BaseResDownloader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：数据统计工具类
 */
@Instrumented
public class StatisticsUtil {
    private static final String TAG = "StatisticsUtil";
    /**
     * 支付事件
     *
     * @param payContent 支付内容包名
     * @param errorType  错误原因错误码
     * @param errorMsg   错误原因
     */
    public static void reportPay(boolean payResult, String payContent, String errorType, String errorMsg) {
        // The result becomes the label "success" or "fail". With org.json, putting a null string
        // removes that key, so a null payContent, errorType or errorMsg is missing from the event
        // rather than sent as null.
        String result = "fail";
        if (payResult)
            result = "success";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("pay_content", payContent);
            jsonObject.put("error_type", errorType);
            jsonObject.put("error_msg", errorMsg);
            // Sending comes after every put inside the try, so if any put throws, no imkc_pay
            // event goes out and only the error is logged.
            StatisticsUtil.trackEvent("imkc_pay", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "commonLogin error...");
        }
    }

    /**
     * 登录事件
     *
     * @param loginResult 登录结果
     * @param duration    耗时
     * @param userId      用户id
     * @param errorMsg    错误原因
     */

    public static void reportLogin(boolean loginResult, long duration, String userId, String errorMsg) {
        String result = "fail";
        if (loginResult)
            result = "success";
        // Integer division truncates toward zero, so a duration of 2500 is sent as 2, and anything
        // under 1000 is sent as 0.
        duration = duration / 1000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("duration", duration);
            jsonObject.put("user_id", userId);
            jsonObject.put("error_type", errorMsg);
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_login", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "commonLogin error...");
        }
    }

    /**
     * H5页面加载
     *
     * @param loadResult    结果
     * @param loadDuration  耗时
     * @param errorType     错误原因错误码
     * @param errorMsg      错误原因
     * @param loadUrl       加载地址
     * @param loadUrlIsPay  加载地址是否是支付页面
     */
    public static void reportH5Load(boolean loadResult, long loadDuration, String errorType, String errorMsg,
                                    String loadUrl, boolean loadUrlIsPay) {
        String result = "fail";
        if (loadResult)
            result = "success";
        // load_url_desc carries one of two fixed labels; the second is chosen when loadUrlIsPay is
        // true. load_duration is sent unchanged, unlike the divided duration in reportLogin.
        String loadUrlDesc = "普通页面";
        if (loadUrlIsPay)
            loadUrlDesc = "支付页";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("load_duration", loadDuration);
            jsonObject.put("error_type", errorType);
            jsonObject.put("error_msg", errorMsg);
            jsonObject.put("load_url", loadUrl);
            jsonObject.put("load_url_desc", loadUrlDesc);
            StatisticsUtil.trackEvent("imkc_h5_load", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "commonLogin error...");
        }
    }

    /**
     * 视频首帧渲染事件
     *
     * @param fileName             文件名称
     * @param firstFrameRenderedDuration  首帧渲染
     */
    public static void reportFirstFrameRendered(String fileName, long firstFrameRenderedDuration) {
        // There is no result field here; the event carries only the file name and the duration
        // value as given.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file_name", fileName);
            jsonObject.put("first_frame_rendered_duration", firstFrameRenderedDuration);
            StatisticsUtil.trackEvent("startvideo_first_frame_rendered", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_first_frame_rendered error...");
        }
    }


    /**
     * 课程列表访问
     *
     * @param accessResult      结果
     * @param coursePage  当前页码
     * @param errorType     错误原因错误码
     * @param errorMsg      错误原因
     */
    public static void reportCourseList(boolean accessResult, int coursePage, String errorType, String errorMsg) {
        String result = "fail";
        if (accessResult)
            result = "success";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            // course_page is put as an int, so it arrives as a number rather than a string.
            jsonObject.put("course_page",coursePage);
            jsonObject.put("error_type", errorType);
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_course_list", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "commonLogin error...");
        }
    }


    /**
     * 部分结束事件
     *
     * @param result           结果
     * @param errorMsg         错误原因
     */
    public static void reportPartFinished(boolean result, String errorMsg){
        String resultStr = "fail";
        if(result){
            resultStr = "success";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", resultStr);
            // error_type is always the empty string here, so the key is present but blank whatever
            // the result; only errorMsg varies.
            jsonObject.put("error_type", "");
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_part_finished", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_part_finished error...");
        }
    }

    /**
     * 视频播放
     *
     * @param result           结果
     * @param videoUrl         地址
     * @param errorMsg         错误原因
     */
    public static void reportContentVideo(boolean result, String videoUrl, String errorMsg) {
        String resultStr = "fail";
        if(result){
            resultStr = "success";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike most imkc_ events, this one has no error_type key, and the URL travels under
            // play_url.
            jsonObject.put("result", resultStr);
            jsonObject.put("play_url", videoUrl);
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_content_video", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_content_video error...");
        }
    }



    /**
     *
     * OSS上传
     * @param result            结果
     * @param fileType        文件类型 100：日志 101：音频 102：视频 103：图片
     * @param fileName          文件路径
     * @param errorMsg          错误原因
     */
    public static void reportOssUpload(boolean result, int fileType, String fileName, String errorMsg) {
        String resultStr = "fail";
        if (result) {
            resultStr = "success";
        }
        // Codes 100 to 103 each get a fixed label, for example 102 gives the video label. Any
        // other code, such as 99, keeps "unknown".
        String fileTypeStr = "unknown";
        switch (fileType) {
            case 100:
                fileTypeStr = "日志";
                break;
            case 101:
                fileTypeStr = "音频";
                break;
            case 102:
                fileTypeStr = "视频";
                break;
            case 103:
                fileTypeStr = "图片";
                break;
            default:
                break;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", resultStr);
            jsonObject.put("file_name", fileName);
            jsonObject.put("file_type", fileTypeStr);
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_oss_upload", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_oss_upload error...");
        }
    }

    /**
     * 课程下载事件
     *
     * @param downloadResult 下载结果
     * @param errorMsg       错误原因
     * @param downUrl        下载地址
     */
    public static void reportCourseDownload(boolean downloadResult, String errorMsg, String downUrl) {
        String result = "fail";
        // error_type stays empty on success and becomes a fixed label on failure, so the two cases
        // differ in both result and error_type.
        String errorType = "";
        if (downloadResult) {
            result = "success";
        } else {
            errorType = "失败链接";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("error_type", errorType);
            jsonObject.put("error_msg", errorMsg);
            // The download address is sent under res_url, the same key the sky download and unzip
            // events use.
            jsonObject.put("res_url", downUrl);
            StatisticsUtil.trackEvent("imkc_course_download", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_course_download error...");
        }
    }

    /**
     * 分享事件
     *
     * @param share              分享内容
     * @param errorType          错误码
     * @param errorMsg           错误原因
     */
    public static void reportShareFail(String share, String errorType, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This event has no result field, and the code goes under error_code rather than
            // error_type.
            jsonObject.put("share_content", share);
            jsonObject.put("error_code", errorType);
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_share_fail", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "commonLogin error...");
        }
    }

    /**
     * 本地评测事件
     *
     * @param evalResult 评测结果
     * @param word       评测单词
     * @param errorMsg   错误原因
     */
    public static void reportLocalEval(boolean evalResult, String word, String errorMsg) {
        String evalResultStr = "fail";
        if (evalResult) {
            evalResultStr = "success";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", evalResultStr);
            // The evaluated word is sent under eval_text.
            jsonObject.put("eval_text", word);
            jsonObject.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_local_eval", jsonObject);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_imkc_local_eval error...");
        }
    }

    /**
     * 网络请求失败事件
     *
     * @param errorMsg 错误原因
     */
    public static void reportNetRequestFail(String errorMsg) {
        try {
            // error_msg is the only property. A null errorMsg leaves an empty but non-null object,
            // which trackEvent still sends.
            JSONObject properties = new JSONObject();
            properties.put("error_msg", errorMsg);
            StatisticsUtil.trackEvent("imkc_net_request_fail", properties);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "threeCommon_imkc_local_eval error...");
        }
    }

    /**
     * Reports a failed class entry after two code-to-label lookups. Any Exception inside, whether
     * from the lookups, the puts or trackEvent, falls into an empty catch, so nothing reaches the
     * caller and nothing is logged.
     */
    public static void reportEnterClassFailed(Integer courseClassType, int failType, String moduleRefLid, String scheduleRefLid, String desc) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Fail types 200 to 203 map to the download, unzip, h5-load and play labels. Any other
            // value, such as 204, stays "other_error".
            String failTypeStr = "other_error";
            switch (failType) {
                case 200:
                    failTypeStr = "download_error";
                    break;
                case 201:
                    failTypeStr = "unzip_error";
                    break;
                case 202:
                    failTypeStr = "h5_load_error";
                    break;
                case 203:
                    failTypeStr = "play_error";
                default:
                    break;
            }
            String os = "unknown";
            // A null courseClassType is turned into 0 before unboxing, which avoids a
            // NullPointerException, and ends up as "unknown". Codes 8 and 9 and anything above 16
            // also stay "unknown", while 12, for example, gives "Story".
            switch (courseClassType == null ? 0 : courseClassType) {
                case 1:
                    os = "Music";
                    break;
                case 2:
                    os = "Learning";
                    break;
                case 3:
                    os = "Speaking";
                    break;
                case 4:
                    os = "Game";
                    break;
                case 5:
                    os = "Report";
                    break;
                case 6:
                    os = "FirstClass";
                    break;
                case 7:
                    os = "AboutClasses";
                    break;
                case 10:
                    os = "WordCard";
                    break;
                case 11:
                    os = "WonderfulMoment";
                    break;
                case 12:
                    os = "Story";
                    break;
                case 13:
                    os = "Nursery";
                    break;
                case 14:
                    os = "Art";
                    break;
                case 15:
                    os = "Reading";
                    break;
                case 16:
                    os = "Adventure";
                    break;
                default:
                    break;
            }
            // The local named os holds the class-type label and is sent under the ClassType key.
            jsonObject.put("ClassType", os);
            jsonObject.put("fail_type", failTypeStr);
            jsonObject.put("module_ref_lid", moduleRefLid);
            jsonObject.put("schedule_ref_lid", scheduleRefLid);
            jsonObject.put("fail_desc", desc);
            StatisticsUtil.trackEvent("enterClassFailed", jsonObject);
        } catch (Exception e) {

        }
    }

    /**
     * 记录登录用户信息
     *
     * @param uid   用户id
     */
    public static void registerLoginUser(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This check runs inside the try before anything is sent. An empty or null uid
            // therefore registers no properties, skips the SDK login and leaves the member id
            // unset.
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            jsonObject.put("UserLid", uid);
            // The uid property is the student uid stored from the student info, as
            // registerUserProperties sends it. The argument goes to UserLid, the SDK login and the
            // member id.
            jsonObject.put("uid", AppPreferences.getInstance().getString("user_uid", ""));
            // tal_id is read from UserSession at call time; if it is null, org.json drops the key.
            jsonObject.put("tal_id", UserSession.getTalId());
            // Super properties are registered before the login. A later registerUserProperties
            // call overwrites the uid and tal_id set here, because the SDK keeps the latest value
            // for each key.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
            SensorsDataAPI.sharedInstance().login(uid);
            // The same uid goes to the second imported statistics agent, so both analytics paths
            // share the login identity.
            Statistics.setMemberId(uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录注册用户信息
     *
     * @param uid    用户id
     * @param talUid tal id
     */
    public static void registerUserProperties(String uid, String talUid) {
        try {
            // Empty or null values become "" so that both keys are always put. A null would remove
            // the key from the object and leave any earlier super property of that name in place.
            uid = TextUtils.isEmpty(uid) ? "" : uid;
            talUid = TextUtils.isEmpty(talUid) ? "" : talUid;
            JSONObject properties = new JSONObject();
            properties.put("uid", uid);
            properties.put("tal_id", talUid);
            // This merges into the existing super properties, so only uid and tal_id are replaced
            // and every later event carries them.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录App信息
     */
    public static void registerAppProperties() {
        try {
            String BUG_ID = "com.evrirex.monkeyabc.app";
            JSONObject mAppProperties = new JSONObject();
            // Fixed app identity values become super properties on later events; the package-style
            // string goes under AppVersionType.
            mAppProperties.put("AppVersionType", BUG_ID);
            mAppProperties.put("AppChannel", "yingyongbao");
            mAppProperties.put("appName", "小猴英语");
            mAppProperties.put("AppCampaign", "advertise_en201911");
            SensorsDataAPI.sharedInstance().registerSuperProperties(mAppProperties);
            // profileSetOnce keeps the first value written for AppInstallChannel, so calling this
            // again does not overwrite it. trackInstallation then records the AppInstallFinish
            // event.
            SensorsDataAPI.sharedInstance().profileSetOnce("AppInstallChannel", "yingyongbao");
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstallFinish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 记录硬解播放失败信息
     *
     * @param desc 描述
     */
    public static void reportHardDecodePlayError(String desc) {
        try {
            JSONObject properties = new JSONObject();
            // Device details are read when the method runs. cpuCoreCount is what
            // availableProcessors reports at that moment.
            properties.put("cpuAbi", Build.CPU_ABI);
            properties.put("cpuCoreCount", Runtime.getRuntime().availableProcessors());
            properties.put("deviceBrand", Build.BRAND);
            properties.put("deviceModel", Build.MODEL);
            properties.put("osVersion", Build.VERSION.RELEASE);
            properties.put("errorDesc", desc);
            StatisticsUtil.trackEvent("startHardDecodePlayError", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏未找到html
     *
     * @param lessonLid   课程id
     * @param fileNameSet 文件名字
     */
    public static void reportGameNotFoundHtml(String lessonLid, String fileNameSet) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("schedule_ref_lid", lessonLid);
            // fileNameSet is sent as given, as one string value under file_list.
            properties.put("file_list", fileNameSet);
            StatisticsUtil.trackEvent("ANDROID_DEBUG_GAME_NOT_FOUND_HTML", properties);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "reportGameNotFoundHtml error...");
        }
    }

    /**
     * 记录节点已经不存在了h5调用
     *
     * @param lessonRoomLid 课程lid
     * @param moduleRefLid  模型id
     * @param nodeid        节点id
     * @param desc          描述
     */
    public static void reportNodeIdNotFound(String lessonRoomLid, String moduleRefLid, String nodeid, String desc) {
        try {
            JSONObject properties = new JSONObject();
            // lessonRoomLid goes under scheduleRefLid, the same camel-case key that
            // h5LoadResourceError uses.
            properties.put("scheduleRefLid", lessonRoomLid);
            properties.put("moduleRefLid", moduleRefLid);
            properties.put("nodeId", nodeid);
            properties.put("desc", desc);
            StatisticsUtil.trackEvent("notFindNodeId", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * h5加载Timeout 上报
     *
     * @param errorUrl 加载地址
     */
    public static void reportH5Timeout(String errorUrl) {
        try {
            JSONObject properties = new JSONObject();
            // Only the failing URL is sent, under the key path.
            properties.put("path", errorUrl);
            StatisticsUtil.trackEvent("loadH5Timeout", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * h5加载资源错误
     *
     * @param lessonLid    课程id
     * @param moduleRef    模型id
     * @param errorMessage 错误信息
     */
    public static void reportH5LoadResourceError(String lessonLid, String moduleRef, String errorMessage) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("scheduleRefLid", lessonLid);
            properties.put("moduleRefLid", moduleRef);
            // errorMessage goes under errorMsg; the lesson and module ids use the same keys as
            // notFindNodeId.
            properties.put("errorMsg", errorMessage);
            StatisticsUtil.trackEvent("h5LoadResourceError", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录解锁错误
     *
     * @param errorMessage 错误信息
     */
    public static void reportUnlockError(String lessonLid, String moduleRef, String errorMessage) {
        // The message is written to the local log before the event is built, so it appears there
        // even if building or sending the event fails.
        YMLog.info(TAG, "unlock error = {}" + errorMessage);
        try {
            JSONObject properties = new JSONObject();
            properties.put("lessonRoomLid", lessonLid);
            properties.put("nodeLid", moduleRef);
            properties.put("desc", errorMessage);
            // type is the same fixed string on every call, while lessonLid and moduleRef go under
            // lessonRoomLid and nodeLid.
            properties.put("type", "lesson/module/user/schedule");
            StatisticsUtil.trackEvent("UnlockError", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * sky 资源下载错误
     *
     * @param resUrl  资源URL
     * @param resType 资源标识
     */
    public static void reportSkyDownloadError(final int resType, final String resUrl, final String errDesc) {
        try {
            JSONObject properties = new JSONObject();
            // Types 1 to 3 map to json, courseware and video, and other values stay "unknown". The
            // empty catch discards any Exception, so a failure sends nothing and logs nothing.
            String res_type_str = "unknown";
            switch (resType) {
                case 1:
                    res_type_str = "json";
                    break;
                case 2:
                    res_type_str = "courseware";
                    break;
                case 3:
                    res_type_str = "video";
                    break;
            }
            properties.put("res_type", res_type_str);
            properties.put("res_url", resUrl);
            properties.put("err_desc", errDesc);
            StatisticsUtil.trackEvent("sky_download_error", properties);
        } catch (Exception e) {
        }
    }

    /**
     * sky 资源解压错误
     *
     * @param resUrl  资源URL
     * @param resType 资源标识
     */
    public static void reportSkyUnzipError(final int resType, final String resUrl, final String errDesc) {
        try {
            JSONObject properties = new JSONObject();
            // Type 1 has no case here, so a resType of 1 is sent as "unknown"; only 2 and 3 get
            // labels.
            String res_type_str = "unknown";
            switch (resType) {
                case 2:
                    res_type_str = "courseware";
                    break;
                case 3:
                    res_type_str = "video";
                    break;
            }
            properties.put("res_type", res_type_str);
            properties.put("res_url", resUrl);
            properties.put("err_desc", errDesc);
            StatisticsUtil.trackEvent("sky_unzip_error", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 问卷卡片曝光
     *
     * @param infoId 信息id
     */
    public static void reportQuestionPagerExpose(String infoId) {
        try {
            JSONObject properties = new JSONObject();
            // The exposure event and the click event below send the same survey_info key under
            // different event names.
            properties.put("survey_info", infoId);
            StatisticsUtil.trackEvent("survey_card_expose", properties);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "reportQuestionPagerExpose error...");
        }
    }

    /**
     * 问卷卡片点击
     *
     * @param infoId 信息id
     */
    public static void reportQuestionPagerClick(String infoId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("survey_info", infoId);
            StatisticsUtil.trackEvent("survey_card_click", properties);
        } catch (JSONException e) {
            YMLog.error(TAG, e, "reportQuestionPagerClick error...");
        }
    }

    /**
     * 头像设置错误
     *
     * @param errorMsg 错误信息
     */
    public static void reportHeadPhotoError(String errorMsg) {
        try {
            JSONObject properties = new JSONObject();
            // The key is the camel-case errorMsg, not the error_msg used by the imkc_ events.
            properties.put("errorMsg", errorMsg);
            StatisticsUtil.trackEvent("HeadPhotoError", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录内存不足
     */
    public static void reportLowMemory() {
        try {
            // Division binds tighter than +, so each figure is bytes divided by 1024 twice and
            // truncated to whole MB before being joined: 268435456 gives 256M and 1048575 gives
            // 0M. freeMemory is the free part of the heap already allocated, not of maxMemory.
            String lowMemoryStr = "maxMemory=" + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "M" + ",totalMemory=" + Runtime.getRuntime().totalMemory() / 1024 / 1024 + "M" + ",freeMemory=" + Runtime.getRuntime().freeMemory() / 1024 / 1024 + "M";
            YMLog.info(TAG, "onLowMemory---> " + lowMemoryStr);
            JSONObject properties = new JSONObject();
            properties.put("desc", lowMemoryStr);
            StatisticsUtil.trackEvent("onLowMemory", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 记录视频播放失败的文件长度和md5信息
     * @param videoPath 文件地址
     * @param errorCode  播放失败错误码
     * @param errorCode1 播放失败错误码
     */
    public static void reportVideoPlayError(String videoPath,int errorCode,int errorCode1){
        try {
            // A null videoPath makes new File throw a NullPointerException. The empty catch at the
            // end swallows it, so no event is sent.
            File videoFile = new File(videoPath);
            String error_video_path ;
            if(videoFile.exists()){
                // Only an existing file is hashed, on the calling thread. The milliseconds spent
                // in Md5Utils.getFileMd5 go into error_desc along with the hash and the byte
                // length.
                long start = System.currentTimeMillis();
               String fileMd5 = Md5Utils.getFileMd5(videoFile);
               long l  = System.currentTimeMillis()-start;
                 error_video_path = "md5 = " + fileMd5+",time consuming = "+l+",fileLength = "+videoFile.length();
                YMLog.info(TAG,error_video_path);
            }else {
                // For a missing file, error_desc carries this fixed text while video_path still
                // holds the given path.
                error_video_path = "file is not exists";
                YMLog.info(TAG,"file is not exists");
            }
            JSONObject properties = new JSONObject();
            properties.put("video_path", videoPath);
            // Both codes are sent as plain numbers with no interpretation.
            properties.put("error_code", errorCode);
            properties.put("error_code1", errorCode1);
            properties.put("error_desc",error_video_path);
            StatisticsUtil.trackEvent("videoPlayError", properties);
        }catch (Exception e){}
    }

    /**
     * 精彩时刻取消
     *
     * @param courseType  课程类型
     * @param courseLevel 课程级别
     * @param courseId    课程id
     * @param courseForm  课程形式
     */
    public static void reportHighlightMomentCancel(String courseType, int courseLevel, String courseId, String courseForm) {
        try {
            // The four highlight-moment events and study_coursedetail share this property set and
            // differ only in event name; courseLevel is sent as a number.
            JSONObject properties = new JSONObject();
            properties.put("course_type", courseType);
            properties.put("course_level", courseLevel);
            properties.put("course_id", courseId);
            properties.put("course_form", courseForm);
            StatisticsUtil.trackEvent("highlight_moment_cancel", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 精彩时刻分享
     *
     * @param courseType  课程类型
     * @param courseLevel 课程级别
     * @param courseId    课程id
     * @param courseForm  课程形式
     */
    public static void reportHighlightMomentShare(String courseType, int courseLevel, String courseId, String courseForm) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", courseType);
            properties.put("course_level", courseLevel);
            properties.put("course_id", courseId);
            properties.put("course_form", courseForm);
            StatisticsUtil.trackEvent("highlight_moment_share", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 精彩时刻拍照
     *
     * @param courseType  课程类型
     * @param courseLevel 课程级别
     * @param courseId    课程id
     * @param courseForm  课程形式
     */
    public static void reportHighlightMomentPhotograph(String courseType, int courseLevel, String courseId, String courseForm) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", courseType);
            properties.put("course_level", courseLevel);
            properties.put("course_id", courseId);
            properties.put("course_form", courseForm);
            StatisticsUtil.trackEvent("highlight_moment_photograph", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 精彩时刻下载
     *
     * @param courseType  课程类型
     * @param courseLevel 课程级别
     * @param courseId    课程id
     * @param courseForm  课程形式
     */
    public static void reportHighlightMomentDownload(String courseType, int courseLevel, String courseId, String courseForm) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", courseType);
            properties.put("course_level", courseLevel);
            properties.put("course_id", courseId);
            properties.put("course_form", courseForm);
            StatisticsUtil.trackEvent("highlight_moment_download", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情
     *
     * @param courseType  课程类型
     * @param courseLevel 课程级别
     * @param courseId    课程id
     * @param courseForm  课程形式
     */
    public static void reportStudyCourseDetail(String courseType, int courseLevel, String courseId, String courseForm) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("course_type", courseType);
            properties.put("course_level", courseLevel);
            properties.put("course_id", courseId);
            properties.put("course_form", courseForm);
            StatisticsUtil.trackEvent("study_coursedetail", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程详情环节
     *
     * @param courseType  课程类型
     * @param courseLevel 课程级别
     * @param courseId    课程id
     * @param courseForm  课程形式
     * @param segmentId   环节id
     * @param segment     环节
     * @param exitTime    退出时间
     * @param endTime     结束时间
     * @param finished    是否完成
     */
    public static void reportStudyCourseDetailSegment(String courseType, int courseLevel, String courseId, String courseForm,
                                                      String segmentId, String segment, long exitTime, long endTime, boolean finished) {
        try {
            JSONObject properties = new JSONObject();
            // The segment event adds segment fields to the shared course property set.
            properties.put("course_type", courseType);
            properties.put("course_level", courseLevel);
            properties.put("course_id", courseId);
            properties.put("course_form", courseForm);
            properties.put("course_segment_id", segmentId);
            properties.put("course_segment", segment);
            properties.put("course_segment_exittime", exitTime);
            properties.put("course_segment_endtime", endTime);
            // finished becomes one of two fixed labels, the first for true. The exit and end times
            // are sent as raw longs with no unit conversion.
            properties.put("course_segment_state", finished ? "已完成" : "未完成");
            StatisticsUtil.trackEvent("study_coursedetail_segment", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * track 事件
     *
     * @param eventName  事件名称
     * @param properties 事件发生事是的属性
     */
    public static void trackEvent(String eventName, JSONObject properties) {
        try {
            // Logging happens first, so an event with an empty name still shows in the log before
            // it is dropped. JSONObjectInstrumentation.toString renders the properties only for
            // this log line.
            YMLog.logSimple(TAG, "onEvent>>>eventName={},properties={}", eventName, properties != null ? JSONObjectInstrumentation.toString(properties) : "");
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // Null properties go to the single-argument overload, which logs again and tracks the
            // name with no custom properties, instead of passing null to the SDK.
            if (properties == null) {
                StatisticsUtil.trackEvent(eventName);
                return;
            }
            // Only non-empty names with non-null properties reach this call. Any Exception from
            // the SDK is caught and logged with an empty message.
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    /**
     * track 事件end
     *
     * @param eventName  事件名称
     * @param properties 事件发生事是的属性
     */
    public static void trackEventEndWithProperties(String eventName, JSONObject properties) {
        try {
            // Ends a timed event the way trackEvent sends a plain one. trackTimerEnd pairs with a
            // trackTimerStart of the same name, begun through trackTimerStart2, and adds these
            // properties.
            YMLog.logSimple(TAG, "onEventEnd>>>eventName={},properties={}", eventName, properties != null ? JSONObjectInstrumentation.toString(properties) : "");
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // With no properties, the plain trackEventEnd is used, which writes its own log line,
            // so a call with null properties is logged twice.
            if (properties == null) {
                StatisticsUtil.trackEventEnd(eventName);
                return;
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    /**
     * track 事件开始
     *
     * @param eventName 事件名称
     */
    public static void trackTimerStart2(String eventName) {
        try {
            // This starts the SDK timer for eventName. The event is recorded only when
            // trackEventEnd or trackEventEndWithProperties is later called with the same name.
            YMLog.logSimple(TAG, "onEventStart>>>eventName={}", eventName);
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    /**
     * track 事件end
     *
     * @param eventName 事件名称
     */
    public static void trackEventEnd(String eventName) {
        try {
            YMLog.logSimple(TAG, "onEventEnd>>>eventName={}", eventName);
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // Ends the timer for eventName without extra properties.
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    /**
     * track 事件
     *
     * @param eventName 事件名称
     */
    public static void trackEvent(String eventName) {
        try {
            YMLog.logSimple(TAG, "onEvent>>>eventName={},properties={}", new Object[0]);
            // Empty or null names are dropped after logging. trackEvent also routes calls with
            // null properties through this overload.
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // The event carries only the SDK's own properties and any super properties registered
            // earlier.
            SensorsDataAPI.sharedInstance().track(eventName);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    /**
     * 开始下载，检测下载器状态非Running
     *
     * @param status 下载器状态
     */
    public static void reportDownloadNotRunningStatus(final BaseResDownloader.ResDownloaderStatus status) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null status is sent as a fixed placeholder string instead of causing a
            // NullPointerException; otherwise status.toString() is used.
            jsonObject.put("status", status != null ? status.toString() : "空");
            trackEvent("start_download_not_running_status", jsonObject);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }
}
