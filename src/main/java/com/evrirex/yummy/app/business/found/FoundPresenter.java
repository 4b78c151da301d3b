/*
 * Decides what happens when a book is tapped and starts found-page loads. selectBook stores the
 * book in a shared field, and checkGuestAccessAndOpen and openSelectedBook then read it to choose
 * between opening the book, a lock popup and a login prompt. loadFoundData reports the network
 * state, optionally shows loading, and hands the API result to a BookInfoObserver.
 */
package com.evrirex.yummy.app.business.found;

import android.text.TextUtils;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class FoundPresenter extends BasePresenter<FoundView> implements FoundMarker {

    private BookInfoModel.BookThemeListEntity.BookListEntity book;

    public void openSelectedBook() {
        if (book == null) {
            return;
        }
        // Only a lookStatus of exactly "NoLock" opens the book; every other value, including null,
        // shows the lock popup.
        if ("NoLock".equals(book.lookStatus)) {
            getView().showRecommendDialog(book);

        } else {
            getView().showLockDialog(book);
        }
    }

    public void checkGuestAccessAndOpen() {
        // A book that allows guest access goes straight to showRecommendDialog, without the lock
        // check in openSelectedBook.
        if (book.allowGuestAccess) {
            //allowGuestAccess true 可以访客试听
            getView().showRecommendDialog(book);
        } else {
            //allowGuestAccess false 不可以访客试听
            Single.just(UserSession.getUser())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                                if (TextUtils.isEmpty(user.getUserToken()) || TextUtils.isEmpty(user.getUserUid())) {
                                    //user token值证明有没有登录，无token则没有登录
                                    // 无token 提示弹框
                                    getView().showBookDialog(book);
                                } else {
                                    // 已登录，打开所选绘本
                                    openSelectedBook();
                                }
                            }
                            , e -> getView().showBookDialog(book)
                    );
        }
    }


    public void selectBook(BookInfoModel.BookThemeListEntity.BookListEntity bookListEntity) {
        book = bookListEntity;
        YMLog.warn("level", bookListEntity.level);
        checkGuestAccessAndOpen();
    }

    public void loadFoundData(Integer level, Integer ticket, boolean load, int loadType) {
        // The view learns the network state before the request, but the request is sent either
        // way, and an offline failure then reaches BookInfoObserver.onFailure.
        boolean netAvalable = DeviceUtil.isNetworkAvailable();
        FoundView view = getView();
        if (view != null) {
            view.isNetDeviceAvailable(netAvalable);
        }
        if (load) {
            if (view != null) {
                view.showLoading();
            }
        }
        // level and ticket may be null and are passed on as they are; loadType and load become the
        // observer's request code and showLoading.
        RetrofitClient.getInstance().getApiService().getMainTabPage(level, ticket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookInfoObserver(this, loadType, load));
    }
}
