package com.evrirex.yummy.app.study;

import android.content.Context;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Presenter contract for the study screen: the calls StudyFragment, the list adapter and the
 * request consumers make on PunchCardPresenter.
 */
interface StudyPresenterBase extends PresenterContract {

    boolean checkNetDevice();

    void loadPunchCard();

    void reportClockClick();

    void reportClockExpose();

    void queryPunchCard(boolean refreshListAfterLoad);

    void showMessage(String msg);

    void openSkipUrl(Context context);

    void onPunchResult(boolean showToast, String msg, int unReadCount);

    void showPunchError(String msg, int unReadCount, String phase);

    void submitCard(String courseId, int type, int position, String phase);

    void submitPunch(int type, int id, int buttonType, boolean showToast);
}
