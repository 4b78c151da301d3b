/*
 * Completes the save started by EngNamePresenter.saveUserInfo. On a 200 status it stores the
 * token, uid and English name in the session, tells the view of success and the result, and
 * registers the user for statistics. Any other status or a null response shows an error, and the
 * progress dialog is dismissed in every outcome.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.data.network.model.SaveStudentInfoRespMsg;
import com.evrirex.yummy.app.core.network.rx.BaseObserver;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;

class SaveInfoCallback extends BaseObserver<SaveStudentInfoRespMsg> {


	final EngNamePresenter presenter;
	SaveInfoCallback(EngNamePresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(SaveStudentInfoRespMsg model) {

		if (model != null && model.getStatusCode() == 200) {
			//存储UserToken、UserUid、EnglishName
			UserSession.saveLoginToken(presenter.userToken, presenter.userUid, presenter.englishName);
			if (presenter.view != null) {
				presenter.view.saveSuccess();
				presenter.view.setResultToBackActivity();
			}
			//统计注册用户信息
			StatisticsUtil.registerLoginUser(presenter.userUid);
		} else {
			// A null body falls back to a fixed message because it has no status text to show.
			String message = model == null ? "保存信息失败" : model.getStatusText();
			if (presenter.view != null) {
				presenter.view.showMyError(message);
			}
		}
		if (presenter.view != null) {
			presenter.view.dismissProgressDialog();
		}
	}

	@Override
	public void onFailure(Throwable e) {
		if (presenter.view != null) {
			presenter.view.dismissProgressDialog();
			presenter.view.showMyError("数据异常");
		}
		YMLog.error("EngNamePresenter", e, "");
		YMLog.debug("EngNamePresenter", "accept err = " + e.getMessage());
	}
}
