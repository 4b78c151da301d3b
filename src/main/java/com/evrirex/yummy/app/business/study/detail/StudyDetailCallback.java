package com.evrirex.yummy.app.business.study.detail;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Marker interface that adds nothing beyond PresenterContract.
 */
interface StudyDetailCallback extends PresenterContract {
}
