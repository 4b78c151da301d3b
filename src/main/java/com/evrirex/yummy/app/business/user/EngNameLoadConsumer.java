/*
 * Applies a loaded name list. A null result is ignored. Otherwise the presenter's displayList and
 * nameList are replaced, the view gets the display list, and the letter index is rebuilt from
 * nameList through buildLetterList.
 */
package com.evrirex.yummy.app.business.user;

import io.reactivex.functions.Consumer;

class EngNameLoadConsumer implements Consumer<EngNamePresenterImpl.NameListResult> {

    final EngNamePresenterImpl presenter;

    EngNameLoadConsumer(EngNamePresenterImpl engNamePresenterImpl) {
        this.presenter = engNamePresenterImpl;
    }

    @Override
    public void accept(EngNamePresenterImpl.NameListResult result) throws Exception {
        if (result == null) {
            return;
        }
        presenter.displayList = result.getDisplayList();
        presenter.nameList = result.getNameList();
        presenter.view.updateEngNameList(presenter.displayList);
        presenter.view.updateLetterList(presenter.buildLetterList(presenter.nameList));
    }
}
