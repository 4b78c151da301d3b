/*
 * Runs the read-aloud mode of a picture book. Each page becomes a ReadBookFragment, and the
 * presenter plays that page's audio, listens for the page's English text with the keyword
 * recognizer, and answers the result with feedback audio and fragment animations. startAssessment
 * locks ViewPager scrolling, arms a 5-second timer and starts listening. RecognitionCallback
 * writes the score, result, keyword and JSON back into the package fields here and calls
 * saveRecord, which uploads a ReadRecordModel for a verified attempt. resetRecognition runs on
 * pause and on every page change and undoes that state. Nearly every method acts on
 * pages.get(currentPage), so setBookDetail must have run first.
 */
package com.evrirex.yummy.app.business.book.read;

import android.app.Activity;
import android.content.Context;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.aitoolkit.AiToolkit;
import com.evrirex.yummy.app.business.book.PictureBookPresenter;
import com.evrirex.yummy.app.business.book.PictureBookView;
import com.evrirex.yummy.app.business.book.result.PictureBookResultActivity;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.ai.KeywordDetector;
import com.evrirex.yummy.app.ai.ReadRecordUploader;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReadPicturePresenter extends PictureBookPresenter implements KeywordDetector.KeywordCallback {

    /**
     * scrollLocked decides in resume whether auto-play is scheduled; pageActive is only stored and
     * returned here.
     */
    private boolean pageActive,// 页面状态
    scrollLocked;// 滑动锁定状态
    /**
     * Comes from the return values of startListening and stopListening, and RecognitionCallback
     * clears it on a verified result; startAssessment and resetRecognition check it under the
     * extra lock so a start or a reset is not repeated.
     */
    boolean recognizing;// 识别状态
    private int pageCount;// 总页数
    KeywordDetector recognizer;// 命令词识别器
    /**
     * Holds the 5-second timer from startTimer so that cancelTimer can dispose it before it fires.
     */
    private Disposable pageTimer;// 单页水波计时器

    /**
     * Set by RecognitionCallback.onResult for the latest attempt and read by saveRecord;
     * onKeywordDetected and finishPage also read score, and startRecognition resets result to -1
     * so a 1 left from an earlier attempt cannot trigger an upload.
     */
    double score;
    String keyword;
    String pcmFilePath;
    String json;
    int result;
    private ReadRecordUploader recordUploader;
    /**
     * Passed to every upload; onReadTimeout hands its getRecords() to the result screen.
     */
    private ReadRecordStore uploadCallback;
    /**
     * Whole seconds at construction (1,234,567 ms gives 1,234), shared by every record of this
     * session and by the result screen.
     */
    private long batchNum;

    public ReadPicturePresenter(Context context) {
        super(context);
        //命令词识别模块
        recognizer = new KeywordDetector(context, this);
        // The engine is initialised once here, before any startListening call.
        recognizer.initEngine();
        recordUploader = new ReadRecordUploader();
        uploadCallback = new ReadRecordStore();
        batchNum = System.currentTimeMillis() / 1000;
    }

    /**
     * 设置是否可录音
     */
    private void setPageEnabled(boolean enable) {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.setRecordable(enable);
    }

    /**
     * 设置ViewPager右划状态
     */
    void setRightSwipeEnabled(boolean enabled) {
        view2 = getView();
        view2.setViewPagerCanRight(enabled);
    }

    /**
     * 是否是完成录音的页面
     */
    private boolean isCurrentPageDone() {
        // finishPage sets this flag through setPageEnabled(true), so true marks a page whose
        // assessment has finished; onPageSelected uses it to allow a right swipe.
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        return fragment.isRecordable();
    }

    private void playTryAgainAudio() {
        // The listener is bound to this presenter so it can act on it once the clip ends.
        YMMp3Player.getInstance().playRaw("audio_speaking_try_again", R.raw.audio_speaking_try_again,
                "audio_speaking_try_again", new ReplayMp3Listener(this));
    }

    private void playExcellentAudio() {
        YMMp3Player.getInstance().playRaw("audio_speaking_excellent", R.raw.audio_speaking_excellent,
                "audio_speaking_excellent", new ExcellentMp3Listener(this));
    }

    private void playGoodJobAudio() {
        YMMp3Player.getInstance().playRaw("audio_speaking_goodjob", R.raw.audio_speaking_goodjob,
                "audio_speaking_goodjob", new GoodJobMp3Listener(this));
    }

    @Override
    public void stopAudio() {
        // After the parent stops audio, the playback animation is cleared, and a finished page
        // gets its record-playback animation back.
        super.stopAudio();
        prepareDisplay();
        if (isCurrentPageDone()) {
            startPageAnimation();
        }
    }

    // 暂停时,重置识别状态,停止动画,解锁滑动
    @Override
    public void pause() {
        super.pause();
        resetRecognition();
    }

    // 未锁定时安排自动播放
    @Override
    public void resume() {
        createHandler();
        // Auto-play is scheduled only while scrolling is not locked.
        if (!isScrollLocked()) scheduleAutoPlay();
    }

    /**
     * 上传录音数据信息
     */
    public synchronized void saveRecord() {
        // Both recognition callbacks call this, on the engine's decoding and recording threads. An
        // upload happens only once a verified result (1) and a PCM path are both present, in
        // whichever order they arrive; the path is taken here, so the other call uploads nothing.
        if (result == 1 && pcmFilePath != null) {
            // The local copy shadows the field, and the field is cleared before uploading, so a
            // second caller finds null and skips the upload.
            String pcmFilePath = this.pcmFilePath;
            this.pcmFilePath = null;
            setPageRecord(pcmFilePath);
            ReadRecordModel model = new ReadRecordModel();

            // 用户UID
            Single.just(UserSession.getUser())
                    .subscribe(user -> model.setUserLid(user.getUserUid()));
            // 绘本页ID
            model.setBookPageLid(bookDetail.bookPages.get(currentPage).bookPageLid);
            // 评测结果
            model.setResult(result);
            // 录音文件
            model.setPcmFilePath(pcmFilePath);
            // 识别分数
            model.setScore(score);
            // 识别关键词
            model.setKeyword(keyword);
            // 评测Json
            model.setJson(json);
            // Rank is 1-based: page index 0 is uploaded as rank 1.
            model.setRank(currentPage + 1);
            model.setBookId(bookDetail.bookLid);
            model.setBatchNum(batchNum);

            recordUploader.uploadRecord(model, uploadCallback);
        }
    }

    // 重置识别状态,停止动画,解锁滑动
    public void resetRecognition() {
        synchronized (extra) {
            // When nothing is being recognized the reset does nothing, so the timer and animations
            // are left alone.
            if (!recognizing) return;
            // The timer is cancelled first so ReadBookAction cannot fire while the reset is
            // running.
            cancelTimer();
            try {
                // Sets the static AiToolkit field named i to null by reflection; either exception
                // is only printed and the reset goes on.
                Field f = AiToolkit.class.getDeclaredField("i");
                f.setAccessible(true);
                f.set(null, null);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Listening stops first, then scrolling is unlocked and the AI frame animation is
            // stopped.
            stopRecognition();
            setViewPagerCanScroll(true);
            refreshPage();
        }
    }

    // 取消计时
    public void cancelTimer() {
        if (pageTimer != null && !pageTimer.isDisposed()) pageTimer.dispose();
    }

    public int getRemainingPages() {
        // With 10 pages and currentPage 7 this gives 2, and the last page gives 0; before
        // setBookDetail, pageCount is 0 and the result is negative.
        return pageCount - currentPage - 1;
    }

    public boolean isPageActive() {
        return pageActive;
    }

    public boolean isScrollLocked() {
        return scrollLocked;
    }

    public boolean isRecognizing() {
        return recognizing;
    }

    public void refreshPage() {
        // 停止Ai帧动画
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.stopAiAnimation();
    }

    // 开始识别,延迟水波计时,禁止左右滑动
    public void startAssessment() {
        synchronized (extra) {
            // Ignored while a recognition is already running; otherwise scrolling is locked before
            // the timer and listening start, so the page cannot change mid-attempt.
            if (isRecognizing()) return;
            YMLog.warn("TEST", "开始AI评测  ReadPictureBookPresnter   220行");
            setViewPagerCanScroll(false);
            YMLog.warn("TEST", "禁止ViewPager滑动  ReadPictureBookPresnter   226行");
            startTimer();
            startRecognition();
            prepareDisplay();
            showRecordingState();
        }
    }

    // 播放Excellent动画
    public void resetPageScore() {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.playExcellentAnim();
    }

    // 设置可见状态
    public void setPageActive(boolean active) {
        pageActive = active;
    }

    // 播放Good Job 动画
    public void retryPage() {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.playGoodJobAnim();
    }

    // 设置录音文件及播放完成监听
    public void setAudioFile(String path) {
        // A null path is ignored; playback runs under the extra lock like startAutoPlay, and the
        // completion listener is attached after playFile.
        if (path != null) {
            synchronized (extra) {
                File file = new File(path);
                player.playFile(file);
                player.setCompletionListener(new ReadBookRecordCompletionListener(this));
            }
        }
    }

    // 录音完成,开播放动画
    public void startPageAnimation() {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.resetPlayRecord();
    }

    // 设置viewpager可滑动状态
    public void setViewPagerCanScroll(boolean canScroll) {
        view2 = getView();
        view2.setViewPagerCanScroll(canScroll);
    }

    // 录音完成后页面停留
    public void showPageCompleted() {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.setPlayRecordOn();
    }

    // 显示分数,开播放动画
    public void finishPage() {
        setPageEnabled(true);
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.showStar(score);
        startPageAnimation();
        refreshPage();
    }

    // 解锁滑动,停止Ai帧动画
    public void unlockPage() {
        setViewPagerCanScroll(true);
        refreshPage();
    }

    // 开始命令词识别
    public void startRecognition() {
        // Clears the previous attempt's path and result so saveRecord waits for this attempt's own
        // pair.
        pcmFilePath = null;
        result = -1;
        // The recognizer gets a single candidate phrase, the current page's English text.
        recognizing = recognizer.startListening(
                new String[]{bookDetail.bookPages.get(currentPage).english},
                new RecognitionCallback(this));
    }

    // 显示录音状态
    public void showRecordingState() {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.startAiAnimation();
    }

    // 显示播放动画
    public void stopPlaying() {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.startPlayAnimation();
    }

    // 停止命令词识别
    public void stopRecognition() {
        if (recognizing) recognizing = recognizer.stopListening();
    }

    /**
     * 停止唱响,重置播放动画
     */
    public void prepareDisplay() {
        // 重置文本显示效果（播放动画）
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.stopPlayAnimation();
    }

    // 水波计时---5s
    public void startTimer() {
        // 5 * 1000 ms is 5 s; observeOn moves completion to the main thread, so ReadBookAction
        // runs there unless cancelTimer disposed the timer first.
        pageTimer = io.reactivex.Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new ReadBookAction(this))
                .subscribe();
    }

    // 播放唱响---显示播放动画,设置播放完毕监听
    public void startAutoPlay() {
        // Starts the playing animation, then plays the page's audio file with a completion
        // listener, under the same lock as setAudioFile.
        synchronized (extra) {
            stopPlaying();
            player.playFile(new File(bookDetail.bookPages.get(currentPage).audioAdress));
            player.setCompletionListener(new ReadBookPlayCompletionListener(this));
        }
    }

    @Override
    public void onReadTimeout() {
        // Opens the result screen with the records collected so far and closes this screen;
        // context must be an Activity, or the cast throws ClassCastException.
        PictureBookResultActivity.newInstance(context, bookDetail, mode, batchNum,
                uploadCallback.getRecords());
        ((Activity) context).finish();
    }

    // 设置当前页录音文件
    private void setPageRecord(String path) {
        ReadBookFragment fragment = (ReadBookFragment) pages.get(currentPage);
        fragment.preparePcm(path);
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    public void setBookDetail(BookDetailModle detail) {
        List<BookDetailModle.BookPagesEntity> pageEntities;
        pageEntities = detail.bookPages;
        pages = new ArrayList<>();
        // One fragment per book page, in page order, built from its image, audio and English text.
        for (int i = 0; i < pageEntities.size(); i++) {
            pages.add(ReadBookFragment.newInstance(i,
                    pageEntities.get(i).imageAdress,
                    pageEntities.get(i).audioAdress,
                    pageEntities.get(i).english));
        }
        view2 = getView();
        PictureBookView view = view2;
        // Without a view the adapter and seek bar are not set up, but pageCount is still updated.
        if (view != null) {
            view.setSeekBarMax(pages.size());
            view2.initAdapter(pages);
        }
        pageCount = pages.size();
    }

    public void onRecordFinished(boolean complete, String file) {
        // A file is played and the page kept on screen only for a complete recording.
        if (complete) {
            setAudioFile(file);
            showPageCompleted();
        }
    }

    /**
     * result == 2 或 0 ---> 重新唱响
     * result == 1 ---> 按分数播放鼓励
     */
    @Override
    public void onKeywordDetected(Integer value) {
        // The Integer is unboxed here, so null would throw. Value 1 gives score 89.9 the Good Job
        // feedback and 90 the Excellent feedback; 0 and 2 replay the try-again clip, and any other
        // value such as -1 does nothing.
        if (value == 1) {
            if (score < 90) {
                retryPage();
                playGoodJobAudio();
            } else {
                resetPageScore();
                playExcellentAudio();
            }
        } else if (value == 2 || value == 0) {
            playTryAgainAudio();
        }
    }

    @Override
    public void onCreate() {
        view2 = getView();
        view2.addOnPageChangeListener(this);
        // Right swipe starts disabled; onPageSelected enables it only for finished pages.
        view2.setViewPagerCanRight(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        super.onPageScrolled(position, positionOffset, positionOffsetPx);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Any recognition running on the old page is reset before the swipe state is worked out
        // for the new page.
        resetRecognition();
        setRightSwipeEnabled(isCurrentPageDone());
    }
}
