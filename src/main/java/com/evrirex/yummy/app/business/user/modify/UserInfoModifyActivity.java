/*
 * Lets a student edit avatar, sex, Chinese and English names and birthday, then saves them through
 * the presenter. onCreate binds the views and asks the presenter for the current profile.
 * onStudentInfo fills the form and only then attaches change listeners, each of which funnels into
 * updateSubmitState to enable or disable saving. Avatar changes go from PhotoSourceDialog to the
 * camera or album, through a crop step in onActivityResult, and then to an upload whose returned
 * URL becomes headImageUrl. Saving takes two steps: the save tap asks for a sensitive-word check,
 * and onCheckWordResult calls saveStudentInfo only when the name is clean and the button is
 * enabled.
 */
package com.evrirex.yummy.app.business.user.modify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;
import com.evrirex.yummy.app.business.user.EngNameSearchActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.CheckSensitiveWordModel;
import com.evrirex.yummy.app.model.StudentModel;
import com.evrirex.yummy.app.model.UploadHeadPhotoModel;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ToastUtil;
import com.evrirex.yummy.app.widget.LoadingDialog;
import com.evrirex.yummy.app.widget.lottie.LottieFactory;
import com.evrirex.yummy.app.widget.lottie.LottieTipsView;
import com.evrirex.yummy.app.widget.lottie.NetErrorLottie;
import com.evrirex.yummy.app.widget.lottie.NoDataLottie;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：修改用户信息
 */
public class UserInfoModifyActivity extends MVPBaseActivity<UserInfoModifyView, UserInfoModifyPresenter>
        implements UserInfoModifyView, View.OnClickListener, TextWatcher {
    
    private static final String TAG = "UserInfoModifyActivity";
    
    /**
     * The pattern gives a four-digit year, a two-digit month and a two-digit day separated by
     * dots. It formats birthDate both on load and after picking.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    
    /**
     * 性别
     */
    private int gender;
    
    
    private ImageView headPhotoView;
    private SexSelectView sexSelectView;
    EditText cnNameEdit;
    private EditText engNameEdit;
    private TextView birthdayText;
    private View birthdayLayout;
    private TextView phoneText;
    private TextView engNameText;
    private Button saveButton;
    private ScrollView scrollView;
    private View saveButtonCard;
    private LottieTipsView tipsView;
    
    /**
     * 头像URL
     */
    private String headImageUrl;
    
    /**
     * Set by onStudentInfo or by the picker, and read through getTime when opening the name search
     * and when saving.
     */
    private Date birthDate;
    
    /**
     * Buttons from the picker's custom layout, captured in createPickerLayoutListener so that
     * onClick can forward their taps to the picker.
     */
    private Button submitButton;
    private Button cancelButton;
    
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class);
        return intent;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 加入性能检测
        ActivityInfo.startTraceActivity(UserInfoModifyActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        
        tipsView = findViewById(R.id.lottie_layer);
        
        scrollView = findViewById(R.id.scroll_view);
        saveButtonCard = findViewById(R.id.save_btn_card);
        
        headPhotoView = findViewById(R.id.head_photo);
        sexSelectView = findViewById(R.id.sex_select_view);
        cnNameEdit = findViewById(R.id.cn_edit_name);
        engNameEdit = findViewById(R.id.edit_name);
        birthdayLayout = findViewById(R.id.layout_birthday);
        birthdayText = findViewById(R.id.text_birthday);
        phoneText = findViewById(R.id.phone_number);
        engNameText = findViewById(R.id.image_eng_name);
        saveButton = findViewById(R.id.save_btn);
        headPhotoView.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        engNameText.setOnClickListener(this);
        Typeface typeface = FontManager.getTypeface("DNAB");
        birthdayText.setTypeface(typeface);
        engNameEdit.setTypeface(typeface);
        phoneText.setTypeface(typeface);
        // Runs after all views are bound, because onStudentInfo writes into them. It shows the
        // no-data placeholder until the profile arrives.
        reloadData();
        
        cnNameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        // Closes the trace opened at the top of onCreate.
        ActivityInfo.endTraceActivity(UserInfoModifyActivity.class.getName());
    }
    
    /**
     * With no presenter, nothing is shown or loaded. Otherwise the placeholder covers the form
     * until onStudentInfo swaps in the content or an error view.
     */
    final void reloadData() {
        if (presenter != null) {
            showNoDataPlaceholder();
            presenter.loadStudentInfo();
        }
    }
    
    @Override
    public void onStudentInfo(StudentModel studentModel) {
        if (studentModel != null) {
            showContent();
            this.gender = studentModel.getGender();
            loadHeadImage(gender, studentModel.getHeadImg());
            sexSelectView.setSex(studentModel.getGender());
            cnNameEdit.setText(studentModel.getChineseName());
            engNameEdit.setText(studentModel.getEnglishName());
            // The Date constructor treats getBirthday as epoch milliseconds.
            this.birthDate = new Date(studentModel.getBirthday());
            setBirthdayText(dateFormat.format(this.birthDate));
            phoneText.setText(studentModel.getUsername());
            // Called once by hand, because the text watchers and sex listener are not attached
            // yet.
            updateSubmitState();
            // Listeners are attached only after the fields are filled, so the setText calls above
            // trigger no callbacks. From here on, every edit or sex tap re-runs updateSubmitState.
            sexSelectView.setSelectedListen(new SexSelectRefresher(this));
            // 加监听
            cnNameEdit.addTextChangedListener(this);
            engNameEdit.addTextChangedListener(this);
            birthdayText.addTextChangedListener(this);
        } else {
            if (presenter != null) {
                // With network available, an empty result means there is no data. Otherwise
                // isNetDeviceAvailable(false) switches to the network error view.
                if (presenter.checkNetworkAvailable()) {
                    showNoDataTips();
                } else {
                    // 无网络条件
                    isNetDeviceAvailable(false);
                }
            }
        }
    }
    
    final void startCamera() {
        // Requests camera plus storage read and write permissions through a callback object. The
        // instance is not kept, so whatever follows the request lies with
        // CameraPermissionCallback.
        new CameraPermissionCallback(this, this, ApiConstants.PERMISSION_CAMERA, ApiConstants.PERMISSION_READ_STORAGE,
                ApiConstants.PERMISSION_WRITE_STORAGE);
    }
    
    /**
     * 相机图片的地址
     */
    String cameraFilePath;
    
    /**
     * 图片裁剪的地址
     */
    private String cropFilePath;
    
    /**
     * 图片存储的地址
     */
    String picDirPath;
    
    /**
     * Sets picDirPath, which onActivityResult uses as the prefix of the crop output name, and
     * creates the directory if it is missing.
     */
    final void ensurePicDir() {
        picDirPath = Environment.getExternalStorageDirectory() + "/monkey_abc/pic/";
        File file = new File(picDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    
    private PhotoSourceDialog photoDialog;
    
    /**
     * 显示加载对话框
     */
    private LoadingDialog loadingDialog;
    
    /**
     * 是否有敏感词
     */
    private boolean hasSensitiveWord = false;
    
    /**
     * 图片是否有异常，设为true
     */
    private boolean imageError = false;
    
    /**
     * The content view and the tips layer are exclusive: the form and save card show together
     * while the tips layer is hidden.
     */
    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        saveButtonCard.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Hides the form and save card and shows the no-data animation and text. The network check in
     * onStudentInfo chooses this view when the result is empty.
     */
    private void showNoDataTips() {
        scrollView.setVisibility(View.GONE);
        saveButtonCard.setVisibility(View.GONE);
        LottieFactory.create(NoDataLottie.class).create(tipsView);
        tipsView.setTipsText("暂无数据");
        tipsView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows the same no-data view as showNoDataTips. reloadData uses it to cover the form while
     * the profile loads.
     */
    private void showNoDataPlaceholder() {
        scrollView.setVisibility(View.GONE);
        saveButtonCard.setVisibility(View.GONE);
        LottieFactory.create(NoDataLottie.class).create(tipsView);
        tipsView.setTipsText("暂无数据");
        tipsView.setVisibility(View.VISIBLE);
    }
    private void showLoading() {
        // Dismisses any earlier loading dialog before creating a new one, so at most one stays on
        // screen and dismissLoading closes the newest.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
    
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by openEngNameSearchActivity. It is handled before the
        // result-code check, so a name is applied whenever the returned intent carries a non-empty
        // english_name.
        if (requestCode == 100) {
            if (data != null) {
                String selectName = data.getStringExtra("english_name");
                if (!TextUtils.isEmpty(selectName)) {
                    engNameEdit.setText(selectName);
                    // Moves the cursor to the end of the inserted name.
                    engNameEdit.setSelection(selectName.length());
                }
            }
            return;
        }
        
        // -1 is RESULT_OK; canceled or failed camera, album and crop results stop here.
        if (resultCode != -1) {
            // 如果是失败取消的操作，则不继续后续的操作
            return;
        }
        // Builds a timestamped name under picDirPath. With picDirPath ".../monkey_abc/pic/" and a
        // clock reading of 12345 ms, it yields ".../monkey_abc/pic/12345out.jpg". The name is
        // built for every request but is only used when a crop starts.
        String outputFilepath = picDirPath + System.currentTimeMillis() + "out.jpg";
        try {
            switch (requestCode) {
                // Camera result: the photo is read from cameraFilePath, not from the returned
                // intent, and is then handed to the crop step with a fresh output file.
                case 1:
                    // 相机的返回值
                    File cameraFile = new File(cameraFilePath);
                    // 确认图片是否创建成功了
                    if (cameraFile.exists()) {
                        // 裁剪图片
                        Uri fileUri = FileUriHelper.getFileUri(this, cameraFile);
                        if (fileUri != null) {
                            // cropFilePath is remembered because the crop result (case 3) arrives
                            // in a later call, and only this path tells it where to look.
                            cropFilePath = outputFilepath;
                            PhotoPicker.cropImage(this, fileUri, new File(cropFilePath));
                        } else {
                            Toast.makeText(this, "获取相机图片失败", Toast.LENGTH_SHORT).show();
                            YMLog.info(TAG, "onActivityResult get camera file error");
                        }
                    } else {
                        Toast.makeText(this, "获取相机图片失败", Toast.LENGTH_SHORT).show();
                        YMLog.info(TAG, "onActivityResult get camera file error");
                    }
                    break;
                // Album result: the picked image comes back as the intent's data URI and goes
                // straight to cropping.
                case 2:
                    // 选择相册的返回值
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        cropFilePath = outputFilepath;
                        // 裁剪图片
                        PhotoPicker.cropImage(this, uri, new File(cropFilePath));
                    } else {
                        Toast.makeText(this, "获取相册图片失败", Toast.LENGTH_SHORT).show();
                        YMLog.info(TAG, "onActivityResult get album file error");
                    }
                    break;
                
                // Crop result: success is judged by whether the output file exists. The file is
                // then uploaded behind a loading dialog, which onUploadPhotoResult dismisses.
                case 3:
                    File cropFile = new File(cropFilePath);
                    if (cropFile.exists()) {
                        // 裁剪成功开始上传
                        YMLog.info(TAG, "onActivityResult crop file success path = " + cropFilePath);
                        Toast.makeText(this, "裁剪图片成功", Toast.LENGTH_SHORT).show();
                        if (presenter != null) {
                            showLoading();
                            presenter.uploadHeadPhoto(cropFile);
                        }
                    } else {
                        YMLog.info(TAG, "onActivityResult crop file error path = " + cropFilePath);
                        Toast.makeText(this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception in these steps sets imageError, which hasHeadImage counts as having an
            // avatar, so a failed image no longer keeps save disabled. The error is also shown,
            // logged and reported.
            imageError = true;
            updateSubmitState();
            Toast.makeText(this, "获取图片异常", Toast.LENGTH_SHORT).show();
            YMLog.error(TAG, e, "onActivityResult");
            StatisticsUtil.reportHeadPhotoError("UserInfoModify:" + e.toString());
        }
    }
    
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The enter call is paired with trackViewOnClick and onClickEventEnd on every exit,
        // including the null return.
        MethodInfo.onClickEventEnter(view, this);
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        switch (view.getId()) {
            case R.id.save_btn:
                // Only the trimmed Chinese name is checked, and a blank name sends nothing.
                // Because requestSave is true, the save itself happens later in onCheckWordResult.
                String yummyName = cnNameEdit.getText().toString();
                if (yummyName != null && yummyName.trim() != null) {
                    if (!TextUtils.isEmpty(yummyName.trim())) {
                        presenter.checkSensitiveWord(yummyName.trim(), true);
                    }
                }
                break;
            case R.id.head_photo:
                showPhotoDialog();
                break;
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.image_eng_name:
                if (presenter != null) {
                    // Passes the current sex code (-1, 1 or 2), a source of 1 and birthDate in
                    // milliseconds. birthDate must already be set by onStudentInfo or by the
                    // picker.
                    presenter.openEngNameSearch(sexSelectView.getSex(), 1, birthDate.getTime());
                }
                break;
            case R.id.btnSubmit:
                // The picker's custom buttons deliver their taps here. Forwarding them to
                // timePicker.onClick, together with the "submit" and "cancel" tags set in
                // createPickerLayoutListener, lets the picker confirm or cancel.
                if (timePicker != null && submitButton != null) {
                    timePicker.onClick(submitButton);
                }
                break;
            case R.id.btnCancel:
                if (timePicker != null && cancelButton != null) {
                    timePicker.onClick(cancelButton);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
    
    final void startAlbum() {
        // The album path requests only write-storage permission, through a callback object that is
        // not kept.
        new SdcardPermissionCallback(this, this, ApiConstants.PERMISSION_WRITE_STORAGE);
    }
    
    private void loadHeadImage(int gender, String imageUrl) {
        // An empty URL leaves both the image view and headImageUrl untouched, so hasHeadImage
        // keeps its previous answer.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Stored before loading, so updateSubmitState and a later save use this URL even while the
        // image is still being fetched.
        this.headImageUrl = imageUrl;
        ImageLoader.loadImage(this,
                imageUrl,
                R.mipmap.my_default,
                getResources().getDimensionPixelSize(R.dimen.dp_40),
                RoundedCornersTransformation.CornerType.ALL,
                headPhotoView);
    }
    
    @Override
    public void onUploadPhotoResult(boolean success, UploadHeadPhotoModel data) {
        // Closes the loading dialog from the crop step on every outcome.
        dismissLoading();
        if (success) {
            // Success also needs a non-empty URL from getVideoUrl. That URL becomes both the
            // displayed avatar and headImageUrl; an empty one is treated as a failed upload.
            if (data != null && !TextUtils.isEmpty(data.getVideoUrl())) {
                ToastUtil.makeUploadToast(this, true, "上传成功").show();
                YMLog.debug(TAG, "upload success");
                loadHeadImage(gender, data.getVideoUrl());
                updateSubmitState();
                YMLog.actionInfo("Register", "didChangedAccount", "className--{}*url--{}", TAG, data.getVideoUrl());
            } else {
                YMLog.info(TAG, "上传失败，返回地址为空");
                ToastUtil.makeUploadToast(this, false, "上传失败，请重试").show();
                YMLog.actionInfo("Register", "didChangedAccount", "className--{}*error", TAG);
            }
        } else {
            ToastUtil.makeUploadToast(this, false, "上传失败，请重试").show();
            YMLog.actionInfo("Register", "didChangedAccount", "className--{}*error", TAG);
        }
    }
    
    private void showPhotoDialog() {
        // Dismisses any earlier dialog first, so only one source dialog is open.
        // PhotoSourceHandler then calls startCamera or startAlbum.
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
        photoDialog = new PhotoSourceDialog(this);
        photoDialog.setOnSourceSelectedListener(new PhotoSourceHandler(this));
        photoDialog.show();
    }
    
    @Override
    public void onCheckWordResult(CheckSensitiveWordModel checkSensitiveWordModel, boolean requestSave) {
        // A null model counts as clean. Either way, hasSensitiveWord is updated before
        // updateSubmitState, which uses it to decide the selected look of the save button.
        if (checkSensitiveWordModel != null && checkSensitiveWordModel.isContains()) {
            hasSensitiveWord = true;
            Toast.makeText(this, "输入内容包含敏感词，请重新输入", Toast.LENGTH_SHORT).show();
            updateSubmitState();
        } else {
            hasSensitiveWord = false;
            updateSubmitState();
            // 如果判断结果无误
            if (requestSave) {
                if (presenter != null) {
                    String name = cnNameEdit.getText().toString();
                    String engName = engNameEdit.getText().toString();
                    // The save is sent only if updateSubmitState has left the button enabled, so a
                    // form that became incomplete during the check is not saved.
                    if (saveButton.isEnabled()) {
                        presenter.saveStudentInfo(name.trim(),
                                engName.trim(),
                                sexSelectView.getSex(),
                                birthDate.getTime(),
                                headImageUrl);
                    }
                }
            }
        }
    }
    
    private com.bigkoo.pickerview.view.TimePickerView timePicker;
    
    private void showBirthdayPicker() {
        // 时间选择器
        Calendar calendar = Calendar.getInstance();
        //年、月、日
        calendar.set(2005, 0, 1);
        // The callback overwrites birthDate before the null check, so a null date clears the field
        // and leaves the shown text as it was.
        com.bigkoo.pickerview.builder.TimePickerBuilder arrBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(UserInfoModifyActivity.this,
                (date, v) -> {
                    birthDate = date;
                    if (birthDate == null) {
                        return;
                    }
                    setBirthdayText(dateFormat.format(birthDate));
                });
        arrBuilder.setDate(Calendar.getInstance());
        // The selectable range runs from calendar, set above to the first day of 2005 (month index
        // 0 is January), up to today, and the wheel opens on today.
        arrBuilder.setRangDate(calendar, Calendar.getInstance());
        arrBuilder.setTextColorCenter(getResources().getColor(R.color.color_222222));
        arrBuilder.setDividerColor(getResources().getColor(R.color.color_ffff6b3c));
        arrBuilder.setContentTextSize(16);
        arrBuilder.setBgColor(getResources().getColor(R.color.color_ffffff));
        arrBuilder.setOutSideColor(0xcc000000);
        // The custom layout replaces the picker's default buttons, and createPickerLayoutListener
        // wires its submit and cancel buttons back to this activity.
        arrBuilder.setLayoutRes(R.layout.user_info_time_pick_layout, createPickerLayoutListener());
        timePicker = arrBuilder.build();
        timePicker.show();
    }
    
    /**
     * 自定制卡片
     */
    private com.bigkoo.pickerview.listener.CustomListener createPickerLayoutListener() {
        // Runs when the picker inflates its custom layout. The "submit" and "cancel" tags mark the
        // two buttons, and the forwarding in onClick works only after submitButton and
        // cancelButton have been set here.
        return v -> {
            if (v != null) {
                submitButton = v.findViewById(R.id.btnSubmit);
                cancelButton = v.findViewById(R.id.btnCancel);
                submitButton.setTag("submit");
                cancelButton.setTag("cancel");
                submitButton.setOnClickListener(UserInfoModifyActivity.this);
                cancelButton.setOnClickListener(UserInfoModifyActivity.this);
            }
        };
    }
    
    private void setBirthdayText(String birthday) {
        birthdayText.setTextColor(getResources().getColor(R.color.color_222222));
        // The shown text is formatted from the birthDate field, in the dark text color.
        birthdayText.setText(dateFormat.format(birthDate));
    }
    
    @Override
    protected UserInfoModifyPresenter createPresenter() {
        return new UserInfoModifyPresenter();
    }
    
    @Override
    public void onSaveInfo(boolean success, String failedMsg) {
        if (success) {
            // RESULT_OK tells the caller the profile changed. On failure, the presenter's message
            // is shown and the form stays open.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, failedMsg, Toast.LENGTH_SHORT).show();
        }
    }
    
    private boolean hasHeadImage() {
        // True once an avatar URL is known or after an image error, so failing to get a photo does
        // not block saving.
        return !TextUtils.isEmpty(headImageUrl) || imageError;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit to a watched field re-evaluates the save button.
        updateSubmitState();
    }
    
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    
    }
    
    /**
     * 更新保存状态
     */
    final void updateSubmitState() {
        String name = cnNameEdit.getText().toString();
        String engName = engNameEdit.getText().toString();
        String birthday = phoneText.getText().toString();
        
        // Saving is disabled if any of these hold: no sex chosen, no avatar, a blank Chinese or
        // English name (whitespace only counts as blank), no birthDate, or empty text in
        // phoneText. For example, a name of "  " trims to empty, so the button is disabled.
        boolean disableSave = (sexSelectView.getSex() == -1)
                || !hasHeadImage()
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(name.trim())
                || TextUtils.isEmpty(engName)
                || TextUtils.isEmpty(engName.trim())
                || (birthDate == null)
                || TextUtils.isEmpty(birthday);
        if (disableSave) {
            saveButton.setEnabled(false);
        } else {
            // 如果有敏感词，可以点击保存按钮，但是不能请求保存
            if (hasSensitiveWord) {
                // With a sensitive word, the button stays tappable but unselected, so tapping it
                // runs the check again. onCheckWordResult saves only once the check passes.
                saveButton.setEnabled(true);
                saveButton.setSelected(false);
            } else {
                // 没有敏感词，保存按钮可点击并选中
                saveButton.setEnabled(true);
                saveButton.setSelected(true);
            }
        }
    }
    
    @Override
    public void isNetDeviceAvailable(boolean isNetworkAvailable) {
        // Resets to the content view first, then switches to the network error animation when
        // offline, with ModifyClickListener handling the tips view's action.
        scrollView.setVisibility(View.VISIBLE);
        saveButtonCard.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.INVISIBLE);
        if (!isNetworkAvailable) {
            scrollView.setVisibility(View.GONE);
            saveButtonCard.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            LottieFactory.create(NetErrorLottie.class).create(tipsView);
            tipsView.setOnActionClickListener(new ModifyClickListener(this));
        }
    }
    
    @Override
    public void openEngNameSearchActivity(String parentPage, String searchName, int gender, int source, long birth) {
        Intent intent = EngNameSearchActivity.getStartIntent(this, null, parentPage, searchName, gender, source, birth);
        // Request code 100 is what onActivityResult matches to read the chosen english_name.
        startActivityForResult(intent, 100);
    }
}
