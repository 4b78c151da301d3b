/*
 * Presenter for picture book pages that adds no behaviour beyond its base class.
 */
package com.evrirex.yummy.app.business.book;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.base.BaseView;

public class PictureBookPagePresenter extends BasePresenter<BaseView> implements PictureBookPageView {
}
