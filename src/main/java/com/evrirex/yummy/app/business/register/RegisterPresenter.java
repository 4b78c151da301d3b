/*
 * Operations the registration screen calls to set the name, set the user details and reset.
 */
package com.evrirex.yummy.app.business.register;

public interface RegisterPresenter {

    void setEnglishName(String name);

    void setUserInfo(String token, String lid);

    void reset();

}
