/*
 * Handles the not-logged-in popup for a book: confirming reports the click and opens the login
 * screen through the fragment, and closing only reports it.
 */
package com.evrirex.yummy.app.business.found;

import com.evrirex.yummy.app.model.BookInfoModel;

class LoginUnlockCallback implements NoLoginDialog.NoLoginActionListener{

    final FoundFragment fragment;

    final BookInfoModel.BookThemeListEntity.BookListEntity book;

    LoginUnlockCallback(FoundFragment fragment, BookInfoModel.BookThemeListEntity.BookListEntity book){
        this.fragment=fragment;
        this.book=book;
    }

    @Override
    public void onConfirm() {
        ((FoundFragment)fragment).reportPopupClick(book,"解锁");
        // The click is reported before the login screen opens.
        fragment.openLoginActivity();
    }

    @Override
    public void onClose() {
        ((FoundFragment)fragment).reportPopupClick(book,"关闭");
    }
}
