/*
 * Actions the picture book presenter exposes. startAutoPlay runs when the idle countdown ends, and
 * onReadTimeout runs after the last page's audio finishes.
 */
package com.evrirex.yummy.app.business.book;

import com.evrirex.yummy.app.common.base.PresenterContract;
import com.evrirex.yummy.app.model.BookDetailModle;

public interface PictureBookPresenterActions extends PresenterContract
{

    void setBookDetail(BookDetailModle bookDetailModle);

    void onCreate();

    void startAutoPlay();

    void onReadTimeout();
}
