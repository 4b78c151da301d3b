/*
 * Holds the choices made on the registration-info screen (sex, birthday and head photo URL) and
 * pushes derived state back through RegUserInfoView. Each setter stores its value and recomputes
 * whether Next is enabled. goToEngName hands the collected values to the next screen. It also
 * uploads the head photo, with UploadPhotoCallback reporting back, and logs the user out when the
 * screen is left with Back.
 */
package com.evrirex.yummy.app.business.user;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.udc.UdcHelper;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.network.api.UrlBuilder;
import com.evrirex.yummy.app.util.UserSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegUserInfoPresenter extends BasePresenter implements RegUserInfoActions {
    /**
     * Log tag shared with LogoutConsumer and UploadPhotoCallback.
     */
    static String tag="RegUserInfoPresenter";

    /**
     * Format for the birthday label: a four-digit year, then a two-digit month and day, separated
     * by dots.
     */
    private static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd");
    RegUserInfoView view;
    private Date birthday=null;
    private String headUrl;
    private String userLid;
    private String userToken;
    private int grade;
    /**
     * -1 means no choice yet; selectMale sets 1 and selectFemale sets 2.
     */
    private int sex=-1;
    private boolean hasError=false;

    public RegUserInfoPresenter(RegUserInfoView view,String userToken,String userLid,int grade) {
        this.view=view;
        this.userToken=userToken;
        this.userLid=userLid;
        this.grade=grade;
    }

    /**
     * Clears the session state inherited from BasePresenter, then logs out of UdcHelper as well.
     */
    private void clearSessionAndUdc() {
        clearUserSession();
        UdcHelper.getInstance().logout();
    }

    /**
     * Next is enabled only when both sex and birthday are set; headUrl and hasError play no part.
     * For example, selectMale with no birthday gives false, and a later setBirthday turns it true.
     */
    private void updateNextButtonState() {
        if ((sex==-1)||(birthday==null)) {
            view.updateNextButtonStatus(false);
            return;
        }
        view.updateNextButtonStatus(true);
    }

    @Override
    public void setHeadUrl(String headUrl) {
        this.headUrl=headUrl;
        updateNextButtonState();
    }

    @Override
    public void onPhotoError() {
        // Records the error and refreshes the button; the flag itself is not part of the enable
        // check.
        hasError=true;
        updateNextButtonState();
    }

    @Override
    public void goToEngName() {
        // Requires birthday to be set; the Next button that triggers this stays disabled until it
        // is. headUrl is null if no photo was uploaded.
        view.openEngNameActivity(userToken,userLid, sex,grade,this.birthday.getTime(),headUrl);
    }

    @Override
    public void logout() {
        // Read only for the masked log line below.
        String sessionToken=UserSession.getCustomHeadersJson();
        // the token itself is masked in the log
        YMLog.debug(tag,"logOut Execute!!!!,,,,,userToken:{}",new Object[] {sessionToken==null?null:"***"});
        // Branch for when no one is logged in: it fires the logout URL without waiting for a
        // reply, then clears the session and Udc state at once.
        if (!UserSession.isLoggedIn()) {
            String logoutUrl=UrlBuilder.instance.build("ucenter/api/v1/account/logout");
            RetrofitClient.getInstance().getApiService().fetchUrlString(logoutUrl)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
            clearSessionAndUdc();
            return;
        }
        // Single.just takes UserSession.getUser() as a value already computed on the calling
        // thread. Only delivery moves threads, ending on the main thread in LogoutConsumer, which
        // may call the server and then clears the session.
        io.reactivex.Single.just(UserSession.getUser()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LogoutConsumer(this),new LogoutErrorConsumer(this));
    }

    @Override
    public void selectMale() {
        sex=1;
        updateNextButtonState();
    }

    @Override
    public void selectFemale() {
        sex=2;
        updateNextButtonState();
    }

    @Override
    public void setBirthday(Date date) {
        birthday=date;
        // The label shows the formatted date. date must be non-null, which the picker provides.
        view.updateBirthDayView(dateFormat.format(date));
        updateNextButtonState();
    }

    @Override
    public void uploadHeadPhoto(File file) {
        // A raw map from part name to request body, used for the multipart upload.
        Map map=new HashMap<>();
        okhttp3.RequestBody requestBody=okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"),file);
        // the part name carries the filename into the Content-Disposition header
        map.put("uploadFile\"; filename=\""+file.getName(),requestBody);
        // The result is delivered on the main thread to UploadPhotoCallback, which reports it to
        // the view.
        RetrofitClient.getInstance().getApiService().uploadAvatar(userToken,map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UploadPhotoCallback(this));
    }

}
