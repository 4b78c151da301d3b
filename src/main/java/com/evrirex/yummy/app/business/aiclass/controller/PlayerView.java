/*
 * Presenter contract the controller views call: screen taps, slider seeking and its analytics,
 * play/pause, loop, jump and finish, plus setters for lesson and course state. In
 * PlaybackPresenter, setControls creates the handler that the timers need.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

import android.view.View;

import com.evrirex.yummy.app.common.base.PresenterContract;

public interface PlayerView extends PresenterContract {

    void onClickScreen(float x, float y, View view);

    void setControls(PlayerControls controls);

    void setLessonId(String lessonId);

    void setSeeking(boolean seeking);

    void setCourseId(String courseId);

    void setReady(boolean ready);

    void resetHideTimer();

    void onSliderChanged(int pendingValue);

    boolean isSeeking();

    void togglePlay();

    void jump();

    void toggleLoop();

    void onFinish();

    void seekTo(long seekTo);
}
