/*
 * Screen where a newly registered user picks sex, birthday and an optional head photo before
 * moving on to the English-name screen. Clicks and picker results are forwarded to a
 * RegUserInfoPresenter created in onCreate. The presenter calls back through RegUserInfoView to
 * update the birthday text, the Next button and the upload result. The head photo goes through a
 * permission request, camera or album, crop and then upload, with the file paths kept in fields
 * between those steps. Back triggers a logout, and a successful return from the English-name
 * screen finishes this one with RESULT_OK.
 */
package com.evrirex.yummy.app.business.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;
import com.evrirex.yummy.app.business.user.modify.FileUriHelper;
import com.evrirex.yummy.app.business.user.modify.PhotoPicker;
import com.evrirex.yummy.app.business.user.modify.PhotoSourceDialog;
import com.evrirex.yummy.app.business.user.modify.SexSelectView;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.UploadHeadPhotoModel;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.StatusBarUtil;
import com.evrirex.yummy.app.util.ToastUtil;
import com.evrirex.yummy.app.widget.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class RegUserInfoActivity extends BaseActivity implements RegUserInfoView, View.OnClickListener {

    /**
     * Request code for the English-name screen; when that screen returns RESULT_OK, this screen
     * finishes with RESULT_OK too.
     */
    public static final int REQUEST_REG_RESULT = 1000;
    /**
     * Path the camera writes to. CameraPermissionListener sets it and request code 1 reads it
     * back, which is why it is package-visible.
     */
    String cameraFilePath;
    /**
     * Picture directory under external storage, filled in by ensurePicDir. Capture and crop files
     * are named inside it.
     */
    String picDir;
    /**
     * Null until onCreate runs, which is why most callers check it before use.
     */
    RegUserInfoActions presenter;
    private ImageView cameraFlag;
    /**
     * Picker buttons captured from the custom picker layout in createTimePickerListener; onClick
     * forwards their clicks to timePicker.
     */
    private Button cancelButton;
    /**
     * Destination of the crop step. It is set just before cropping starts and checked when request
     * code 3 returns.
     */
    private String cropFilePath;
    private TextView birthdayText;
    private RelativeLayout headLayout;
    private PhotoSourceDialog headDialog;
    private String headPhotoUrl;
    private ImageView headPhoto;
    private LoadingDialog loadingDialog;
    private Button nextButton;
    private SexSelectView sexSelectView;
    private Button submitButton;
    private com.bigkoo.pickerview.view.TimePickerView timePicker;


    /**
     * Constructs the storage request and keeps no reference to it. The outcome arrives through
     * StoragePermissionListener, which opens the album on grant.
     */
    final void requestStoragePermission() {
        new StoragePermissionListener(this, this, ApiConstants.PERMISSION_WRITE_STORAGE);
    }

    /**
     * Nulls the field after dismissing, so later calls and onDestroy do nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The extras written here are the ones onCreate reads back: user_token, user_lid and grade.
     */
    public static Intent getStartIntent(Context context, String userToken, String userLid, int grade) {
        Intent intent = new Intent(context, RegUserInfoActivity.class);
        intent.putExtra("user_token", userToken);
        intent.putExtra("user_lid", userLid);
        intent.putExtra("grade", grade);
        return intent;
    }

    /**
     * Asks for camera plus read and write storage together, since the capture is saved as a file
     * in picDir.
     */
    final void requestCameraPermission() {
        new CameraPermissionListener(this, this, ApiConstants.PERMISSION_CAMERA, ApiConstants.PERMISSION_READ_STORAGE,
                ApiConstants.PERMISSION_WRITE_STORAGE);

    }

    final void ensurePicDir() {
        // Recomputed on every call, so picDir is set before any capture or crop path is built from
        // it.
        picDir = Environment.getExternalStorageDirectory() + "/monkey_abc/pic/";
        File picFile = new File(picDir);
        if (!picFile.exists()) {
            picFile.mkdirs();
        }
    }


    private void showBirthdayPicker() {
        // Month 0 is January in Calendar, so the allowed range starts on the first day of 2005 and
        // ends at the current moment; future dates can't be chosen.
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2005, 0, 1);
        com.bigkoo.pickerview.builder.TimePickerBuilder pickerViewBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new BirthdayPickListener(this));
        pickerViewBuilder.setRangDate(startDate, endDate);
        pickerViewBuilder.setTextColorCenter(getResources().getColor(R.color.color_222222));
        pickerViewBuilder.setDividerColor(getResources().getColor(R.color.color_ffff6b3c));
        pickerViewBuilder.setContentTextSize(16);
        pickerViewBuilder.setBgColor(getResources().getColor(R.color.color_ffffff));
        pickerViewBuilder.setOutSideColor(-872415232);
        // The custom layout supplies its own submit and cancel buttons, and the listener wires
        // them to this activity's onClick.
        pickerViewBuilder.setLayoutRes(R.layout.user_info_time_pick_layout, createTimePickerListener());
        // A new picker is built on each tap, replacing the previous reference.
        this.timePicker = pickerViewBuilder.build();
        this.timePicker.show();
    }

    private void showLoading() {
        // The old dialog is dismissed first, so repeated calls leave only one loading dialog
        // showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Encodes the bitmap as PNG into an in-memory buffer, then writes the whole buffer to the
     * given file and returns that file. A null bitmap returns null.
     */
    public File compressImage(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
        try {
            FileOutputStream fileStream = new FileOutputStream(file);
            try {
                fileStream.write(byteStream.toByteArray());
                fileStream.flush();
                fileStream.close();
                return file;
            } catch (IOException ioException) {
                ioException.printStackTrace();
                return file;
            }
        } catch (FileNotFoundException notFoundException) {
            notFoundException.printStackTrace();
            return file;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YMLog.debug("RegUserInfoActivity", "call onActivityResult, requestCode={},resultCode={}", new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode)});
        // -1 is Activity.RESULT_OK. Cancelled or failed results leave the flow without any
        // message.
        if (resultCode != -1) {
            return;
        }
        // Built before the switch so both the camera and album branches crop into a fresh picDir
        // file such as <millis>out.jpg.
        String outputPath = picDir + System.currentTimeMillis() + "out.jpg";
        try {
            switch (requestCode) {
                default:
                    return;
                // The English-name flow has completed, so success is passed back to whatever
                // started this screen.
                case REQUEST_REG_RESULT:
                    setResult(Activity.RESULT_OK);
                    finish();
                    return;
                // Crop finished. If the file exists it is uploaded behind a loading dialog, which
                // onUploadPhotoResult dismisses.
                case 3:
                    File cropFile = new File(cropFilePath);
                    if (cropFile.exists()) {
                        YMLog.info("RegUserInfoActivity", "onActivityResult crop file success path = " + cropFilePath);
                        Toast.makeText(this, "裁剪图片成功", Toast.LENGTH_SHORT).show();
                        if (presenter != null) {
                            showLoading();
                            presenter.uploadHeadPhoto(cropFile);
                        }
                    } else {
                        YMLog.info("RegUserInfoActivity", "onActivityResult crop file error path = " + cropFilePath);
                        Toast.makeText(this, "裁剪图片失败", Toast.LENGTH_SHORT).show();
                        if (presenter != null) {
                            presenter.onPhotoError();
                        }
                    }
                    return;
                // Camera capture finished. The file at cameraFilePath is turned into a Uri and
                // sent to crop, whose result returns as request code 3.
                case 1:
                    File cameraFile = new File(cameraFilePath);
                    if (cameraFile.exists()) {
                        Uri uri = FileUriHelper.getFileUri(this, cameraFile);
                        if (uri != null) {
                            // Set before cropImage so that request code 3 can find the output.
                            cropFilePath = outputPath;
                            PhotoPicker.cropImage(this, uri, new File(cropFilePath));
                        } else {
                            Toast.makeText(this, "获取相机图片失败", Toast.LENGTH_SHORT).show();
                            YMLog.info("RegUserInfoActivity", "onActivityResult get camera file error");
                            if (presenter != null) {
                                presenter.onPhotoError();
                            }
                        }
                    } else {
                        Toast.makeText(this, "获取相机图片失败", Toast.LENGTH_SHORT).show();
                        YMLog.info("RegUserInfoActivity", "onActivityResult get camera file error");
                        if (presenter != null) {
                            presenter.onPhotoError();
                        }
                    }
                    break;
                // Album pick. The chosen Uri arrives in the result Intent and goes straight to
                // crop.
                case 2:
                    if ((data != null) && (data.getData() != null)) {
                        Uri albumUri = data.getData();
                        cropFilePath = outputPath;
                        PhotoPicker.cropImage(this, albumUri, new File(cropFilePath));
                        return;
                    }
                    Toast.makeText(this, "获取相册图片失败", Toast.LENGTH_SHORT).show();
                    YMLog.info("RegUserInfoActivity", "onActivityResult get album file error");
                    if (presenter != null) {
                        presenter.onPhotoError();
                    }
                    break;
            }
            return;
        } catch (Exception exception) {
            if (presenter != null) {
                presenter.onPhotoError();
            }
            Toast.makeText(this, "获取图片异常", Toast.LENGTH_SHORT).show();
            YMLog.error("RegUserInfoActivity", exception, "onActivityResult");
            StatisticsUtil.reportHeadPhotoError("regUserInfo:" + exception.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Logs out before leaving, so backing out of this screen ends the freshly registered
        // session.
        this.presenter.logout();
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The MethodInfo enter and end calls bracket the whole handler, with the analytics click
        // tracking placed inside them.
        MethodInfo.onClickEventEnter(view, RegUserInfoActivity.this);
        switch (view.getId()) {

            // The picker buttons are forwarded to the picker, whose own click handling then
            // decides what each button does.
            case R.id.btnCancel:
                if ((this.timePicker != null) && (this.cancelButton != null)) {
                    this.timePicker.onClick(this.cancelButton);
                }
                break;

            case R.id.btnSubmit:
                if ((this.timePicker != null) && (this.submitButton != null)) {
                    this.timePicker.onClick(this.submitButton);
                }
                break;

            // This button is only clickable when enabled, and the presenter enables it only once
            // sex and birthday are set; goToEngName relies on that.
            case R.id.button_next:
                if (this.presenter != null) {
                    this.presenter.goToEngName();
                }
                break;

            case R.id.head_layout:
                showHeadPhotoDialog();
                break;

            case R.id.layout_birthday:
                showBirthdayPicker();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.user.RegUserInfoActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_user_info);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTransparentStatusBar(this);
            StatusBarUtil.setLightStatusBar(this);
        }
        this.birthdayText = findViewById(R.id.text_birthday);
        this.nextButton = findViewById(R.id.button_next);
        this.sexSelectView = findViewById(R.id.sex_select_view);
        this.birthdayText.setTypeface(FontManager.getTypeface("DNAB"));
        this.sexSelectView.setSelectedListen(new RegSexListener(this));
        findViewById(R.id.layout_birthday).setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.headLayout = findViewById(R.id.head_layout);
        this.headLayout.setOnClickListener(this);
        this.headPhoto = findViewById(R.id.head_photo);
        this.cameraFlag = findViewById(R.id.camera_flag);
        Intent intent = getIntent();
        // Grade defaults to 1 when the extra is missing.
        int grade = intent.getIntExtra("grade", 1);
        // Created last; its callbacks use birthdayText and nextButton, which are bound above.
        this.presenter = new RegUserInfoPresenter(this, intent.getStringExtra("user_token"), intent.getStringExtra("user_lid"), grade);
        ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.user.RegUserInfoActivity");
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed here so their windows don't outlive the activity.
        super.onDestroy();
        if (this.headDialog != null) {
            this.headDialog.dismiss();
            this.headDialog = null;
        }
        dismissLoading();
    }

    @Override
    public void onUploadPhotoResult(boolean success, UploadHeadPhotoModel model) {
        dismissLoading();
        if (success) {
            // A success status without a URL still counts as a failed upload.
            if ((model == null) || (TextUtils.isEmpty(model.getVideoUrl()))) {
                YMLog.info("RegUserInfoActivity", "上传失败，返回地址为空");
                ToastUtil.makeUploadToast(this, false, "上传失败，请重试").show();
                YMLog.actionInfo("Register", "didChangedAccount", "className--{}*error", new Object[]{"RegUserInfoActivity"});
                return;
            }
            ToastUtil.makeUploadToast(this, true, "上传成功").show();
            YMLog.debug("RegUserInfoActivity", "upload success");
            if (this.presenter != null) {
                // Stored in the presenter so that goToEngName passes it on; the URL does not
                // affect the Next button.
                this.presenter.setHeadUrl(model.getVideoUrl());
            }
            showHeadPhoto(model.getVideoUrl());
            YMLog.actionInfo("Register", "didChangedAccount", "className--{}*url--{}", new Object[]{"RegUserInfoActivity", model.getVideoUrl()});
            return;
        }
        ToastUtil.makeUploadToast(this, false, "上传失败，请重试").show();
        YMLog.actionInfo("Register", "didChangedAccount", "className--{}*error", new Object[]{"RegUserInfoActivity"});
    }

    @Override
    public void openEngNameActivity(String userToken, String userLid, int sex, int grade, long birthday, String headUrl) {
        Intent intent = EngNameActivity.getStartIntent(this, userToken, userLid, sex, grade, birthday, headUrl);
        // Started for a result so that REQUEST_REG_RESULT in onActivityResult can close this
        // screen once registration finishes.
        startActivityForResult(intent, REQUEST_REG_RESULT);
    }

    @Override
    public void updateBirthDayView(String birthday) {
        // Sets the normal text colour along with the formatted date.
        this.birthdayText.setTextColor(getResources().getColor(R.color.color_222222));
        this.birthdayText.setText(birthday);
    }

    @Override
    public void updateNextButtonStatus(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    private void showHeadPhotoDialog() {
        if (this.headDialog != null) {
            this.headDialog.dismiss();
        }
        this.headDialog = new PhotoSourceDialog(this);
        this.headDialog.setOnSourceSelectedListener(new RegOptionListener(this));
        this.headDialog.show();
    }

    private void showHeadPhoto(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Once a photo exists, the head area grows to 80dp square with a 20dp top margin. The cast
        // expects the head layout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.headLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_80);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_80);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
        }
        this.cameraFlag.setVisibility(View.VISIBLE);
        this.headPhotoUrl = url;
        // Loads the image with default_head_img as the placeholder and a 40dp radius on all
        // corners.
        ImageLoader.loadImage(this, this.headPhotoUrl, R.mipmap.default_head_img, getResources().getDimensionPixelSize(R.dimen.dp_40), RoundedCornersTransformation.CornerType.ALL, this.headPhoto);
    }

    private com.bigkoo.pickerview.listener.CustomListener createTimePickerListener() {
        return view -> {
            // The view is the inflated custom picker layout; both buttons are looked up, tagged
            // and given this activity as their click listener.
            if (view != null) {
                submitButton = view.findViewById(R.id.btnSubmit);
                cancelButton = view.findViewById(R.id.btnCancel);
                submitButton.setTag("submit");
                cancelButton.setTag("cancel");
                submitButton.setOnClickListener(this);
                cancelButton.setOnClickListener(this);
            }
        };
    }


}
