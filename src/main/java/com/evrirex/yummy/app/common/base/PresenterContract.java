package com.evrirex.yummy.app.common.base;

/*******
 * Presenter 基类接口
 */

public interface PresenterContract {
}
