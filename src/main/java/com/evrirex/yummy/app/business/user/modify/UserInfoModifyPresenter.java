/*
 * Drives the student-info edit screen. loadStudentInfo reads the token and user id from the
 * session and fetches the student. The upload, save, sensitive-word and name-search calls reuse
 * those two fields, so loadStudentInfo must run first. Each request runs on the io scheduler and
 * delivers on the Android main thread to an observer class, which reports back through getView.
 */
package com.evrirex.yummy.app.business.user.modify;

import android.text.TextUtils;

import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoModifyPresenter extends BasePresenter<UserInfoModifyView> implements UserInfoModifyContract {

    final static String TAG = "s";

    /**
     * Set in loadStudentInfo and read by the later requests and the observers; until then they are
     * null.
     */
    String userId;
    String token;

    /**
     * 检查网络
     */
    public boolean checkNetworkAvailable() {
        boolean isAvailable = DeviceUtil.isNetworkAvailable();
        UserInfoModifyView view = getView();
        if (view != null) {
            view.isNetDeviceAvailable(isAvailable);
        }
        return isAvailable;
    }

    /**
     * 加载学生信息
     */
    public void loadStudentInfo() {
        token = UserSession.getCustomHeadersJson();
        userId = UserSession.getEngLid();
        // If either value is missing, the request is skipped and the view gets null, the same
        // result the observer gives for a non-200 response.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            UserInfoModifyView view = getView();
            if (view != null) {
                view.onStudentInfo(null);
            }
        } else {
            requestStudentInfo(token, userId);
        }
    }

    /**
     * 请求学生信息
     */
    private void requestStudentInfo(final String token, final String userId) {
        // doOnSubscribe triggers the network check at subscription time, so the view learns the
        // connectivity state while the request is in flight; the check does not stop the request.
        RetrofitClient.getInstance().getApiService().getStudentInfo(token, userId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new NetworkCheckConsumer(this)).subscribe(new StudentInfoObserver(this));
    }

    /**
     * 打开英文名搜索
     */
    public void openEngNameSearch(int cost, int consume, long studentId) {
        UserInfoModifyView view = getView();
        if (view != null) {
            view.openEngNameSearchActivity(token, userId, cost, consume, studentId);
        }
    }

    /**
     * 上传头像
     */
    public void uploadHeadPhoto(File file) {
        Map<String, RequestBody> imgMap = new HashMap<>();
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The key closes the part name and appends a filename attribute. For photo.jpg it reads
        // uploadFile"; filename="photo.jpg, which placed inside name="..." yields
        // name="uploadFile"; filename="photo.jpg".
        imgMap.put("uploadFile\"; filename=\"" + file.getName(), fileRequestBody);
        RetrofitClient.getInstance().getApiService().uploadAvatar(token, imgMap).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadPhotoObserver(this));
    }

    /**
     * 保存学生信息
     */
    public void saveStudentInfo(String cnName, String engName, int sex, long birthday, String headImg) {
        BaseView view = getView();
        // The dialog opened here is closed by SaveInfoObserver on every outcome.
        if (view != null)
            view.showProgressDialog();

        RetrofitClient.getInstance().getApiService().saveStudentInfo(token, userId,
                cnName, engName, sex, 1, birthday, headImg).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SaveInfoObserver(this, engName));
    }

    /**
     * 检查敏感词汇
     */
    public void checkSensitiveWord(String word, boolean checkHead) {
        // checkHead is not sent to the server; CheckWordObserver carries it and returns it with
        // the result.
        RetrofitClient.getInstance().getApiService().checkSensitiveWord(token, word).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CheckWordObserver(this, checkHead));
    }
}
