/*
 * Calls that the presenter makes on the speaking screen, implemented by SpeakingActivity. The
 * display* animation methods take a Runnable that the implementation passes on to its animation
 * code. The loading progress and speed updates post themselves to the UI thread, so they may be
 * called from other threads.
 */
package com.evrirex.yummy.app.business.speaking;

import com.evrirex.yummy.app.common.base.BaseView;

interface SpeakingView extends BaseView {

    void cancelTipsAnmi();

    void displayBackgound(int bgResourceId);

    void displayCoinFly(int count, Runnable onRoundFinish);

    void displayExcellentAnmi(Runnable onFinish);

    void displayGoodjobAnmi(Runnable onFinish);

    void displayRoundFinishAnmi(int coinCount, Runnable onRoundFinish);

    void displayTipsAnim();

    void exitClass(int coinCount);

    void showAllEnd();

    void showModuleLoadingTips(int moduleIndex);

    void showPauseTips();

    void showResult(int coinCount, Runnable onFinish);

    void showRoundStarIndex(int roundIndex);

    void showSpeaking();

    void showVolumeTip();

    void speakingAllEnd(int coinCount);

    void updateLoadingProgress(int progress);

    void updateLoadingSpeed(long speedKbps);

    void updateStarCount(int starCount);
}
