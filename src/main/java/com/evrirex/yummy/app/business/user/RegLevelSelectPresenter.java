package com.evrirex.yummy.app.business.user;

/**
 * Calls the level screen makes into its presenter.
 */
public interface RegLevelSelectPresenter {

    /**
     * Shows the levels and the initial state of the next button.
     */
    void start();

    void selectLevel(int position);

    /**
     * Goes on with the selected level; does nothing while none is selected.
     */
    void next();
}
