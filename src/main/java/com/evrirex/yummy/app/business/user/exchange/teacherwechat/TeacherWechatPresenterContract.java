package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Marker contract for the presenter, adding nothing to PresenterContract.
 */
public interface TeacherWechatPresenterContract extends PresenterContract {
}
