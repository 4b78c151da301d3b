package com.evrirex.yummy.app.business.user;

import java.util.List;

/**
 * View side of the English-name screen, driven by its presenter.
 */
public interface EngNameView2 {
    void isNetDeviceAvailable(boolean flag);

    void updateLetterList(List<String> list);

    /**
     * Receives the mixed list of headers and names that EngNameAdapter2 shows.
     */
    void updateEngNameList(List<EngNameAdapter2.EngNameItem> nameList);

    void updateFinishButtonStatus(boolean enable);

    void setResultToEngNameActivity(String suitableNameEn);

    void showProgressDialog();

    void dismissProgressDialog();
}
