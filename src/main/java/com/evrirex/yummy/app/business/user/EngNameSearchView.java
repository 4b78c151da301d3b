package com.evrirex.yummy.app.business.user;

import java.util.List;

/**
 * View side of the English-name screen, driven by its presenter.
 */
public interface EngNameSearchView {
    void isNetDeviceAvailable(boolean flag);

    void updateLetterList(List<String> list);

    /**
     * Receives the mixed list of headers and names that EngNameSearchAdapter shows.
     */
    void updateEngNameList(List<EngNameSearchAdapter.EngNameItem> nameList);

    void updateFinishButtonStatus(boolean enable);

    void setResultToEngNameActivity(String suitableNameEn);

    void showProgressDialog();

    void dismissProgressDialog();
}
