/*
 * Handles the actions of a locked book's popup. The image and confirm actions both route on the
 * book's lookStatus, and every action, including close, reports a popup click with its own label.
 * "SystemLock" and "ExperienceLock" open the matching course screen for a result with request code
 * 1112, or a web page when a skip URL applies. "UnknownStateLock" reloads data for the level
 * parsed from the fragment's level label. Any other status only reports the click.
 */
package com.evrirex.yummy.app.business.found;

import android.text.TextUtils;

import com.evrirex.yummy.app.business.course.detail.experience.ExperienceActivity;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.BookInfoModel;

class LockActionCallback implements BookPopupDialog.PopupActionListener {

    private FoundFragment fragment;

    private BookInfoModel.BookThemeListEntity.BookListEntity book;

    LockActionCallback(FoundFragment fragment,BookInfoModel.BookThemeListEntity.BookListEntity book){
        this.fragment=fragment;
        this.book=book;
    }

    @Override
    public void onImageClick() {

        // An empty systemSkipUrl falls back to the native system course screen.
        if("SystemLock".equals(book.lookStatus)){
            if(TextUtils.isEmpty(book.systemSkipUrl)){
                fragment.startActivityForResult(SystemClassActivity.getStartIntent(fragment.getActivity(),1),1112);
            }else {
                fragment.startActivity(WebViewActivity.getStartIntent(fragment.getContext(),book.systemSkipUrl,"","系统课",true));
            }

        }else if("ExperienceLock".equals(book.lookStatus)){
            // The experience web page is used only when exSkipUrl is non-empty and appearance is
            // non-zero. appearance 0 forces the native screen even when a URL is set.
            if(TextUtils.isEmpty(book.exSkipUrl)||book.appearance==0){
                fragment.startActivityForResult(ExperienceActivity.getStartIntent(fragment.getActivity(),1),1112);
            }else {
                fragment.startActivity(WebViewActivity.getStartIntent(fragment.getContext(),book.exSkipUrl,"","体验课",true));
            }
        }else if("UnknownStateLock".equals(book.lookStatus)) {
            // The label must hold at least two space-separated words with an integer second word,
            // such as "Level 3" giving 3; otherwise split or parseInt throws.
            String text = ((String) fragment.levelTV.getText()).trim();
            int index = Integer.parseInt(text.trim().split(" ")[1]);
            ((FoundPresenter) fragment.presenter).loadFoundData(index, null, false, 3003);
        }
        ((FoundFragment)fragment).reportPopupClick(book,"推荐图");
    }

    /**
     * Same routing as onImageClick; only the reported label differs.
     */
    @Override
    public void onConfirm() {
        if("SystemLock".equals(book.lookStatus)){
            if(TextUtils.isEmpty(book.systemSkipUrl)){
                fragment.startActivityForResult(SystemClassActivity.getStartIntent(fragment.getActivity(),1),1112);
            }else {
                fragment.startActivity(WebViewActivity.getStartIntent(fragment.getContext(),book.systemSkipUrl,"","系统课",true));
            }

        }else if("ExperienceLock".equals(book.lookStatus)){
            if(TextUtils.isEmpty(book.exSkipUrl)||book.appearance==0){
                fragment.startActivityForResult(ExperienceActivity.getStartIntent(fragment.getActivity(),1),1112);
            }else {
                fragment.startActivity(WebViewActivity.getStartIntent(fragment.getContext(),book.exSkipUrl,"","体验课",true));
            }
        }else if("UnknownStateLock".equals(book.lookStatus)){
            String text = ((String) fragment.levelTV.getText()).trim();
            int index = Integer.parseInt(text.trim().split(" ")[1]);
            ((FoundPresenter) fragment.presenter).loadFoundData(index, null, false, 3003);

        }
        ((FoundFragment)fragment).reportPopupClick(book,"解锁");
    }

    /**
     * Closing only records the click and does not navigate.
     */
    @Override
    public void onClose() {
        ((FoundFragment)fragment).reportPopupClick(book,"关闭");
    }
}
