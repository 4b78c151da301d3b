package com.evrirex.yummy.app.business.book.listen;

import com.evrirex.yummy.app.business.book.PictureBookActivity;
import com.evrirex.yummy.app.business.book.PictureBookPresenter;

/**
 * Listen-mode book screen: the pages play their audio one after another and turn by themselves.
 */
public class ListenPictureBookActivity extends PictureBookActivity {

    private ListenBookPresenter presenter;

    @Override
    protected void setUpContent() {
        presenter.setBookDetail(bookDetail);
    }

    @Override
    protected PictureBookPresenter createPresenter() {
        // Keeps a typed reference, like the read screen does.
        presenter = new ListenBookPresenter(this);
        return presenter;
    }
}
