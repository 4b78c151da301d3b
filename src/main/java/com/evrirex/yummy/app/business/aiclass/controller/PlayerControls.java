/*
 * View-side contract that PlaybackPresenter drives through a weak reference. It reports screen
 * margins and lock state for tap handling, and it receives playback state, progress and node
 * times, along with commands to show, hide, start or pause playing.
 */
package com.evrirex.yummy.app.business.aiclass.controller;

/**
 * Controls for playback.
 */
public interface PlayerControls {
    int getTopMargin();

    int getBottomMargin();

    void setVisible(boolean visibility);

    void setLooping(boolean looping);

    void setPaused(boolean paused);

    void controlHideNow();

    void setInteractive(boolean enabled);

    void setPrepared(boolean prepared);

    void setEventTimes(long[] eventTimes);

    void setPosition(long position);

    void updateProgress(long position);

    void showControls();

    void hideControls();

    void revealControls();

    void playPrepared();

    void pausePlaying();

    boolean isControlLocked();

    void jumpTo(long position);

    void restorePosition(long lastPlayTime);

    void prepareNode(int nodeIndex, long offset);
}
