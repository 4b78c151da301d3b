package com.evrirex.yummy.app.business.login;

import android.app.Activity;

/**
 * What LoginActivity and its watchers ask of the presenter; the screen callbacks live in LoginView.
 */
public interface LoginContract {
    void logout();

    void setCode(String code);

    void setPhone(String phone);

    void login(Activity activity);

    void sendSmsCode(Activity activity);
}
