/*
 * Callbacks that the English-name presenter and its network callbacks use to drive the form. They
 * cover the progress dialog, header text, name list, check result, errors, save success, and
 * opening the search page with the stored default names.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;

import java.util.List;

public interface EngNameView {

    void dismissProgressDialog();

    void updateEngNameList(List<EngNameListRespMsg.EngName> list);

    void showProgressDialog();

    void updateTopInfor(String info);

    void onCheckWordResult(CheckSensitiveWordModel model, boolean showRestul);

    void saveSuccess();

    void showMyError(String message);

    void setResultToBackActivity();

    void openEngNameSearchActivity(List<EngNameListRespMsg.EngName> mNameList, String userToken,String userUid, int gender, int typeCode, long pageId);
}
