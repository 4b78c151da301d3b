/*
 * View callbacks for showing book data, a book page with a total time, three kinds of per-book
 * dialogs, loading state and network availability.
 */
package com.evrirex.yummy.app.business.found;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.BookInfoModel;

public interface FoundView extends BaseView{

    void showBookInfo(BookInfoModel book);

    void showBookInfoPage(BookInfoModel book,int totalTime);

    void showRecommendDialog(BookInfoModel.BookThemeListEntity.BookListEntity book);

    void showBookDialog(BookInfoModel.BookThemeListEntity.BookListEntity book);

    void showLockDialog(BookInfoModel.BookThemeListEntity.BookListEntity book);

    void showLoading();

    void hideLoading();

    /**
     * Despite the is- prefix this returns nothing; it receives the availability flag.
     */
    void isNetDeviceAvailable(boolean netAvailable);

}
