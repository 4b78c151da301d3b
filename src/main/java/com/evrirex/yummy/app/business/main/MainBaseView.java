package com.evrirex.yummy.app.business.main;

import com.evrirex.yummy.app.common.base.PresenterContract;

/**
 * Presenter contract of the main screen: the two student loads MainActivity asks for.
 */
interface MainBaseView extends PresenterContract{

    /**
     * Loads the student and reports it with requestType; failures are ignored.
     */
    void loadStudent(int requestType);

    /**
     * Loads the student and reports it with mode; a missing user goes to notLogin(showOnError).
     */
    void loadUser(int mode, boolean showOnError);
}
