/*
 * Main-thread handler for a grouped name list. It stores both lists on the presenter, where
 * onQuery later reads them, and refreshes the list and the letter index. It then hides the
 * progress dialog, even when the result is null.
 */
package com.evrirex.yummy.app.business.user;

import io.reactivex.functions.Consumer;

class NameListResultConsumer implements Consumer<EngNamePresenterImpl.NameListResult> {
    final EngNamePresenterImpl presenter;

    NameListResultConsumer(EngNamePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(EngNamePresenterImpl.NameListResult result) throws Exception {
        if(result != null) {
            presenter.displayList = result.getDisplayList();
            presenter.nameList = result.getNameList();
            if(presenter.view != null) {
                presenter.view.updateEngNameList(presenter.displayList);
                presenter.view.updateLetterList(presenter.buildLetterList(presenter.nameList));
            }
        }
        if(presenter.view != null) {
            presenter.view.dismissProgressDialog();
        }
    }
}
