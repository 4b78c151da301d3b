package com.evrirex.yummy.app.business.login;

import com.evrirex.yummy.app.common.base.BaseView;

public interface LoginView extends BaseView {
    void updateGetCodeButtonStatus(boolean b);

    void updateNextButtonStatus(boolean b);

    void loginSuccess();

    /**
     * Opens registration for the user's lid with the token its requests send.
     */
    void openRegisterActivity(String userLid, String userToken);

    void showCountdown();
}
