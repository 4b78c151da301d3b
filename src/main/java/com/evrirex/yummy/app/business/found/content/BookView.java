/*
 * Callbacks the book screen exposes to its presenter and download helpers: local or download
 * state, detail data, per-file progress and error dialogs.
 */
package com.evrirex.yummy.app.business.found.content;

import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.model.BookDetailModle;

public interface BookView extends BaseView {
    void updateUI(boolean b);
    void updateUI2(boolean abc,BookDetailModle bookDetailModle);
    void updateData(BookDetailModle bookDetailModle);//res
    void updateProgress();
    void showDownloadErro();
    void showNoNetDialog();
}
