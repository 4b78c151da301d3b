/*
 * Presenter for the about screen; BasePresenter's behaviour with no additions.
 */
package com.evrirex.yummy.app.business.user.about;

import com.evrirex.yummy.app.common.base.BasePresenter;

public class AboutPresenterImpl extends BasePresenter<AboutView>
        implements AboutPresenter {

}
