/*
 * Drives the word-card module. startCard plays a loading tip clip, shows the loading animation,
 * requests entry to the lesson module if allowed, and warns when media volume is low. Two flags
 * gate the cards: moduleTipsFinished, set when the tip clip stops, and callScriptStarted, set when
 * enough resources are downloaded and parsed. tryShowWordCard is called from both sides and acts
 * only once both are true. Network subscriptions collect in disposables, and EnterLessonObserver
 * calls beginDownload after a successful entry.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.content.Context;
import android.media.AudioManager;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.business.speaking.model.SpeakingJsonAdapter;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExercisesListBean;
import com.evrirex.yummy.app.model.QuestionTypeListBean;
import com.evrirex.yummy.app.model.WordCardListBean;
import com.evrirex.yummy.app.model.WordCardModel;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class WordCardPresenter extends BasePresenter<WordCardView> implements WordCardPresenter2 {

    /**
     * Filled by ResourceDownloadCallback from the downloaded JSON and may be null.
     */
    List<List<ExercisesListBean>> cardGroups;
    boolean moduleTipsFinished = false;
    boolean callScriptStarted = false;
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Unless setStartDownload(true) runs before startCard, requestLessonEnter does nothing and
     * this class starts no download.
     */
    private boolean startDownload = false;
    String lessonId;
    String moduleId;

    public WordCardPresenter(String lessonId, String moduleId) {
        this.lessonId = lessonId;
        this.moduleId = moduleId;
    }

    private void notifyViewChanged() {
        WordCardView wordCardView = getView();
        if (wordCardView != null) {
            wordCardView.notifyView();
        }
    }

    private void performModuleLoadingTips() {
        YMLog.debug("WordCardPresenter", "performModuleLoadingTips...");
        YMMp3Player.getInstance().playRaw("words_time2",
                R.raw.words_time2, "words_time2", new PlayerStopListener(this));
        WordCardView wordCardView = getView();
        if (wordCardView != null) {
            wordCardView.showLoadingAnimation();
            // Called here too in case both flags were already set.
            tryShowWordCard();
        }
    }

    public void requestLessonEnter() {
        if (startDownload) {
            EnterLessonObserver observer = new EnterLessonObserver(this);
            io.reactivex.Single.just(UserSession.getUser())
                    .flatMapObservable(new EnterLessonRequestMapper(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            if (disposables != null && !disposables.isDisposed()) {
                // The observer is itself the Disposable added, so disposing the container cancels
                // the request.
                disposables.add(observer);
            }
        }
    }

    public void beginDownload() {
        // Replaces any earlier listener before starting, so the events reach this presenter.
        ClassManager.getInstance().getResourceDownloader().setListener(new ResourceDownloadCallback(this));
        YMLog.debug("WordCardPresenter", "beginDownloadFromId={}", moduleId);
        ClassManager.getInstance().getResourceDownloader().beginDownloadFromId(moduleId);
    }

    public void startCard() {
        performModuleLoadingTips();
        requestLessonEnter();
        AudioManager audioManager = (AudioManager) YMApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int volumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // volumeMax > 0 keeps the division defined.
            if (volumeCurrent >= 0 && volumeMax > 0) {
                // For example, 2 of 15 gives 0.13 and shows the tip, while 3 of 15 is exactly 0.2
                // and does not.
                float ratio = volumeCurrent * 1.0f / volumeMax;
                //音量过低
                if (ratio < 0.2f) {
                    WordCardView wordCardView = getView();
                    if (wordCardView != null) {
                        wordCardView.showVolumeTip();
                    }
                }
            }
        }
    }

    //提示音播放完且资源下载完成后展示卡片
    public void tryShowWordCard() {
        YMLog.debug("WordCardPresenter", "performScriptBegin,bModuleTipsFinish={},pCallScriptStart={}",
                moduleTipsFinished, callScriptStarted);
        if (!moduleTipsFinished || !callScriptStarted) {
            return;
        }
        // Entry success is reported whenever both flags are set, before checking whether there are
        // cards to show.
        ClassManager.getInstance().reportEnterClassSuccessSimple();
        WordCardView wordCardView = getView();
        if (wordCardView != null && cardGroups != null && !cardGroups.isEmpty()) {
            bindData(cardGroups);
            notifyViewChanged();
            wordCardView.showWordCardView();
            // The guide shows while the preference is absent or true.
            if (AppPreferences.getInstance().getBoolean("first_word_card_click", true)) {
                wordCardView.showGuideView();
            }
        }
    }

    /**
     * Opens the path as one file and parses its UTF-8 text as a WordCardModel, returning null when
     * reading or parsing fails.
     */
    final WordCardModel readWordCardFile(String jsonDirPath) {
        WordCardModel wordCardModel = null;
        FileInputStream fin = null;
        try {
            File jsonDir = new File(jsonDirPath);
            fin = new FileInputStream(jsonDir);
            //获取文件长度
            int length = (int) jsonDir.length();
            //创建文件长度的byte数组
            byte[] buff = new byte[length];
            //读取文件内容放入数组
            fin.read(buff);
            String txt = new String(buff, StandardCharsets.UTF_8);
            Moshi moshi = new Moshi.Builder()
                    .add(new SpeakingJsonAdapter())
                    .build();
            JsonAdapter<WordCardModel> jsonAdapter =
                    moshi.adapter(WordCardModel.class);
            try {
                wordCardModel = jsonAdapter.fromJson(txt);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return wordCardModel;
    }

    public void setStartDownload(boolean startDownload) {
        this.startDownload = startDownload;
    }

    private void bindData(final List<List<ExercisesListBean>> data) {
        WordCardView wordCardView = getView();
        if (wordCardView != null) {
            wordCardView.bindData(data);
        }
    }

    /**
     * Scans every card and question type; if several have type 5, the last one found wins, and
     * none gives null.
     */
    List<List<ExercisesListBean>> findExercisesList(WordCardModel wordCardModel) {
        List<List<ExercisesListBean>> data = null;
        for (WordCardListBean wordCard : wordCardModel.getWordCardList()) {
            for (QuestionTypeListBean questionType : wordCard.getQuestionTypeList()) {
                if (questionType.getQuestionType() == 5) {
                    data = questionType.getExercisesList();
                }
            }
        }
        return data;
    }

}
