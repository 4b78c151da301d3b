/*
 * Callback through which the presenter pushes the selected English name to the screen.
 */
package com.evrirex.yummy.app.business.register;

public interface EnglishNameView {

    void updateUserEnglishName(String name);

}
