package com.evrirex.yummy.app.home;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * 首页
 */
interface HomeBaseView extends PresenterContract {

}
