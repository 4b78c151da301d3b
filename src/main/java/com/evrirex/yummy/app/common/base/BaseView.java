/*
 * Contract for screens that show and hide a loading dialog and report errors.
 */
package com.evrirex.yummy.app.common.base;

/*****
 * View 接口基类
 *
 */
public interface BaseView {

    void showProgressDialog();

    void dismissProgressDialog();

    void showError(int code, String errorMsg);

}
