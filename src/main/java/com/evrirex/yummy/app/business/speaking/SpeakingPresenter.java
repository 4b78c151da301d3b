/*
 * Drives the speaking module between the view and the round script. start plays the module tips,
 * sends the enter-lesson request and checks the music volume. The enter reply starts the resource
 * download, and the script begins only when both moduleTipsDone and speakingStarted are true, with
 * whichever event comes second making the call. Round callbacks from SpeakingRoundManager are
 * forwarded to the view when one is attached, and the star total is kept here. Study time is
 * reported once, when the view detaches.
 */
package com.evrirex.yummy.app.business.speaking;

import android.content.Context;
import android.media.AudioManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.business.speaking.model.SpeakingJsonAdapter;
import com.evrirex.yummy.app.business.speaking.model.SpeakingMsg;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.model.CourseDetailScheduleModel;
import com.evrirex.yummy.app.model.CourseModuleModel;
import com.evrirex.yummy.app.model.CourseSubModuleModel;
import com.evrirex.yummy.app.model.StudyCourseDetailModel;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SpeakingPresenter extends BasePresenter<SpeakingView> implements SpeakingUiContract, SpeakingRoundManager.RoundView {
    private static final String TAG = "SpeakingPresenter";
    /**
     * Music volume below this share of the maximum shows the volume tip.
     */
    private static final float VOLUME_TOO_SMALL_PERCENTAGE = 0.2f;
    /**
     * Stars earned so far, starting from the count passed in. addStars adds to it, and exit and
     * onResultEnd hand it to the view.
     */
    private int starCount = 0;
    /**
     * The round index passed in. When it is -1 the script starts at round 1; otherwise it starts
     * at this index plus one.
     */
    private int roundIndex = -1;
    /**
     * Set by ModuleTipsListener when the tips sound stops; one of the two conditions in
     * performScriptBegin.
     */
    boolean moduleTipsDone = false;
    /**
     * Set by ScriptDownloadListener once the rounds are loaded; the other condition in
     * performScriptBegin.
     */
    boolean speakingStarted = false;
    String lessonId = null;
    String moduleId = null;
    String sessionId = null;
    /**
     * Taken at construction; the reported duration is measured from this time.
     */
    private long startTime = 0;
    /**
     * Guards reportStudyTime so the segment is sent at most once.
     */
    private boolean reported = false;
    /**
     * Set by showResult. It marks the module complete and makes realDuration count in the report.
     */
    private boolean resultShown = false;
    SpeakingRoundManager script;


    public SpeakingPresenter(String lessonId, String moduleId, int roundIndex, int starCount, String sessionId) {
        this.lessonId = lessonId;
        this.moduleId = moduleId;
        this.roundIndex = roundIndex;
        this.starCount = starCount;
        this.sessionId = sessionId;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Wraps the current user, maps it to the enter request on the io scheduler, and handles the
     * reply on the main thread, where EnterLessonCallback may start the download.
     */
    private void enterLessonModule() {
        io.reactivex.Single.just(UserSession.getUser()).flatMapObservable(new EnterLessonFunction(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EnterLessonCallback(this));
    }

    /**
     * The listener is installed before beginDownloadFromId, so early progress and ready events
     * reach it.
     */
    final void startDownload() {
        ClassManager.getInstance().getResourceDownloader().setListener(new ScriptDownloadListener(this));
        ClassManager.getInstance().getResourceDownloader().beginDownloadFromId(moduleId);
    }


    /**
     * The tips UI and sound run only when a view is attached. With no view, the tips never stop,
     * moduleTipsDone stays false and the script never begins.
     */
    private void performModuleLoadingTips() {
        YMLog.debug(TAG, "performModuleLoadingTips...");
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.showModuleLoadingTips(3);
            YMMp3Player.getInstance().playRaw("audio_module_speaking_time",
                    R.raw.audio_module_speaking_time,
                    "audio_module_speaking_time", new ModuleTipsListener(this));
        }
    }

    /**
     * Called from both ModuleTipsListener and ScriptDownloadListener, and it acts only once both
     * flags are true. It reports entry success whenever both flags are set, but starts a round
     * only when a view is attached.
     */
    final void performScriptBegin() {
        YMLog.debug(TAG, "performScriptBegin,bModuleTipsFinish={},pCallScriptStart={}",
                (Object) Boolean.valueOf(this.moduleTipsDone), (Object) Boolean.valueOf(this.speakingStarted));
        if (this.moduleTipsDone && this.speakingStarted) {
            ClassManager.getInstance().reportEnterClassSuccessSimple();
            SpeakingView view = (SpeakingView) getView();
            if (view != null) {
                // For example, roundIndex 2 starts round 3, and -1 starts round 1.
                if (this.roundIndex != -1) {
                    this.script.startRound(this.roundIndex + 1);
                } else {
                    this.script.startRound(1);
                }

                view.showSpeaking();
            }
        }
    }

    /**
     * Reports the time spent in this module, but only when the course detail, its schedule and the
     * sub-module for moduleId are all found. Otherwise reported stays false and a later call can
     * try again.
     */
    private void reportStudyTime() {
        StudyCourseDetailModel detail = ClassManager.getInstance().getStudyCourseDetailModel();
        if (!this.reported && detail != null && detail.getSchedule() != null) {
            CourseDetailScheduleModel schedule = detail.getSchedule();
            CourseSubModuleModel subModuleModel = ClassManager.getInstance().findSubmoduleByRefLid(moduleId);
            CourseModuleModel courseModuleModel = ClassManager.getInstance().findModuleBySubmoduleRefLid(moduleId);
            String name = "";
            if (courseModuleModel != null) {
                // The module name stays empty when no parent module is found.
                name = courseModuleModel.getModuleCnName();
            }
            if (subModuleModel != null) {
                // The module counts as complete if the result was shown here or the sub-module is
                // already marked finished.
                boolean complete = resultShown;
                if (subModuleModel.isFinished()) {
                    complete = true;
                }

                // duration is the wall time since construction, and realDuration equals it only
                // when the result was shown. For example, 90 s without a result reports 90000 and
                // 0.
                long duration = System.currentTimeMillis() - startTime;
                long realDuration = 0;
                if (resultShown) {
                    realDuration = duration;
                }
                StatisticsUtil.reportStudyCourseDetailSegment(schedule.getCourseGrade(), schedule.getLevel(),
                        lessonId, schedule.getLessonTypeName(), moduleId, name, duration, realDuration, complete);
                this.reported = true;
            }
        }

    }

    @Override
    public void detachView() {
        // The view is detached first, then the time is reported; the report itself does not use
        // the view.
        super.detachView();
        reportStudyTime();
    }

    public void onRelease() {
    }

    /**
     * The tips and the enter request start together, and their completions meet in
     * performScriptBegin. The volume check only shows a tip, and it is skipped when the maximum is
     * 0, so there is no division by zero.
     */
    public void start() {
        performModuleLoadingTips();
        enterLessonModule();
        AudioManager audioManager = (AudioManager) YMApplication.getInstance().getSystemService(
                Context.AUDIO_SERVICE);
        if(audioManager != null){
            int max =  audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (current >= 0 && max > 0) {
                // For example, 2 of 15 gives 0.13 and shows the tip, while 4 of 15 gives 0.27 and
                // does not.
                float progress = current * 1.0f / max;
                if (progress < VOLUME_TOO_SMALL_PERCENTAGE) {
                    SpeakingView view = (SpeakingView) getView();
                    if (view != null) {
                        view.showVolumeTip();
                    }
                }
            }
        }
    }

    @Override
    public void cancelTipsAnmi() {
        // This and the other RoundView callbacks below forward to the view when one is attached
        // and otherwise do nothing.
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.cancelTipsAnmi();
        }

    }

    @Override
    public void displayBackgound(int round) {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.displayBackgound(round);
        }

    }

    @Override
    public void displayCoinFly(int round, Runnable endRunnable) {
        // With no view the endRunnable is dropped, so any step the script chains after it does not
        // run.
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.displayCoinFly(round, endRunnable);
        }

    }

    @Override
    public void displayExcellentAnmi(Runnable endRunnable) {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.displayExcellentAnmi(endRunnable);
        }

    }

    @Override
    public void displayGoodjobAnmi(Runnable endRunnable) {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.displayGoodjobAnmi(endRunnable);
        }

    }

    @Override
    public void displayRoundFinishAnmi(int round, Runnable endRunnable) {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.displayRoundFinishAnmi(round, endRunnable);
        }

    }

    @Override
    public void displayTipsAnim() {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.displayTipsAnim();
        }

    }

    public void showPauseTips() {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.showPauseTips();
        }

    }

    @Override
    public void showAllEnd() {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.showAllEnd();
        }

    }

    @Override
    public void showResult(int round, Runnable endRunnable) {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.showResult(round, endRunnable);
        }

        // Set even without a view, so a result reached while detached still counts as complete in
        // reportStudyTime.
        this.resultShown = true;
    }

    @Override
    public void showRoundStarIndex(int round) {
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.showRoundStarIndex(round);
        }

    }

    /**
     * Reads the whole file as UTF-8 and parses it with Moshi plus SpeakingJsonAdapter. Any read or
     * parse exception is printed and null is returned, and the stream is closed in every case.
     */
    final SpeakingMsg loadSpeakingMsg(String scriptPath) {
        FileInputStream inputStream = null;
        SpeakingMsg msg = null;
        try {
            File scriptFile = new File(scriptPath);
            inputStream = new FileInputStream(scriptFile);
            // The buffer is sized from the file length so the single read can take the whole
            // script.
            byte[] bytes = new byte[Long.valueOf(scriptFile.length()).intValue()];
            inputStream.read(bytes);
            String json = new String(bytes, "utf-8");
            Moshi moshi = new Moshi.Builder()
                    .add(new SpeakingJsonAdapter()).build();
            JsonAdapter<SpeakingMsg> speakingMsgJsonAdapter = moshi.adapter(SpeakingMsg.class);

            try {
                msg = speakingMsgJsonAdapter.fromJson(json);
            } catch (IOException io) {
                io.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return msg;
    }

    @Override
    public void onResultEnd() {
        // Hands the final star total to the view once the result sequence ends.
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.speakingAllEnd(this.starCount);
        }
    }

    public void exit() {
        // All audio is stopped and the current exercise torn down before the view leaves with the
        // star total. script may still be null if exit comes before setScript.
        YMMp3Player.getInstance().stopAll();
        if (this.script != null) {
            this.script.destroyCurrentExercise();
        }
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.exitClass(this.starCount);
        }

    }

    public void addStars(int i) {
        YMLog.debug(TAG, "onStarAdd count={}", (Object) Integer.valueOf(i));
        // The count is added as given; for example, 5 stars plus 3 shows 8.
        this.starCount += i;
        SpeakingView view = (SpeakingView) getView();
        if (view != null) {
            view.updateStarCount(this.starCount);
        }
    }

    /**
     * Must be set before the enter reply and the download complete, since both callbacks use this
     * field.
     */
    public void setScript(SpeakingRoundManager speakingRoundManager) {
        this.script = speakingRoundManager;
    }
}
