/*
 * Declares the calls that drive the class screen, on top of the PlayerView callbacks: video
 * surface and scale, playback progress and status, the prepare and countdown screens, recording
 * results and state, module navigation and resume, error reports, session info, the attached web
 * view, loading visibility and tips, and the star counter fed by onLevel.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.Surface;

import com.evrirex.yummy.app.business.aiclass.controller.PlayerView;
import com.evrirex.yummy.app.common.webview.YMWebView;

public interface AIClassActivityView extends PlayerView {
    void setVideoSurface(Surface surface);

    void setVideoScale(float wPer, float hPer);

    void updateProgress(int position, int duration);

    void updateStatus(int status);

    void onUiTipsReady();

    void showPrepare();

    void showCountdown();

    void onRecordFileSaved(String filename, int what);

    void setMode(int mode);

    void onPlayerStart();

    void release();

    void closePage();

    void onExit();

    void reportError(int index, String message);

    void nextModule();

    void resumeClass();

    void setSessionInfo(String category, String value);

    void setWebView(YMWebView webView);

    void setRecordState(int recordStatus, int mCourseLevel);

    void onIndex(int currentIndex);

    void setLoadingVisible(boolean visible);

    void showTip(String replay);

    /**
     * Adds count to the star counter the screen shows; one call per coin pulse.
     */
    void onLevel(int count);
}
