package com.evrirex.yummy.app.study;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Presenter contract for the study screen. It adds nothing beyond PresenterContract.
 */
interface StudyPresenterBase extends PresenterContract {
}
