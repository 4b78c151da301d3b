/*
 * Drives picture book playback with one Handler used as a timer: each message type is re-sent
 * every few milliseconds and counts ticks. Type 0 counts idle time and then calls startAutoPlay,
 * and type 1 steps through the page's words in time with the audio. Type 2 waits after the audio
 * ends and then turns the page, and any other type, sent after the last page, ends reading. Pager
 * callbacks and lifecycle calls stop, recreate and restart this handler. Stopping clears every
 * pending message and drops the handler, so the schedule methods do nothing until createHandler
 * runs again.
 */
package com.evrirex.yummy.app.business.book;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.player.AudioPlayer;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PictureBookPresenter extends BasePresenter<PictureBookView> implements
        PictureBookPresenterActions, ViewPager.OnPageChangeListener {
    /**
     * Holds the view and the presenter only weakly, so a message that arrives after either is gone
     * does nothing.
     */
    public static class PictureBookHandler extends Handler {

        WeakReference<PictureBookView> viewRef;
        WeakReference<PictureBookPresenter> presenterRef;

        public PictureBookHandler(WeakReference<PictureBookView> viewRef, WeakReference<PictureBookPresenter> presenterRef) {
            this.viewRef = viewRef;
            this.presenterRef = presenterRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 没有操作后，播放音频和识别
                {
                    PictureBookPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        // Ticks are at least 10 ms apart, so 50 ticks is roughly half a second
                        // without interaction before auto-play starts. autoPlayEnabled is cleared
                        // first, and the word timing is prepared after startAutoPlay.
                        presenter.autoPlayTicks++;
                        if (presenter.autoPlayTicks == 50)
                        {
                            presenter.autoPlayEnabled = false;
                            presenter.startAutoPlay();
                            presenter.autoPlayTicks = 0;
                            presenter.prepareWords();
                            presenter.scheduleWord();
                        } else {
                            presenter.scheduleAutoPlay();
                        }
                    }
                }
                break;

                case 1: {// 播放音频的同时，逐个高亮单词
                    PictureBookPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        // wordIndex starts at -1, so the first tick highlights word 0. Reaching
                        // wordCount stops the chain without highlighting or rescheduling.
                        presenter.wordIndex++;
                        if (presenter.wordIndex == presenter.wordCount) {
                            break;
                        } else {
                            presenter.scheduleWord();
                            presenter.highlightNextWord();
                        }
                    }
                }
                break;

                case 2: {// 自动翻页
                    PictureBookPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        // 150 ticks of at least 10 ms wait about 1.5 s before moving to the next
                        // page; turnSource 0 marks this turn as automatic.
                        presenter.holdTicks++;
                        if (presenter.holdTicks == 150)
                        {
                            PictureBookView view = viewRef.get();
                            if (view != null) {
                                presenter.turnSource = 0;
                                view.setCurrentItem(presenter.currentPage + 1);
                                presenter.holdTicks = 0;
                            }
                        } else {
                            presenter.scheduleTurnPage();
                        }
                    }
                }
                break;

                default: { // 最后一页播放完后
                    PictureBookPresenter presenter = presenterRef.get();
                    if (presenter != null) {
                        presenter.onReadTimeout();
                    }
                }
                break;
            }
        }
    }

    /**
     * True until auto-play fires on the current page. release stops the audio only once it is
     * false, and settling on a page sets it back to true.
     */
    protected boolean autoPlayEnabled = true;
    protected BookDetailModle bookDetail;


    private int autoPlayTicks;

    protected Context context;
    protected Object extra;
    private int wordIndex;
    private int wordCount;
    private int wordDelay;
    protected String[] currentWords;

    protected int currentPage;

    protected ArrayList<PictureBookPageFragment> pages;

    protected AudioPlayer player; // 播放音频
    private PictureBookHandler handler;
    protected boolean scrolling;
    private int holdTicks;
    /**
     * Reported as is_manual: -1 before any turn, 0 after an automatic turn, 1 once the user starts
     * dragging.
     */
    private int turnSource = -1;

    protected int mode;

    /**
     * Set when the page's audio finishes and cleared when the pager settles.
     */
    protected boolean pageTurnPending;

    protected int scrollState;
    protected PictureBookView view2;

    public PictureBookPresenter(Context context){
        super();
        this.context = context;
        player = AudioPlayer.getInstance();
    }

    public void stopAutoPlay() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Builds a handler only when none exists, resetting both tick counters with it.
     */
    public void createHandler() {
        if (handler == null) {
            handler = new PictureBookHandler(view, new WeakReference<>(this));
            autoPlayTicks = 0;
            holdTicks = 0;
        }
    }

    /**
     * Splits the current page's English text on spaces and spreads the audio duration over one
     * more slot than there are words. For example, 4000 ms and 3 words give 1000 ms per word.
     */
    public void prepareWords() {
        wordIndex = -1;
        int duration = player.getDuration();
        currentWords = bookDetail.bookPages.get(currentPage).english.split(" ");
        wordCount = currentWords.length;
        wordDelay = duration / (wordCount + 1);
    }

    public void stopAudio() {
        player.stop();
    }

    // 播放完成的回调事件
    public void onAudioFinished() {
        player.clearStartedFlag();
        pageTurnPending = true;
        if (!scrolling) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE && currentPage != pages.size() - 1) {
                YMLog.warn("TEST", "准备自动翻页  PictureBookPresenter  210行");
                scheduleTurnPage();
            }else if (currentPage == pages.size() - 1){
                scheduleLastPage();
            }
        }
    }

    /**
     * Clears all pending timer messages, stops the audio only if auto-play had started, and
     * detaches the player's completion listener.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (!autoPlayEnabled)
            stopAudio();
        player.setCompletionListener((MediaPlayer.OnCompletionListener) null);
    }

    /**
     * Pausing drops the timer and resets the page text. Resuming builds a fresh handler, so the
     * idle countdown starts again from zero.
     */
    public void pause() {
        stopAutoPlay();
        stopAudio();
        resetCurrentPageText();
    }

    public void resume() {
        createHandler();
        scheduleAutoPlay();
    }

    public void resetCurrentPageText() {
        pages.get(currentPage).resetText();
    }

    /**
     * Each schedule method sends its message only if a handler exists and no message of that type
     * is already queued, so repeated calls never stack timers.
     */
    public void scheduleTurnPage() {
        if (handler != null && !handler.hasMessages(2)) {
            handler.sendEmptyMessageDelayed(2, 10);
        }
    }

    public void scheduleAutoPlay() {
        if (handler != null && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 10);
        }
    }

    public void scheduleLastPage(){
        if (handler != null && !handler.hasMessages(4)) {
            handler.sendEmptyMessageDelayed(4, 15 * 100);
        }
    }

    public void scheduleWord() {
        if (handler != null && !handler.hasMessages(1))
            handler.sendEmptyMessageDelayed(1, wordDelay);
    }

    public void highlightNextWord() {
        pages.get(currentPage).highlightWord(wordIndex);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // A drag marks the next turn as manual. It also drops the timer if the audio had finished
        // while the pager was between pages.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            YMLog.warn("TEST","state == 1开始滑动  PictureBookPresenter   234行");
            turnSource = 1;
            if (pageTurnPending && scrolling) {
                stopAutoPlay();
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            YMLog.warn("TEST","state == 0静止状态  PictureBookPresenter   241行");
            scrolling = false;
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) { // 定住
            stopAudio();
            stopAutoPlay();
            createHandler();
            pageTurnPending = false;
            autoPlayEnabled = true;
            scheduleAutoPlay();
            resetCurrentPageText();
            YMLog.warn("TEST","state == 2滑动结束  PictureBookPresenter   258行");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // True while the pager sits between two pages.
        scrolling = positionOffset > 0;
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;

        view2 = getView();
        if(null != view2) {
            // Progress is 1-based: page index 0 shows as 1.
            view2.setSeekBarProgress(position + 1);
        }
    }

    /**
     * Values are sent as strings, and the event name follows the mode; any other mode sends
     * nothing. A JSONException is printed, and whatever was already put is still sent.
     */
    public void reportPeriod(int period, int position) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("current_level",
                    bookDetail.level);
            properties.put("picture_book_id",
                    bookDetail.bookLid);
            properties.put("book_page_number",
                    (position + 1) + "");
            properties.put("total_book_page",
                    pages.size() + "");
            properties.put("is_manual",
                    turnSource + "");
            properties.put("event_period",
                    period + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mode == PictureBookActivity.LISTEN) {
            StatisticsUtil.trackEvent("picture_book_listening", properties);
        } else if (mode == PictureBookActivity.READ) {
            StatisticsUtil.trackEvent("picture_book_reading", properties);
        }
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void updateBookDetail(BookDetailModle bookDetail){
        this.bookDetail = bookDetail;
    }
}
