/*
 * Lists what a presenter can ask of the class page view: player style, showing or leaving the
 * class, loading progress and speed, error and enter-failure dialogs, the back button, video size,
 * pause and volume tips, results and star animations. ClassInitDoneRunnable calls showClass once
 * class setup finishes.
 */
package com.evrirex.yummy.app.business.aiclass;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.data.network.model.EngineTreeRespMsg;

import java.util.List;

public interface AIClassView extends BaseView {

    void updatePlayerStyle(int status);

    void showClass();

    void exitClass(int status);

    void showErrorTipAndExit(String error);

    void updateScriptDevList(List<EngineTreeRespMsg.EngineTreeNode> list);

    void updateLoadingSpeed(long rate);

    void updateLoadingStatusText(String info);

    void updateLoadingProgress(int percent);

    void showLoading(boolean loading);

    void showImageBackBtn();

    void hideImageBackBtn();

    void onGetVideoSize(int width, int height);

    void showEnterFailedDialog(String error, String courseName);

    void showPauseTips();

    void showVolumeTip();

    void showResult(int accuracyNum, int errorNum, int starNum);

    /**
     * 显示星星
     */
    void showStarAnimate(int count);

    void updateStarCount(int count);

    void showUerInfoError(String error);

    void showStarAnimate(int starCount, boolean isFromRight);
}
