/*
 * Keeps the chosen English name and the user token and lid, and reports each name change to the
 * view passed at construction.
 */
package com.evrirex.yummy.app.business.register;

public class RegisterPresenterImpl implements RegisterPresenter {
    private EnglishNameView view;
    private String englishName = null;
    private String userToken = null;
    private String userLid=null;

    public RegisterPresenterImpl(EnglishNameView view){
        this.view = view;
    }

    @Override
    public void setEnglishName(String name) {
        // The view is updated even for null, so it can fall back to its prompt.
        englishName = name;
        view.updateUserEnglishName(englishName);
    }

    @Override
    public void setUserInfo(String token, String lid) {
        userToken = token;
        userLid = lid;
    }

    @Override
    public void reset() {
    }
}
