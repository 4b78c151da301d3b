/*
 * Drives lesson video playback and its controls, either as one plain video (mode 1) or as a tree
 * of nodes in branchTracker, where positions are global times summed across nodes. A
 * PlaybackHandler receives the progress tick from ProgressTicker (message 1, every 50 ms), the
 * animated hide timer (message 2) and the immediate hide from ControlHideTask (message 3).
 * setControls creates that handler and release2 clears it, after which several entry points return
 * early. The lesson position is saved to AppPreferences in onFinish, read back on the first start
 * and reset to 0 in stopPlayback.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.aiclass.playback.EngineTreePlayer;
import com.evrirex.yummy.app.business.aiclass.script.event.BaseEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.KeywordEvent;
import com.evrirex.yummy.app.business.aiclass.script.event.MockKeywordEvent;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.player.VideoPlayer;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.ScreenUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackPresenter extends BasePresenter implements PlayerView {
    private static final String TAG = PlaybackPresenter.class.getSimpleName();
    /**
     * Global time of the last seek. The progress tick starts playback only once the position
     * reaches it, and getPlayPosition sets it to 0 near the end of the video.
     */
    public long resumeTime;
    /**
     * Holds node durations, the current index and the pending-seek state; startPlayback and seekTo
     * consult it even in mode 1.
     */
    public EngineTreePlayer branchTracker;
    /**
     * 1 means a single plain video; any other value adds node offsets from branchTracker to
     * positions.
     */
    protected int mode;
    protected VideoPlayer player;
    /**
     * Created in setControls and set to null in release2; its null checks gate timers, ticking and
     * toggles.
     */
    PlaybackHandler handler;
    /**
     * Weak, so getControls can return null once the controls are collected; every use checks for
     * that.
     */
    private WeakReference<PlayerControls> controlsRef;
    /**
     * Set on the first startPlayback, so duration setup, progress restore and the hide timers run
     * only once.
     */
    private boolean initialized = false;
    private Runnable progressRunnable;
    /**
     * True while the slider is being dragged; it suppresses re-arming the hide timer and the
     * tick's playPrepared call.
     */
    private boolean seeking;
    /**
     * Flipped by onClickScreen to alternate between showing and hiding the controls; message 2
     * also sets it to false.
     */
    private boolean controlsVisible = true;
    /**
     * Saved position read in restoreProgress; it is the target of jump.
     */
    private long lastPlaytime;
    private String courseId;
    private String lessonId;
    /**
     * Player-prepared flag. It gates progress ticking, first-start setup in mode 1 and saving in
     * onFinish.
     */
    private boolean ready;
    private boolean paused;
    private boolean looping;
    /**
     * Set by stopPlayback; it blocks saving in onFinish and makes screen taps do nothing.
     */
    private boolean stopped;


    private PlayerControls getControls() {
        return controlsRef != null ? controlsRef.get() : null;
    }

    /**
     * Passes the length (the player duration in mode 1, otherwise the tree total) to
     * controls.setPosition, restores the saved position, starts the tick and hands node start
     * times to the controls as event markers.
     */
    private void initVideoDuration() {
        // update length
        updatePlaybackPosition((mode == 1) ? getDuration2() : branchTracker.getTotalDuration());
        restoreProgress();
        startProgressTracker();

        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setEventTimes(branchTracker.getNodeStartTimes());
        }
    }

    /**
     * Returns the player position inside the current node plus getDurationBefore of an index:
     * currentIndex at a root node, otherwise currentIndex + 1. For example, if that sum is 10000
     * and the player is at 5000, the result is 15000. In mode 1 the offset stays 0.
     */
    public long getPlayPosition() {
        long duration = 0;
        if (mode != 1) {
            int currentIndex;
            if (branchTracker.getProcessingNode() != null && branchTracker.getProcessingNode().isRootNode()) {
                currentIndex = branchTracker.currentIndex;
            } else {
                currentIndex = branchTracker.currentIndex + 1;
            }
            duration = branchTracker.getDurationBefore(currentIndex);
        }

        long position = player != null ? player.getCurrentPosition() : 0;
        // Within 100 ms of the current video's end, resumeTime is set to 0, which opens the tick's
        // playPrepared check and makes onPlayerReset log end-of-play statistics.
        if (position >= getDuration2() - 100) {
            resumeTime = 0L;
        }
        return position + duration;
    }

    public long getDuration2() {
        return player != null ? player.getDuration() : 0;
    }

    /**
     * Posts a one-shot ControlHideTask 5000 ms later; it does nothing before setControls or after
     * release2.
     */
    public void scheduleControlHide() {
        if (handler == null) {
            return;
        }

        handler.postDelayed(new ControlHideTask(this), 5000);
    }

    /**
     * True in mode 1, when no node is processing, or at a root node; the progress tick updates the
     * bar only in these cases.
     */
    public boolean isAtRoot() {
        return (mode == 1)
                || (branchTracker.getProcessingNode() == null)
                || (branchTracker.getProcessingNode().isRootNode());
    }

    public void onProgressChanged(int progress) {

    }

    /**
     * Continues the player, restarts the tick (only when ready), re-arms the hide timer and pushes
     * the unpaused state to the controls.
     */
    public void resumePlayback() {
        YMLog.debug(TAG, "onContinuePlay ");

        if (player != null) {
            player.continuePlay();
        }
        restartProgress();

        // schedule hide
        resetHideTimer();
        // update pause flag
        paused = false;
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setPaused(paused);
        }
    }

    /**
     * Pauses the player, stops the tick, re-arms the hide timer and pushes the paused state to the
     * controls.
     */
    public void pausePlayback() {
        YMLog.debug(TAG, "onPause ");
        // stop playing
        if (player != null) {
            player.pause();
        }

        stopProgressTracker();

        // schedule hide
        resetHideTimer();
        // update pause flag
        paused = true;
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setPaused(paused);
        }
    }

    /**
     * Once tree durations are known, a root node finishes any pending cross-node seek and then
     * re-enables and shows the controls, re-applying the pause if needed. A non-root node is
     * started at the offset getDurationBefore(currentIndex + 1).
     */
    public void startPlayback() {
        YMLog.debug(TAG, "onStart ");
        if (branchTracker.isDurationReady()) {
            if (branchTracker.getProcessingNode() != null && branchTracker.getProcessingNode().isRootNode()) {
                // play event, resume processing
                if (branchTracker.isPaused()) {
                    branchTracker.setPaused(false);
                    // nextIndex holds the global time stored by seekTo when it switched nodes; it
                    // is replayed now that the root node plays, and then reset to 0.
                    seekTo(branchTracker.getNextIndex());
                    branchTracker.setNextIndex(0);
                }

                // reset control
                setControlsVisible(true);
                setControlsEnabled(true);
                // refresh interface
                PlayerControls controls = getControls();
                if (controls != null) {
                    controls.showControls();
                }

                if (paused) {
                    pausePlayback();
                }
            } else {
                long time = branchTracker.getDurationBefore(branchTracker.currentIndex + 1);
                PlayerControls controls = getControls();
                if (controls != null) {
                    controls.prepareNode(1, time);
                    controls.updateProgress(time);
                    controls.playPrepared();
                }
            }
        }

        // First start only. In mode 1, duration setup runs only if ready is already true; both
        // hide timers are armed either way.
        if (!initialized) {
            if (mode == 1) {
                if (ready) {
                    initVideoDuration();
                }
            } else {
                initVideoDuration();
            }
            scheduleControlHide();
            resetHideTimer();
            initialized = true;
        } else {
            YMLog.debug(TAG, "onStart is already InitVideoDuration");
        }
    }

    /**
     * Releases the player and the handler, marks the presenter stopped so onFinish will not save,
     * and stores 0 so the next start begins from the beginning.
     */
    public void stopPlayback() {
        YMLog.debug(TAG, "onStop ");
        if (player != null) {
            player.release();
        }
        release2();
        stopped = true;
        AppPreferences.getInstance().putLong(lessonId, 0);
    }

    public void restartProgress() {
        if (ready) {
            startProgressTracker();
        }
    }

    /**
     * Pauses the controls and drops every pending message and runnable (the tick and both hide
     * timers) before setting the handler to null; only setControls creates a new one.
     */
    public void release2() {
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.pausePlaying();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            progressRunnable = null;
        }
    }

    /**
     * Runs only when ready. handler is non-null here whenever progressRunnable is, because
     * release2 sets both to null together and the runnable is created only when a handler exists.
     */
    public void stopProgressTracker() {
        // stop progress tick
        if (ready) {
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
        }
    }

    /**
     * Reuses one ProgressTicker. Each post starts its own self-repeating chain, so the same
     * runnable posted twice ticks twice per 50 ms.
     */
    public void startProgressTracker() {
        if (handler == null) {
            return;
        }

        if (progressRunnable == null) {
            progressRunnable = new ProgressTicker(this);
        }

        handler.post(progressRunnable);
    }

    /**
     * Skipped for an empty lessonId; it reads 0 when nothing has been saved.
     */
    public void restoreProgress() {
        if (!TextUtils.isEmpty(lessonId)) {
            lastPlaytime = AppPreferences.getInstance().getLong(lessonId, 0);
            YMLog.debug(TAG, "lastPlayTime   :   " + lastPlaytime);
            // restore progress
            PlayerControls controls = getControls();
            if (controls != null) {
                controls.restorePosition(lastPlaytime);
            }
        }
    }

    /**
     * Replaces any pending message 2 with a new one 5000 ms later. While seeking, the pending one
     * is only cancelled, so the controls stay up during a drag.
     */
    @Override
    public void resetHideTimer() {
        if (handler == null) {
            return;
        }

        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }

        if (!seeking) {
            handler.sendEmptyMessageDelayed(2, 5000);
        }
    }

    protected void setControlsEnabled(boolean enabled) {
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setInteractive(enabled);
        }
    }

    protected void setControlsVisible(boolean visibility) {
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setVisible(visibility);
        }
    }

    @Override
    public void togglePlay() {
        if (handler == null) {
            return;
        }

        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
        // paused is read after the toggle, so isPlaying 1 means playback has just resumed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lid", lessonId);
            jsonObject.put("isPlaying", paused ? 0 : 1);
            StatisticsUtil.trackEvent("clickPlayButton", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the controls and the player to lastPlaytime, as loaded by restoreProgress.
     */
    @Override
    public void jump() {
        YMLog.debug(TAG, "onJump ");
        // jump
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.jumpTo(lastPlaytime);
        }
        // seek to
        seekTo(lastPlaytime);
    }

    /**
     * Flips looping on the player and the controls, re-arms the hide timer and logs the new state.
     */
    @Override
    public void toggleLoop() {
        if (handler == null) {
            return;
        }

        looping = !looping;

        player.setLooping(looping);
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setLooping(looping);
        }

        resetHideTimer();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lid", lessonId);
            jsonObject.put("isLoop", looping ? 1 : 0);
            StatisticsUtil.trackEvent("clickLoopButton", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        YMLog.debug(TAG, "onFinish ");

        // The position is saved only when not stopped, when ready and when lessonId is non-empty;
        // getPlayPosition can also set resumeTime to 0 as a side effect.
        if (!stopped && ready && !TextUtils.isEmpty(lessonId)) {
            YMLog.debug(TAG, "lastPlaytime   :   " + getPlayPosition());
            // store play time
            AppPreferences.getInstance().putLong(lessonId, getPlayPosition());
        }

        release2();
    }

    /**
     * Before tree durations are known, the player seeks straight to the global time. Otherwise
     * seekTo finds the node that holds the time. Inside the current root node, it converts the
     * time to a node-relative one and seeks. In every other case it disables the controls, pauses
     * the tracker, stores the global target and plays the root node at that index, and
     * startPlayback completes the seek later.
     */
    @Override
    public void seekTo(long seekTo) {
        YMLog.debug(TAG, "seekTo ");
        if (!branchTracker.isDurationReady()) {
            if (player != null) {
                player.seekTo(seekTo);
            }
            setResumeTime(seekTo);
            resetHideTimer();
            branchTracker.markEventsBefore(seekTo);
            return;
        }

        int index = branchTracker.findNodeIndex(seekTo);
        if ((branchTracker.getProcessingNode() != null) && (branchTracker.getProcessingNode().isRootNode())) {
            if (index == branchTracker.currentIndex) {
                long headDuration;
                if (index > 0) headDuration = branchTracker.getDurationBefore(index);
                else headDuration = 0;
                // For example, seekTo 25000 with 10000 ms of nodes before index gives 15000 inside
                // the node.
                long currentSeekTo = seekTo - headDuration;
                if ((branchTracker.getProcessingNode().getSubNodes() != null) && (branchTracker.getProcessingNode().getSubNodes().size() > 0)) {
                    // When the node has sub nodes, the target is pulled back so it does not land
                    // inside a keyword event.
                    currentSeekTo = adjustForEvents(currentSeekTo, branchTracker.getProcessingNode().getEvents());
                }
                YMLog.debug(TAG, "seekTo same branch time = " + seekTo + ",currentSeekTo=" + currentSeekTo + ",index=" + index);
                if (player != null) {
                    player.seekTo(currentSeekTo);
                }
                setResumeTime(seekTo);
                resetHideTimer();
                branchTracker.markEventsBefore(currentSeekTo);
            } else {
                YMLog.debug(TAG, "seekTo xxx branch time = " + seekTo);
                setControlsEnabled(false);
                branchTracker.setPaused(true);
                // Stores a global time, not an index; startPlayback passes it back to seekTo once
                // the root node plays.
                branchTracker.setNextIndex(seekTo);
                branchTracker.playRootNode(index);
                setResumeTime(seekTo);
                resetHideTimer();
            }
        } else {
            YMLog.debug(TAG, "seekTo not branch 7777777");
            setControlsEnabled(false);
            branchTracker.setPaused(true);
            branchTracker.setNextIndex(seekTo);
            branchTracker.playRootNode(index);
            setResumeTime(seekTo);
            resetHideTimer();
        }
    }

    @Override
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setPrepared(ready);
        }
    }

    @Override
    public boolean isSeeking() {
        return seeking;
    }

    @Override
    public void setControls(PlayerControls controls) {
        this.controlsRef = new WeakReference<>(controls);
        this.handler = new PlaybackHandler(PlaybackPresenter.this, controls);
    }

    private void setResumeTime(long seekTo) {
        this.resumeTime = seekTo;
    }

    /**
     * A resumeTime of 0 means playback reached the end (see getPlayPosition), so the loop state at
     * the end is logged.
     */
    public void onPlayerReset() {
        YMLog.debug(TAG, " onSeekComplete    ----->    " + resumeTime);
        if (resumeTime == 0) {
            YMLog.debug(TAG, "播放结束  开始埋点统计");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("lid", lessonId);
                jsonObject.put("isLoop", looping ? 1 : 0);
                StatisticsUtil.trackEvent("videoStopLoopState", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * pendingValue counts onSeeking callbacks during one drag; more than 1 is logged as a drag,
     * otherwise as a click.
     */
    @Override
    public void onSliderChanged(int pendingValue) {
        JSONObject jsonObject = new JSONObject();
        if (pendingValue > 1) {
            try {
                jsonObject.put("lid", lessonId);
                StatisticsUtil.trackEvent("dragSlider", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("lid", lessonId);
                StatisticsUtil.trackEvent("clickSlider", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves a node-relative time to 3000 ms before an event. Past the last event, it returns that
     * event's time minus 3000, floored at 0. Otherwise, the first KeywordEvent or MockKeywordEvent
     * whose span strictly contains the time sets it to relativeTime − 3000. For example, an event
     * at 8000 lasting 4000 and a time of 10000 give 5000.
     */
    private long adjustForEvents(long time, List<BaseEvent> eventList) {
        if ((eventList != null) && (eventList.size() > 0)) {
            if (eventList.get(eventList.size() - 1).getRelativeTime() < time) {
                time = eventList.get(eventList.size() - 1).getRelativeTime() - 3000;
                if (time < 0) {
                    time = 0;
                }
                return time;
            }
            for (int n = 0; n < eventList.size(); n++) {
                long relativeTime = eventList.get(n).getRelativeTime();
                if (eventList.get(n) instanceof KeywordEvent) {
                    long duration = ((KeywordEvent) eventList.get(n)).getDuration();
                    if ((time > relativeTime) && (time < duration + relativeTime)) {
                        time = relativeTime - 3000;
                        break;
                    }
                } else if (eventList.get(n) instanceof MockKeywordEvent) {
                    long duration = ((MockKeywordEvent) eventList.get(n)).getDuration();
                    if ((time > relativeTime) && (time < duration + relativeTime)) {
                        time = relativeTime - 3000;
                        break;
                    }
                }
            }
        }
        return time;
    }

    @Override
    public void onClickScreen(float x, float y, View anchorView) {
        YMLog.debug(TAG, "onClickScreen isStop =  " + stopped);
        int screenHeight = ScreenUtil.getScreenHeight(YMApplication.getInstance());
        // Taps inside the anchor view's horizontal span and above its bottom are ignored.
        if (x > anchorView.getLeft() && x < anchorView.getRight() && y < anchorView.getBottom()) {
            return;
        }

        PlayerControls controls = getControls();
        if (controls == null) {
            return;
        }
        int topMargin = controls.getTopMargin();
        int bottomMargin = controls.getBottomMargin();
        // Only taps inside the band between the top margin and the screen height minus the bottom
        // margin minus 10 count; for example, with a height of 1920 and a bottom margin of 200, y
        // must be below 1710.
        if (y > topMargin && y < screenHeight - bottomMargin - 10) {
            if (controls.isControlLocked() || stopped) {
                return;
            }
            // Alternates between revealing the controls with a fresh hide timer and hiding them at
            // once, with both pending hide messages cancelled.
            if (!controlsVisible) {
                // show controls
                controls.revealControls();
                // with timer
                resetHideTimer();
            } else {
                // hide controls
                if (handler != null && handler.hasMessages(2)) {
                    handler.removeMessages(2);
                }
                controls.hideControls();
                if (handler != null && handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                // completely hide now
                controls.controlHideNow();
            }
            controlsVisible = !controlsVisible;
        }
    }

    public void onDetach() {

    }

    public void updatePlaybackPosition(long position) {
        PlayerControls controls = getControls();
        if (controls != null) {
            controls.setPosition(position);
        }
    }

    @Override
    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    /**
     * Holds the presenter and the controls weakly and drops messages once either is gone. Message
     * 1 is the progress tick, message 2 is the animated hide, and 3 or any unknown value hides the
     * controls immediately.
     */
    public static class PlaybackHandler extends Handler {
        private WeakReference<PlaybackPresenter> presenter;
        private WeakReference<PlayerControls> controls;

        public PlaybackHandler(PlaybackPresenter presenter, PlayerControls controls) {
            this.presenter = new WeakReference<>(presenter);
            this.controls = new WeakReference<>(controls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            PlaybackPresenter presenter = this.presenter.get();
            if (presenter == null) {
                return;
            }
            PlayerControls controls = this.controls.get();
            if (controls == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (presenter.isAtRoot()) {
                        controls.updateProgress(presenter.getPlayPosition());
                        // Playback starts only after a drag ends and the position has reached
                        // resumeTime, the last seek target.
                        if ((!presenter.seeking) && (presenter.getPlayPosition() >= presenter.resumeTime)) {
                            controls.playPrepared();
                        }
                    }
                    break;
                case 2:
                    controls.hideControls();
                    // Only message 2 sets controlsVisible to false, so after a message 3 the next
                    // screen tap still takes the hide branch.
                    presenter.controlsVisible = false;
                    break;
                case 3:
                default:
                    controls.controlHideNow();
            }
        }
    }
}
