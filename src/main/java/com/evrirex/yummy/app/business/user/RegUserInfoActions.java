/*
 * Operations the registration-info screen asks of its presenter. RegUserInfoActivity and its
 * listeners reach the presenter only through these.
 */
package com.evrirex.yummy.app.business.user;

import java.io.File;
import java.util.Date;

public interface RegUserInfoActions {

    void uploadHeadPhoto(File file);

    void setBirthday(Date date);

    void setHeadUrl(String headUrl);

    void onPhotoError();

    void goToEngName();

    void logout();

    void selectMale();

    void selectFemale();
}
