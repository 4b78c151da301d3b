package com.evrirex.yummy.app.business.login;

import com.evrirex.yummy.app.common.base.BaseView;

public interface LoginView extends BaseView {
    void updateGetCodeButtonStatus(boolean b);

    void updateNextButtonStatus(boolean b);

    void loginSuccess();

    /**
     * LoginActivity treats the first argument as the token and the second as the phone.
     */
    void openRegisterActivity(String str, String str2);

    void showCountdown();
}
