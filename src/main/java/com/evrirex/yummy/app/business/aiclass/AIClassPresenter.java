/*
 * Runs one AI class module screen: it drives a branching video script through the inherited tree
 * player, mirrors it into an H5 courseware WebView, and reports progress, awards, answers and
 * recordings to the server. Startup is gated by three flags: UI tips ready, script ready and HTML
 * loaded. performScriptBegin re-checks them after each one arrives and, once all hold, schedules
 * ClassInitDoneRunnable 800 ms later on the main thread. The result screen is gated the same way
 * by checkClassPlayState, which needs video ended, H5 finished and animation finished. Event and
 * script callbacks share isPlayBlocked, isH5FinalEnd and the pending video-click model, and
 * release tears down the player, WebView, subscriptions and cached courseware files.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.oss.OssUploader;
import com.evrirex.yummy.app.business.aiclass.courseware.bridge.YMListenerModule;
import com.evrirex.yummy.app.business.aiclass.keyword.KeywordManager;
import com.evrirex.yummy.app.business.aiclass.playback.EngineTreePlayer;
import com.evrirex.yummy.app.business.aiclass.controller.PlaybackPresenter;
import com.evrirex.yummy.app.business.aiclass.script.event.BaseEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.H5Event;
import com.evrirex.yummy.app.common.download.CoursePaths;
import com.evrirex.yummy.app.common.download.ResDownloadListener;
import com.evrirex.yummy.app.common.download.UrlUtils;
import com.evrirex.yummy.app.common.mic.MicManager;
import com.evrirex.yummy.app.common.player.AudioPlayer;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.webview.YMWebView;
import com.evrirex.yummy.app.common.ymjsbridge.JsBridge;
import com.evrirex.yummy.app.common.ymjsbridge.common.IPromptResult;
import com.evrirex.yummy.app.data.network.model.ResourceRespMsg;
import com.evrirex.yummy.app.model.CourseDetailScheduleModel;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.OssInfoModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.model.VideoClickEventModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.network.api.RxSubscribeUtils;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.FileUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.Flowable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts at once as the screen's presenter, the keyword manager's callback and the tree player's
 * event and player listener, so every one of those sources ends up changing the same flags held
 * here.
 */
public class AIClassPresenter extends PlaybackPresenter implements AIClassActivityView, KeywordManager.KeywordCallback, EngineTreePlayer.EventListener, EngineTreePlayer.PlayerCallback {
    private static final String TAG = "AIClassPresenter";
    /**
     * H5首页
     */
    YMWebView webView;
    JsBridge jsBridge;
    boolean isAutoPlaying = false;
    Boolean initFlag = false;
    /**
     * 脚本资源包id
     */
    String moduleRefLid = "";
    /**
     * 课程id
     */
    String courseLid = "";
    boolean isHtmlLoaded = false;
    private boolean isUiTipsReady = false;
    /**
     * 学生练习星星个数
     */
    private int starCount = 0;
    /**
     * 学生终端课程信息
     */
    private int courseLevel;
    /**
     * 是否释放
     */
    private boolean isReleased = false;
    /**
     * 释放标志
     */
    Boolean isAlreadyDestroyed = false;
    /**
     * 视频播放结束
     */
    private boolean isVideoEnded = false;
    /**
     * Starts true so a class with no H5 events can finish. onEventTriggered clears it for each
     * H5Event, and onText, onTextWithIndex, onIndex or onStop set it again.
     */
    boolean isH5FinalEnd = true;
    /**
     * Starts true and is derived in setLoadingVisible as the inverse of the loading view's
     * visibility, so a visible loading animation holds back the result screen.
     */
    private boolean isAnimationFinished = true;
    private boolean isLoadingShowTips;
    /**
     * Owns every tracked network and timer subscription so release can cancel them. It is set to
     * null there, which is why each add is guarded by a null check.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    boolean isPracticeMode = false;
    /**
     * While true, onText and onTextWithIndex ignore H5 requests to play. onProgress,
     * onTextWithIndex and onIndex set it, and onPlayerReset clears it.
     */
    private boolean isPlayBlocked = false;
    private boolean isPaused = false;

    /**
     * Holds the clickable-area event currently awaiting a tap. It is replaced by onVideoClick and
     * cleared by a matching tap or by cancelVideoClick.
     */
    private VideoClickEventModel videoClickModel;
    /**
     * Guards videoClickModel, because taps, new click events and the timeout message can reach it
     * from different call paths.
     */
    private Object videoClickLock = new Object();

    /**
     * Runs the click-timeout (100) and controls enable (200) or disable (201) messages on the
     * looper of the thread that built the presenter.
     */
    private PresenterHandler messageHandler = new PresenterHandler(this);

    KeywordManager eventModule;

    private AudioPlayer player2;
    /**
     * Module ref ids whose downloaded courseware leaves a ".history" file. The set keeps each id
     * once, and deleteCoursewareFiles removes those files on release.
     */
    private HashSet<String> cachedCoursewarePaths = new HashSet<>();
    private long classStartTime = 0;
    /**
     * Only the latest pause (onExit) and resume (showCountdown) times are kept.
     * reportCourseSchedule subtracts that single gap from the study duration.
     */
    private long pauseTime = 0, resumeTime2 = 0;
    private boolean isScheduleReported = false;
    /**
     * Set when the result screen is shown, and used by reportCourseSchedule both as "finished" and
     * to decide whether play duration is reported.
     */
    private boolean isClassStarted = false;
    private ResDownloadListener resourceListener = new CoursewareDownloadListener(this);
    boolean isScriptReady = false;
    /**
     * Held weakly so the presenter does not keep the screen alive. getView2 returns null once the
     * screen is collected or release clears it, and every view call checks for that.
     */
    private WeakReference<AIClassView> viewRef;

    /**
     * The practice-mode branch below sets isVideoEnded and a retry delay of 1 (otherwise 0). With
     * isVideoEnded already true, the result screen in practice mode waits only on H5 and
     * animation.
     */
    public AIClassPresenter(String courseLid, int courseLevel, String moduleRefLid, boolean isPracticeMode, AIClassView view, VideoPlayer player, KeywordManager eventModule, int starCount, boolean isLoadingShowTips) {
        YMLog.debug(TAG, "AIClassPresenter constructor run...");
        this.viewRef = new WeakReference<>(view);
        this.moduleRefLid = moduleRefLid;
        this.courseLid = courseLid;
        this.courseLevel = courseLevel;
        this.initFlag = false;
        this.isLoadingShowTips = isLoadingShowTips;
        this.isPracticeMode = isPracticeMode;
        if (isPracticeMode) {
            isVideoEnded = true;
            AIClassConfig.getInstance().setRetryDelay(1);
        } else {
            AIClassConfig.getInstance().setRetryDelay(0);
        }
        isAlreadyDestroyed = false;
        isReleased=false;
        this.player = player;
        this.eventModule = eventModule;
        this.eventModule.setCallback(this);
        // The tree player receives the weak view reference, the video player and this presenter as
        // both event listener and player callback. All script events and playback ends then come
        // back here.
        branchTracker = new EngineTreePlayer(viewRef, this.player, this,this);
        player2 = AudioPlayer.getInstance();
        this.starCount = starCount;
        AIClassView view2 = getView2();
        if (view2 != null) {
            view2.updateStarCount(this.starCount);
        }
        // mode is inherited and, at this point, holds whatever the superclass initialised. When it
        // is 1, onDetach is called before the start time is taken.
        if (mode == 1) {
            onDetach();
        }
        // The start of the study-duration measurement used by reportCourseSchedule.
        classStartTime = System.currentTimeMillis();
    }

    /**
     * 记录本地课件状态
     */
    final void recordModulePath(){
        // An empty id is skipped so deleteCoursewareFiles never builds a path for it.
        if(!TextUtils.isEmpty(moduleRefLid)){
            cachedCoursewarePaths.add(moduleRefLid);
        }
    }

    /**
     * Ends the click window, whether it was triggered by the timeout message or by the video
     * ending. The default node is read under the lock but played after leaving it, so onText never
     * runs while the lock is held. If no model was pending, or it has no default node, nothing is
     * played.
     */
    private void cancelVideoClick() {
        YMLog.debug(TAG, "cancelVideoClickEvent");
        messageHandler.removeMessages(100);
        String defaultNodeLid = null;
        boolean recorded = false;
        synchronized (videoClickLock) {
            if (videoClickModel != null) {
                recorded = true;
                defaultNodeLid = videoClickModel.getDefaultNodeLid();
            }
            videoClickModel = null;
        }
        if (recorded && !TextUtils.isEmpty(defaultNodeLid)) {
            YMLog.debug(TAG, "cancelVideoClickEvent is execute default nodeId");
            onText(defaultNodeLid);
        }
    }

    /**
     * Shows the result only when video, H5 and loading animation have all finished. The module
     * type comes from the module owning moduleRefLid, and if that lookup fails the result view is
     * skipped but playback is still stopped.
     */
    private void checkClassPlayState() {
        YMLog.debug(TAG, "Class play Status...h5={},video={},animation={}", isH5FinalEnd, isVideoEnded, isAnimationFinished);
        if (isVideoEnded && isH5FinalEnd && isAnimationFinished) {
            AIClassView view = getView2();
            if (view != null) {
                CourseModuleModel module = ClassManager.getInstance().findModuleBySubmoduleRefLid(getControls());
                if (module != null) {
                    view.showResult(starCount, courseLevel, module.getModuleType());
                }
                // Marks completion for reportCourseSchedule even when the module lookup above
                // returned null.
                isClassStarted = true;
                stopPlayback();
            }
        }
    }

    /**
     * Each entry's path is the module directory for courseLid and that id, plus the courseware
     * URL's file name plus ".history". Entries without a resource or a courseware URL are skipped.
     * Any exception is swallowed per entry so the remaining files are still processed.
     */
    private void deleteCoursewareFiles() {
        Iterator<String> iterator = cachedCoursewarePaths.iterator();
        String path = null;
        while (iterator != null && iterator.hasNext()) {
            path = iterator.next();
            try {
                ResourceRespMsg.Data findResourceByModuleRefLid = ClassManager.getInstance().findResourceByModuleRefLid(path);
                if (findResourceByModuleRefLid != null && findResourceByModuleRefLid.resource != null && !TextUtils.isEmpty(findResourceByModuleRefLid.resource.coursewareResource)) {
                    String coursewarePath = CoursePaths.getModulePath(this.courseLid, path) + UrlUtils.getFileName(findResourceByModuleRefLid.resource.coursewareResource) + ".history"; //课件资源
                    YMLog.debug(TAG, "deleteCourseWare path={}", path);
                    FileUtil.deleteFile(coursewarePath);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies the field first because release sets it to null. A caller then gets either the
     * referenced view or null, never a failure.
     */
    final AIClassView getView2() {
        WeakReference<AIClassView> viewRef = this.viewRef;
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * Registers this presenter's download listener before starting, so progress for moduleRefLid
     * reaches CoursewareDownloadListener.
     */
    final void loadLessonResource() {
        YMLog.debug(TAG, "loadLessonResourece ...");
        AIClassView view = getView2();
        if (view != null) {
            view.updateLoadingStatusText("正在读取资源信息");
        }
        ClassManager.getInstance().getResourceDownloader().setListener(resourceListener);
        ClassManager.getInstance().getResourceDownloader().beginDownloadFromId(moduleRefLid);
    }

    /**
     * Safe to call any number of times: only the call that finds all three readiness flags true
     * schedules the start. Once the presenter is destroyed it returns at once, so no late
     * readiness signal can start a released class.
     */
    final void performScriptBegin() {
        synchronized (isAlreadyDestroyed) {
            if (isAlreadyDestroyed) {
                YMLog.debug(TAG, "performScriptBegin  isAlreadyDestory return");
                return;
            }
        }
        YMLog.debug(TAG, "Class Init Status...h5={},script={},uiTips={}", isHtmlLoaded, isScriptReady, isUiTipsReady);
        //前期准备工作：一个是UI引导、一个是原子剧本、一个是原子课件
        if (isUiTipsReady && isScriptReady && isHtmlLoaded) {
            ClassManager.getInstance().reportEnterClassSuccessSimple();
            io.reactivex.disposables.Disposable disposable = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().createWorker().
                    schedule(new ClassInitDoneRunnable(this), 800L, TimeUnit.MILLISECONDS);
            // After release disposables is null, so the scheduled start is then neither tracked
            // nor cancelled by clearing.
            if (disposables != null && !disposables.isDisposed()) {
                disposables.add(disposable);
            }
        }
    }

    /**
     * Reports at most once per presenter, and only when a schedule and the submodule exist.
     * Example: start at 0 ms, release at 100000, pause at 30000, resume at 40000 gives duration
     * 90000. playduration is 90000 only if the result screen was reached, otherwise 0. The user
     * counts as finished if the result was shown or the submodule is already marked finished.
     */
    private void reportCourseSchedule() {
        StudyCourseDetailModel detailModel = ClassManager.getInstance().getStudyCourseDetailModel();
        if (!isScheduleReported && detailModel != null && detailModel.getSchedule() != null) {
            CourseDetailScheduleModel schedule = detailModel.getSchedule();
            CourseSubModuleModel submodule = ClassManager.getInstance().findSubmoduleByRefLid(moduleRefLid);
            CourseModuleModel module = ClassManager.getInstance().findModuleBySubmoduleRefLid(moduleRefLid);
            String moduleName = module != null ? module.getModuleCnName() : "";
            if (submodule != null) {
                boolean isUserFinished = isClassStarted;
                boolean isModuleFinished = submodule.isFinished();
                if (isModuleFinished) {
                    isUserFinished = true;
                }
                long duration = System.currentTimeMillis() - classStartTime;
                // Subtracts the gap only when a resume follows the pause. A pause with no later
                // resume leaves the full wall time.
                if (pauseTime > 0 && resumeTime2 > 0 && resumeTime2 > pauseTime) {
                    duration = duration - (resumeTime2 - pauseTime);
                }
                long playduration = 0;
                if (isClassStarted) {
                    playduration = duration;
                }
                StatisticsUtil.reportStudyCourseDetailSegment(schedule.getCourseGrade(), schedule.getLevel(), courseLid, schedule.getLessonTypeName(), moduleRefLid, moduleName, duration, playduration, isUserFinished);
                isScheduleReported = true;
            }
        }
    }

    @Override
    public void onStop() {
        isH5FinalEnd = true;
        checkClassPlayState();
    }

    /**
     * Cancels any open click window first, which may play its default node. Auto-advance then
     * happens only when not blocked and only after the current H5 event has finished. The back
     * button is shown in every case.
     */
    @Override
    public void onVideoEnd() {
        if (mode == 1) {
            stopPlayback();
        }
        cancelVideoClick();
        if (!isPlayBlocked) {
            YMLog.debug(TAG, "auto_play onOneVideoPlayEnd is isH5FinalEnd" + isH5FinalEnd);
            if (branchTracker != null) {
                branchTracker.clearPlayerListener();
            }
            setPlayBlocked(false);
            if (branchTracker != null && isH5FinalEnd) {
                branchTracker.advanceIfAutoPlay();
            }
        }
        AIClassView view = getView2();
        if (view != null) {
            view.showImageBackBtn();
        }
    }

    public String getControls() {
        return moduleRefLid;
    }

    /**
     * Only level 0 courses submit the module schedule, and only when a class id is configured. The
     * request has no observer, so its result is ignored.
     */
    public void restorePlayback() {
        YMLog.debug(TAG, "onGameStart>>>courseLevel={}", courseLevel);
        if (courseLevel == 0) {
            if (TextUtils.isEmpty(AIClassConfig.getInstance().getClassId())) {
                YMLog.debug(TAG, "onGameStart>>>lessonModuleRoomLid为空");
                return;
            }
            YMLog.debug(TAG, "onGameStart>>>lessonModuleRoomLid={}", AIClassConfig.getInstance().getClassId());
            RxSubscribeUtils.subscribeAsync(RetrofitClient.getInstance().getApiService()
                    .submitModuleSchedule(UserSession.getCustomHeadersJson(), AIClassConfig.getInstance().getClassId()), null);
        }

    }

    /**
     * Returns the node id the tree player is currently processing, or null when there is none.
     */
    @Override
    public String getRecognizedText() {
        if (branchTracker != null && branchTracker.getProcessingNode() != null) {
            return branchTracker.getProcessingNode().getNodeLid();
        }
        return null;
    }

    @Override
    public void onVideoStart() {
        // In mode 4 a video start leaves the back button and playback state untouched.
        if (mode == 4) {
            return;
        }

        AIClassView view = getView2();
        if (view != null) {
            view.hideImageBackBtn();
        }

        startPlayback();
    }

    /**
     * Only the end of the whole playback sets isVideoEnded, which is one of the three conditions
     * for showing the result.
     */
    @Override
    public void onPlaybackComplete() {
        isVideoEnded = true;
        if (branchTracker != null) {
            branchTracker.clearPlayerListener();
        }
        checkClassPlayState();
    }

    private synchronized void setPlayBlocked(boolean isBlocked) {
        isPlayBlocked = isBlocked;
    }

    /**
     * Unblocks play and lets the tree player move on when it is set to auto play. This is the
     * usual way out of the block set by star animations.
     */
    @Override
    public void onPlayerReset() {
        YMLog.info(TAG, "auto_play playForAuto");
        if (branchTracker != null) {
            branchTracker.clearPlayerListener();
        }
        setPlayBlocked(false);
        if (branchTracker != null) {
            branchTracker.advanceIfAutoPlay();
        }
    }

    /**
     * Pairs with showCountdown. The pause time feeds the duration correction in
     * reportCourseSchedule, and the H5 game is paused together with the video.
     */
    @Override
    public void onExit() {
        pauseTime = System.currentTimeMillis();
        pausePlayback();
        if (webView != null) {
            YMListenerModule.pauseGame(webView);
        }
        AIClassView view = getView2();
        if (view != null) {
            view.showPauseTips();
        }
    }

    /**
     * Sets the HTML-loaded readiness flag. Whichever of the three flags arrives last actually
     * starts the class.
     */
    @Override
    public void showPrepare() {
        YMLog.debug(TAG, "onHtmlLoadComplated...");
        isHtmlLoaded = true;
        performScriptBegin();
    }

    @Override
    public void onUiTipsReady() {
        isUiTipsReady = true;
        performScriptBegin();
    }

    /**
     * reportCourseSchedule runs before the destroyed check, and it guards itself against
     * repeating. Teardown then runs once: the player and subscriptions go first so no callback
     * arrives mid-teardown. The WebView is detached, emptied and destroyed with any exception
     * logged rather than thrown. The view reference is cleared so later view calls become no-ops,
     * and the cached courseware files are deleted last.
     */
    @Override
    public void release() {
        YMLog.debug(TAG, "presenter destory,isAlreadyDestory={}", isAlreadyDestroyed);
        synchronized (isAlreadyDestroyed) {
            reportCourseSchedule();
            if (!isAlreadyDestroyed) {
                player.release();
                isAlreadyDestroyed = true;
                isReleased=true;
                if(disposables!=null) {
                    disposables.clear();
                    disposables = null;
                }
                if (ClassManager.getInstance().getResourceDownloader() != null) {
                    ClassManager.getInstance().getResourceDownloader().removeListener(resourceListener);
                }
                resourceListener = null;
                MicManager.getInstance().release();
                AiToolkit.release();
                try {
                    if (webView != null) {
                        webView.getSettings().setJavaScriptEnabled(false);
                        ViewParent parent = webView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(webView);
                        }
                        YMLog.debug(TAG, "presenter start to delete webview");
                        webView.removeAllViews();
                        webView.setWebChromeClient(null);
                        webView.setWebViewClient(null);
                        webView.loadUrl("about:blank");
                        webView.clearHistory();
                        webView.destroy();
                        webView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YMLog.error(TAG, e, "destory");
                }
                if (viewRef != null) {
                    viewRef.clear();
                    viewRef = null;
                }
                deleteCoursewareFiles();
                webView = null;
                jsBridge = null;
            }
        }
    }

    @Override
    public void resumeClass() {
        performLoadingTips(isLoadingShowTips);
    }

    /**
     * Hiding the loading view counts as the animation having finished, so it can trigger the
     * result screen.
     */
    @Override
    public void setLoadingVisible(boolean available) {
        isAnimationFinished = !available;
        checkClassPlayState();
    }

    /**
     * Practice mode claims the module award with the courseware path, otherwise the node award
     * with the current node id, or "" when no node is being processed. The observer is tracked so
     * release cancels a pending claim.
     */
    @Override
    public void updateStatus(int status) {
        String eventUrl = AIClassConfig.getInstance().getEventUrl();
        String processingNode ;
        if(branchTracker.getProcessingNode() == null){
            processingNode = "";
        }else {
            processingNode = branchTracker.getProcessingNode().getNodeLid();
        }

        StringRespCallback observer = new StringRespCallback(this);
        String token = UserSession.getCustomHeadersJson();
        String engLid = UserSession.getEngLid();
        RxSubscribeUtils.subscribeAsync(isPracticeMode ? RetrofitClient.getInstance().getApiService().claimModuleAward(token,
                engLid, eventUrl,
                AIClassConfig.getInstance().getCoursewarePath(), status)
                : RetrofitClient.getInstance().getApiService().claimNodeAward(token, engLid, eventUrl, processingNode, status), observer);

        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(observer);
        }
    }

    /**
     * Plays the requested sub-node from the H5 page and marks the H5 event finished. While play is
     * blocked the request is dropped and the H5 state is not touched.
     */
    @Override
    public void onText(String content) {
        // 阻塞后播放不能触发任何事件~~~
        if (isPlayBlocked) {
            YMLog.info(TAG, "11 h5 wanted go to play failed");
            return;
        }
        if (branchTracker != null) {
            branchTracker.clearPlayerListener();
            branchTracker.playSubNode(content);
        }
        isH5FinalEnd = true;
        checkClassPlayState();
    }

    /**
     * Blocks further H5 play requests until the player is reset, then shows the star animation for
     * the given progress.
     */
    @Override
    public void onProgress(int progress) {
        setPlayBlocked(true);
        AIClassView view = getView2();
        if (view != null) {
            view.showStarAnimate(progress, true);
        }
    }

    /**
     * Stars accumulate across calls. Example: 3 existing plus onLevel(2) shows 5, and that total
     * is also passed to showResult and exitClass.
     */
    @Override
    public void onLevel(int count) {
        YMLog.debug(TAG, "onStarAdd count={}", count);
        starCount += count;
        AIClassView view = getView2();
        if (view != null) {
            view.updateStarCount(starCount);
        }
    }

    /**
     * Blanks the page and stops all audio and video before exitClass, so nothing keeps playing
     * behind the closing screen. The star total is handed back to the view.
     */
    @Override
    public void closePage() {
        onFinish();
        YMLog.debug(TAG, "onExitClassClick...");
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        YMMp3Player.getInstance().stopAll();
        if (player != null) {
            player.release();
        }
        AIClassView view = getView2();
        if (view != null) {
            view.exitClass(starCount);
        }
    }

    /**
     * Replaces moduleRefLid before the request, so later reports use the new module. The success
     * callback receives the id it was requested for.
     */
    @Override
    public void showTip(final String moduleId) {
        this.moduleRefLid = moduleId;
        YMLog.debug(TAG, "enter lesson start. moduleRefLid:{}", moduleId);

        EnterLessonSuccessCallback observer = new EnterLessonSuccessCallback(this, moduleId);
        RxSubscribeUtils.subscribeAsync(RetrofitClient.getInstance().getApiService().
                enterLessonModule(UserSession.getCustomHeadersJson(), courseLid, moduleId), observer);

        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(observer);
        }

        YMLog.debug(TAG, "enter lesson end");
    }

    /**
     * intervalRange(0, 21, 0, 1 s) emits 0 through 20: the first tick comes immediately and the
     * last about 20 seconds later. Ticks are produced on the io scheduler and delivered to the
     * main thread.
     */
    private void startPolling(String token) {
        pollObserver = new TimeOutTimerObserver(this, token);
        Flowable.intervalRange(0L, 21, 0, 1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pollObserver);

        if (this.disposables != null) {
            disposables.add(pollObserver);
        }
    }

    /**
     * Keeps only the most recent polling subscriber. Each startPolling call replaces it, and the
     * subscription is cancelled through disposables.
     */
    io.reactivex.subscribers.DisposableSubscriber pollObserver;

    @Override
    public void onPlayerStart() {
        if (mode == 1) {
            super.startPlayback();
        }
    }

    /**
     * Same block check as onText. Unlike onText, the tree listener is not cleared first, and play
     * is blocked right after the sub-node starts until the next player reset.
     */
    @Override
    public void onTextWithIndex(String content, int level) {

        if (isPlayBlocked) {
            YMLog.info(TAG, "22 h5 wanted go to play failed");
            return;
        }
        if (branchTracker != null) {
            branchTracker.playSubNode(content);
        }
        setPlayBlocked(true);
        AIClassView view = getView2();
        if (view != null) {
            view.showStarAnimate(level, true);
        }
        isH5FinalEnd = true;
        checkClassPlayState();
    }

    /**
     * Submits the module schedule without an observer, blocks H5 play, shows the star animation
     * and marks the H5 event finished. It does this even while play is already blocked.
     */
    @Override
    public void onIndex(int level) {
        RxSubscribeUtils.subscribeAsync(RetrofitClient.getInstance().getApiService()
                .submitModuleSchedule(UserSession.getCustomHeadersJson(), AIClassConfig.getInstance().getClassId()), null);
        setPlayBlocked(true);
        AIClassView view = getView2();
        if (view != null) {
            view.showStarAnimate(level, true);
        }
        isH5FinalEnd = true;
        checkClassPlayState();
    }

    @Override
    public void onProgressChanged(int playIndex) {
        if(mode == 1) {
            super.onProgressChanged(playIndex);
        }
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPlayerStateChanged(int width, int height) {
        AIClassView view = getView2();
        if (view != null) {
            view.onGetVideoSize(width, height);
        }
    }

    /**
     * Reports a camera button click with the given status and level. JSON errors are only logged,
     * so tracking never breaks the class.
     */
    @Override
    public void setRecordState(int status, int level) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", status);
            object.put("level", level);
            StatisticsUtil.trackEvent("cameraButtonClick", object);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    /**
     * The bridge is loaded even when the WebView is null, and everything after that needs a
     * WebView. Installing the clients and entering the lesson follow the WebView assignment.
     */
    @Override
    public void setWebView(YMWebView _webView) {
        this.webView = _webView;
        jsBridge = JsBridge.loadModule();
        if (webView == null) {
            YMLog.info(TAG, "mYMWebView is null ...");
            return;
        }

        if (webView.getX5WebViewExtension() != null) {
            YMLog.debug(TAG, "mYMWebView load with x5 success ...");
        } else {
            YMLog.info(TAG, "mYMWebView load with x5 failed ...");
        }

        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new PageLoadClient(this));

        setSessionInfo(courseLid, moduleRefLid);
        AudioManager audioManager = (AudioManager) com.evrirex.yummy.app.YMApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // maxVolume > 0 guards the division. Example: max 15 and current 2 give about 0.13,
            // which shows the tip, while current 3 gives exactly 0.2, which does not.
            if (streamVolume >= 0 && streamMaxVolume > 0) {
                float rate = streamVolume * 1.0f / streamMaxVolume;
                if (rate < 0.2f) {
                    AIClassView view = getView2();
                    if (view != null) {
                        view.showVolumeTip();
                    }
                }
            }
        }
    }

    /**
     * Counterpart of onExit. It records the resume time and resumes both the video and the H5
     * game.
     */
    @Override
    public void showCountdown() {
        resumeTime2 = System.currentTimeMillis();
        resumePlayback();

        if (webView != null) {
            YMListenerModule.resumeGame(webView);
        }
    }

    @Override
    public void onVolume(int level) {
        AIClassView view = getView2();
        if (view != null) {
            view.showStarAnimate(level);
        }
    }

    /**
     * Without loading tips, no tips callback will arrive, so the UI tips flag is set here and the
     * start is attempted. With tips, the flag waits for onUiTipsReady.
     */
    private void performLoadingTips(boolean isLoadingShowTips) {
        YMLog.debug(TAG, "performModuleLoadingTips...isLoadingShowTips={}", isLoadingShowTips);
        if (!isLoadingShowTips) {
            AIClassView view = getView2();
            if (view != null) {
                view.showLoading(true);
            }
            isUiTipsReady = true;
            performScriptBegin();
        } else {
            AIClassView view = getView2();
            if (view != null) {
                view.showLoading(false);
            }
        }
    }

    /**
     * Routes the change through the handler, so setControlsEnabled runs on the handler's looper
     * rather than on the caller's thread.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            messageHandler.sendEmptyMessage(200);
        } else {
            messageHandler.sendEmptyMessage(201);
        }
    }

    /**
     * Reports the camera default status from the two arguments. As in setRecordState, JSON errors
     * are logged and swallowed.
     */
    @Override
    public void updateProgress(int level, int times) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", level);
            object.put("level", times);
            StatisticsUtil.trackEvent("cameraDefaultStatus", object);
        } catch (Exception e) {
            YMLog.error(TAG, e, "");
        }
    }

    @Override
    public void nextModule() {
        branchTracker.playNext();
    }

    /**
     * Bounds are inclusive and the first matching area wins. Example: an area from (0.1, 0.2) to
     * (0.3, 0.4) matches a tap at (0.2, 0.3). A hit ends the window and removes its timeout under
     * the lock, and the node is then played outside it. A tap outside every area keeps the window
     * open.
     */
    @Override
    public void setVideoScale(float x, float y) {
        YMLog.debug(TAG, "onVideoViewClick x={},y = {}", x, y);
        String nodeLid = null;
        boolean isTarget = false;
        synchronized (videoClickLock) {
            if (videoClickModel != null && videoClickModel.getAreaPoints() != null) {
                for (int i = 0; i < videoClickModel.getAreaPoints().size(); i++) {
                    VideoClickEventModel.AreaPointsBean areaPoint = videoClickModel.getAreaPoints().get(i);
                    if (areaPoint == null) {
                        continue;
                    }
                    if (x >= areaPoint.getStartPointX() && x <= areaPoint.getEndPointX() && y >= areaPoint.getStartPointY() && y <= areaPoint.getEndPointY()) {
                        nodeLid = areaPoint.getNodeLid();
                        messageHandler.removeMessages(100);
                        videoClickModel = null;
                        isTarget = true;
                        break;
                    }
                }
            }
        }
        if (isTarget) {
            YMLog.debug(TAG, "onVideoViewClick real click");
            onText(nodeLid);
        }
    }

    /**
     * Replaces any open window and its timeout. A duration of 0 or less sets no timeout, so the
     * window stays open until a matching tap or the video end.
     */
    @Override
    public void onVideoClick(VideoClickEventModel eventModel) {
        synchronized (videoClickLock) {
            messageHandler.removeMessages(100);
            videoClickModel = eventModel;
            if (videoClickModel != null && videoClickModel.getDuration() > 0) {
                messageHandler.sendEmptyMessageDelayed(100, videoClickModel.getDuration());
            }
        }

    }

    @Override
    public void setVideoSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * Sends the H5 answer with the current node id, or "" when none. The observer is tracked so
     * release cancels a pending request.
     */
    @Override
    public void onResult(String userId, String classId, String moduleConfig, int finalState, int finalScore) {
        StringRespAckCallback observer = new StringRespAckCallback(this);
        String eventUrl = AIClassConfig.getInstance().getEventUrl();
        String processingNode = "";
        if (branchTracker != null && branchTracker.getProcessingNode() != null) {
            processingNode = branchTracker.getProcessingNode().getNodeLid();
        }
        RxSubscribeUtils.subscribeAsync(RetrofitClient.getInstance().getApiService().getAnswerResult(UserSession.getCustomHeadersJson(),
                userId, classId, moduleConfig,
                eventUrl, processingNode, finalState, finalScore), observer);
        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(observer);
        }
    }

    @Override
    public void onH5Event(H5Event event) {
        YMLog.debug(TAG, "->sendEventToH5");
        YMListenerModule.dispatchEvent(webView, event);
    }

    /**
     * An H5 event marks H5 as unfinished and hides and disables the player controls. That keeps
     * the result screen and auto-advance waiting until the page reports back. Every event is then
     * bound to the keyword manager, tree player and audio player before it dispatches itself.
     */
    @Override
    public void onEventTriggered(BaseEvent event) {
        YMLog.debug(TAG, "[event:status] onEvent run...eventLid={},type={},relativeTime={},etnLid={}", event.getEventLid(), event.getType(), event.getRelativeTime(), event.getEtnLid());
        if (event instanceof H5Event) {
            YMLog.debug(TAG, "onEventIsH5Event");
            isH5FinalEnd = false;
            setControlsEnabled(false);
            setControlsVisible(false);
            AIClassView view = getView2();
            if (view != null) {
                view.showImageBackBtn();
            }
        }
        event.initModule(eventModule, branchTracker, player2);
        event.dispatchEvent();
    }

    /**
     * The courseLid and moduleRefLid parameters shadow the fields, so the request uses the values
     * passed in.
     */
    @Override
    public void setSessionInfo(String courseLid, final String moduleRefLid) {
        YMLog.debug(TAG, "enter lesson start. moduleRefLid:{},mCourseLevel:{}", moduleRefLid, courseLevel);

        EnterLessonCallback observer = new EnterLessonCallback(this);
        RxSubscribeUtils.subscribeAsync(RetrofitClient.getInstance().getApiService().
                enterLessonModule(UserSession.getCustomHeadersJson(), courseLid, moduleRefLid), observer);

        if (disposables != null && !disposables.isDisposed()) {
            disposables.add(observer);
        }

        YMLog.debug(TAG, "enter lesson end");
    }

    /**
     * Restarts from the root node identified by nodeId. filePath is not used here.
     */
    @Override
    public void reportError(int nodeId, String filePath) {
        branchTracker.playRootNode(nodeId);
    }

    /**
     * Asks for upload credentials first. OssInfoCallback carries the file and node through to the
     * upload step.
     */
    @Override
    public void onRecordFileSaved(String filePath, int nodeId) {
        RxSubscribeUtils.subscribeAsync(RetrofitClient.getInstance().getApiService().getOssUploadInfo(UserSession.getCustomHeadersJson()), new OssInfoCallback(this, filePath, nodeId));
    }

    @SuppressLint("CheckResult")
    void uploadVideoFile(OssInfoModel ossInfo, String filePath, int nodeId) {
        try {
            String userID = UserSession.getEngLid();
            String basePath = AppUtils.getVideoBasePath(); //基础路径
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            String token = UserSession.getCustomHeadersJson();
            String roomId = AIClassConfig.getInstance().getClassId();
            String videoName = file.getName() + ".mp4"; // 视频名称
            YMLog.debug(TAG, "uploadFile filename = {}", videoName);

            String pathName = basePath + userID + "/" + videoName; //指定aos路径
            String objectKey = URLDecoder.decode(pathName, "UTF-8");
            if (objectKey.startsWith("/")) {
                objectKey = objectKey.substring(1);
            }

            OssUploader.upload(YMApplication.getInstance(), ossInfo, objectKey, filePath, new UploadProgressCallback(this), new UploadCompletedCallback(this, token, roomId, nodeId, filePath));
        } catch (Exception e) {
            e.printStackTrace();
            YMLog.warn(TAG, "uploadFile error = {}", e.toString());
            FileUtil.deleteFile(filePath);
        }
    }

    final void requestResourceInfo(String engLid, String modelRefId, String event, int EventTime) {
        RetrofitClient.getInstance().getApiService().uploadRoomVideo(engLid, modelRefId, event, EventTime)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SyncToServerCallback(this));
    }

    // 从原生调用js
    public static class PromptResultAdapter implements IPromptResult {

        private JsPromptResult promptResult;

        public PromptResultAdapter(JsPromptResult promptResult) {
            this.promptResult = promptResult;
        }

        @Override
        public void confirm(String response) {
            promptResult.confirm(response);
        }
    }

    /**
     * Handler
     */
    private static class PresenterHandler extends Handler {
        private WeakReference<AIClassPresenter> presenterRef;

        public PresenterHandler(AIClassPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            AIClassPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            // 100 ends the video click window, and 201 and 200 disable or enable the controls. Any
            // other what value is ignored.
            switch (msg.what) {
                case 100:
                    presenter.cancelVideoClick();
                    break;
                case 201:
                    presenter.setControlsEnabled(false);
                    break;
                case 200:
                    presenter.setControlsEnabled(true);
                    break;
            }
        }
    }
}
