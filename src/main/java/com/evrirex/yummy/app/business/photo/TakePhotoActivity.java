/*
 * Runs a photo screen for a lesson: a camera preview with a downloaded background bitmap applied
 * as a video filter, a button that captures a photo, and a share card with course names, avatar,
 * description and QR code that can be saved or shared to WeChat. onCreate reads the launch extras,
 * sets the coin result, sizes the views, loads the lesson's moment data and asks the presenter for
 * the background; onResume requests permissions and onPause tears the camera down. The presenter
 * does the downloading, saving and view capture and answers through the callback methods here. The
 * take-photo button stays unclickable until a background has arrived and a recorder exists.
 */
package com.evrirex.yummy.app.business.photo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.aiclass.ClassManager;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.core.config.constant.ApiConstants;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.util.qrcode.QrCodeUtil;
import com.evrirex.yummy.app.model.CourseDetailWonderfulMomentModel;
import com.evrirex.yummy.app.record.engine.FrameSize;
import com.evrirex.yummy.app.record.engine.RecordConfig;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.ViewUtils;
import com.evrirex.yummy.app.widget.BackTitle;
import com.evrirex.yummy.app.widget.MessageDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedList;

/**
 * Screen that pairs a live, filtered camera preview with a shareable photo card; the presenter's
 * results arrive through the TakePhotoViewCallbacks methods, and all clicks are routed through
 * onClick.
 */
@Instrumented
public class TakePhotoActivity extends MVPBaseActivity<TakePhotoViewCallbacks, TakePhotoPresenter> implements
        TakePhotoViewCallbacks, View.OnClickListener {
    /**
     * Log tag shared by every log call in this activity and its inner receiver.
     */
    static final String TAG = TakePhotoActivity.class.getSimpleName();
    /**
     * 添加金币数
     */
    private int coinCount = 0;

    /**
     * Package-visible title bar; the switch-camera control on it is hidden or shown as the share
     * layer closes.
     */
    BackTitle backTitle;
    /**
     * 展示拍照相机区域
     */
    private TextureView textureView;
    /**
     * 放置相机的区域
     */
    private FrameLayout cameraContainer;
    /**
     * 前置后置camera id
     */
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * 预览界面（拍照后）
     */
    RelativeLayout shareLayout;
    /**
     * 预览图片的view
     */
    ImageView myPhotoView;
    /**
     * 保存图片的按钮
     */
    private ImageView downloadButton;
    /**
     * 分享图片的按钮
     */
    private ImageView shareButton;
    /**
     * 取消按钮
     */
    private ImageView backButton;

    private FrameLayout shareFrameLayout;

    private LinearLayout shareImageLayout;

    private IWXAPI wxApi;
    /**
     * 分享广播接收
     */
    private ShareResultReceiver shareReceiver;
    /**
     * 分享dialog
     */
    private SharePanelDialog photoDialog;
    private MessageDialog errorDialog;

    private String scheduleRefLid;
    private String moduleRefLid;
    /**
     * Height the share card's image starts above its final spot, set in initViews from the picture
     * width at a 1280:720 ratio and used by playEntranceAnimation.
     */
    private int previewHeight;
    private ImageView qrCodeView;
    private Bitmap qrCodeBitmap;
    private TextView courseWareEnglishName;
    private TextView chineseCourseName;
    private TextView unitChineseName;
    private CourseDetailWonderfulMomentModel wonderfulMoment;
    private ImageView userHeadView;
    private TextView photoDescView;
    /**
     * 拍照按钮
     */
    TextView takePhotoButton;
    /**
     * 分享图的背景，如果设置了会打上一个filter
     */
    Bitmap backgroundBitmap;
    /**
     * 分享图的title
     */
    private ImageView shareTitleImage;
    /**
     * Capture settings built fresh in each prepareRecorder call and passed to the recorder's
     * prepare.
     */
    private RecordConfig streamingClient;
    /**
     * Null whenever no prepared recorder is available: before startCamera, after stopCamera, or
     * when prepare fails; the take-photo click and onPhotoBackground check it.
     */
    RecorderClient recorderClient;
    /**
     * Within this class it is only ever set to true; while true, requestPermissions returns early
     * and onPause leaves the camera running.
     */
    boolean permissionChecking = false;

    /**
     * Builds the launch intent; the three extra keys must match the ones readIntentExtras reads.
     */
    public static Intent getStartIntent(Context context, int num, String scheduleRefLid, String moduleRefLid) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("coinCount", num);
        intent.putExtra("scheduleRefLid",scheduleRefLid);
        intent.putExtra("moduleRefLid",moduleRefLid);
        return intent;
    }

    /**
     * 获取背景图片
     */
    final void loadPhotoBackground() {
        // Disables the take-photo button until onPhotoBackground gets a bitmap; wonderfulMoment
        // must already be loaded, so onCreate calls this only after loadWonderfulMoment returns
        // true.
        if (presenter != null) {
            takePhotoButton.setClickable(false);
            presenter.downloadPhotoBackground(wonderfulMoment.getPhotoBackgroundUrl());
        }
    }

    /**
     * 返回添加金币的数量
     */
    private void returnCoinCount() {
        // Sets the result up front, so the coin count reaches the caller however the screen is
        // closed, including the early finish in loadWonderfulMoment.
        Intent intent = new Intent();
        intent.putExtra("addNum", coinCount);
        setResult(RESULT_OK, intent);
    }

    private void showDownloadError() {
        // Closes any earlier error dialog so repeated failures never stack dialogs.
        if (errorDialog != null){
            errorDialog.dismiss();
        }
        errorDialog = new MessageDialog(this, new TakePhotoDialogListener(this));
        errorDialog.setMessage("下载资源失败，请重新尝试");
        errorDialog.show();
    }

    /**
     * 执行动画
     */
    final void playEntranceAnimation() {
        ObjectAnimator animatorShareLayoutX = new ObjectAnimator();
        // The horizontal animator goes from 0 to 0 and so does not move the card; only the
        // vertical slide is visible.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(shareImageLayout, "translationX", 0, 0);
        ObjectAnimator animatorY = new ObjectAnimator();
        // Slides the card down from previewHeight pixels above its layout spot back to zero
        // offset, over 500 ms.
        animatorY = ObjectAnimator.ofFloat(shareImageLayout, "translationY", -previewHeight, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        //水平与垂直平移的动画同时播放
        animatorSet.playTogether(animatorX, animatorY);
        //动画延续时间
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    final void startCamera() {
        // prepareRecorder leaves recorderClient null when prepare fails, so this check stops a
        // preview surface being added for a camera that cannot run.
        prepareRecorder();
        if (recorderClient == null) {
            showToast("摄像头初始化失败");
            return;
        }
        // A new TextureView is made for each start because stopCamera removes the previous one
        // from the container.
        textureView = new TextureView(this);
        cameraContainer.addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The surface listener gets this activity and handles the surface lifecycle from here on.
        textureView.setSurfaceTextureListener(new TakePhotoSurfaceListener(this));
    }

    private void stopCamera() {
        if (recorderClient != null) {
            // The preview is stopped before destroy, and the field is cleared so the take-photo
            // click and onPhotoBackground treat the camera as gone.
            recorderClient.stopPreview(true);
            recorderClient.destroy();
            recorderClient = null;
        }
        if (cameraContainer != null) {
            // removeView is given the current textureView, which is null if startCamera never
            // created one.
            cameraContainer.removeView(textureView);
        }
    }

    @Override
    public void onBitmapGetFromView(int type, Bitmap bitmap) {
        dismissProgressDialog();
        if (bitmap != null) {
            YMLog.debug(TAG, "onBitmapGetFromView bitmap is not null");
            showPhotoDialog(bitmap);
        } else {
            YMLog.debug(TAG, "onBitmapGetFromView bitmap is null");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every exit path below calls trackViewOnClick and onClickEventEnd after
        // onClickEventEnter, so each early return repeats that pair before leaving.
        MethodInfo.onClickEventEnter(v, this);
        if (v == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_take_photo://点击拍照
                // Ignores a tap that isAppUtils reports as too soon after the last one, so a
                // double tap does not trigger two captures.
                if (AppUtils.isFastClick()) {
                    YMLog.info(TAG, "takePhoto too fast");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                } else if (recorderClient == null) {
                    YMLog.info(TAG, "mRecorderClient is null");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                } else if (presenter != null) {
                    presenter.reportShareEvent();
                }
                // The capture is async; BitmapCaptureCallback receives the bitmap with a reference
                // to this activity.
                recorderClient.takePhoto(new BitmapCaptureCallback(this));
                break;
            case R.id.share_layout:
                // Consumes taps on the share layer so they do nothing and do not fall through to
                // views beneath.
                break;
            case R.id.btn_take_back://返回
                // Closing the share layer returns to the live preview and shows the switch-camera
                // control again.
                shareLayout.setVisibility(View.GONE);
                backTitle.setSwitchCameraVisible(true);
                if (presenter != null) {
                    presenter.reportTakePhotoEvent();
                }
                break;
            case R.id.btn_take_download:
                if (presenter != null) {
                    YMLog.debug(TAG, "start to download pic");
                    showProgressDialog();
                    // The presenter saves the share card view; the result comes back through
                    // onPhotoSaveSuccess, which closes the progress dialog.
                    presenter.savePhoto(shareImageLayout);
                    presenter.reportRetakeEvent();
                }
                break;
            case R.id.btn_take_share:
                if (presenter != null) {
                    YMLog.debug(TAG, "start to getShareBitmap");
                    showProgressDialog();
                    // Captures the share card as a bitmap; onBitmapGetFromView receives it and
                    // opens the share panel.
                    presenter.captureView(2, shareImageLayout);
                    presenter.reportSaveEvent();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(TakePhotoActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and readIntentExtras runs
        // before the layout is sized so the course ids are ready.
        setContentView(R.layout.activity_take_photo);
        readIntentExtras();
        initShare();
        initViews();
        // Called before loadWonderfulMoment so a result is set even when that step finishes the
        // activity.
        returnCoinCount();
        // When the lesson data is missing, loadWonderfulMoment has already called finish, so the
        // rest of setup is skipped but the trace is still closed.
        if (!loadWonderfulMoment()) {
            ActivityInfo.endTraceActivity(TakePhotoActivity.class.getName());
            return;
        }
        loadPhotoBackground();
        if (presenter != null){
            // Reports entry with the same two ids read from the launch intent.
            presenter.enterLesson(scheduleRefLid, moduleRefLid);
        }
        ActivityInfo.endTraceActivity(TakePhotoActivity.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter's pending work so its callbacks do not reach a destroyed
            // activity.
            presenter.clearDisposables();
        }
        if (shareReceiver != null) {
            // Pairs with the registration in initShare; the field is cleared so it is never
            // unregistered twice.
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
    }

    @Override
    protected TakePhotoPresenter createPresenter() {
        return new TakePhotoPresenter();
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(TakePhotoActivity.class.getName());
        super.onPause();
        // While a permission request is running the camera is left as it is and the method returns
        // early.
        if (permissionChecking) {
            YMLog.info(TAG, "onPause mIsPermissionChecking={}", permissionChecking);
            ActivityInfo.endPauseActivity(TakePhotoActivity.class.getName());
            return;
        }
        // The button is made unclickable before the camera is stopped, so no capture starts on a
        // recorder being destroyed.
        takePhotoButton.setClickable(false);
        stopCamera();
        ActivityInfo.endPauseActivity(TakePhotoActivity.class.getName());
    }

    /**
     * 收到获取线上背景图的回调
     *
     * @param photoBackground 背景图
     */
    @Override
    public void onPhotoBackground(Bitmap photoBackground) {
        YMLog.debug(TAG, "onPhotoBackground start");
        // A failed download leaves the button unclickable and offers the error dialog instead.
        if (photoBackground == null) {
            takePhotoButton.setClickable(false);
            showDownloadError();
            return;
        }
        // Stored first so a later prepareRecorder can reuse it even if no recorder exists yet.
        backgroundBitmap = photoBackground;
        applyFilter(photoBackground);
        // The button is enabled only when both the background and the recorder are ready.
        if (recorderClient != null) {
            takePhotoButton.setClickable(true);
        }
    }

    @Override
    public void onPhotoSaveSuccess(String filePath) {
        YMLog.debug(TAG, "onPhotoSaveSuccess start");
        dismissProgressDialog();
        // An empty path or a missing file both end in the same failure toast.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // 首先保存图片
                try {
                    // Adds the image to the system gallery; a FileNotFoundException is only
                    // printed and the flow goes on.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                // The media scanner broadcast asks the system to index the saved file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                TakePhotoActivity.this.sendBroadcast(intent);
                Toast.makeText(TakePhotoActivity.this, "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(TakePhotoActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(TakePhotoActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(TakePhotoActivity.class.getName());
        super.onResume();
        // Runs on every resume, but requestPermissions returns at once while an earlier request is
        // still marked as in progress.
        requestPermissions(ApiConstants.PERMISSION_CAMERA, ApiConstants.PERMISSION_STORAGE, ApiConstants.PERMISSION_RECORD_AUDIO);
        ActivityInfo.endResumeTrace(TakePhotoActivity.class.getName());
    }

    @Override
    public void onSharedSuccess(SendMessageToWX.Req req) {
        YMLog.debug(TAG, "onSharedSuccess start");
        // The share request is sent only when the presenter built one and the WeChat API object
        // exists.
        if (req != null && wxApi != null) {
            YMLog.debug(TAG, "onSharedSuccess real start");
            wxApi.sendReq(req);
        }
    }

    /**
     * Closes the progress dialog and reports upload success or failure with a toast.
     */
    public void onSyncPhotoToServer(boolean success) {
        dismissProgressDialog();
        if (success) {
            showToast("上传图片成功");
        } else {
            showToast("上传图片失败");
        }
    }

    public void onUserMoment(Bitmap photoBitmap) {
        YMLog.debug(TAG, "onUserMoment start");
        // With a non-null photo the share layer is shown and slides in; the progress dialog is
        // closed either way.
        if (photoBitmap != null) {
            shareLayout.setVisibility(View.VISIBLE);
            myPhotoView.setImageBitmap(photoBitmap);
            playEntranceAnimation();
        }
        dismissProgressDialog();
    }

    final void showToast(String toastInfo) {
        Toast.makeText(this, toastInfo, Toast.LENGTH_SHORT).show();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing coin extra defaults to 0; missing ids stay null and are passed on as they
            // are.
            coinCount = intent.getIntExtra("coinCount", 0);
            scheduleRefLid = intent.getStringExtra("scheduleRefLid");
            moduleRefLid = intent.getStringExtra("moduleRefLid");
            // The presenter gets the ids only if it already exists at this point.
            if (presenter != null) {
                presenter.setCourseInfo(scheduleRefLid, moduleRefLid);
            }
        }
    }

    private void initSwitchCamera() {
        backTitle.setSwitchCameraVisible(true);
        // The click listener gets this activity; what a switch does is handled there.
        backTitle.setSwitchCameraOnclickListen(new TakePhotoClickListener(this));
    }

    private void initViews() {
        Resources resource = getResources();

        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int deviceSizeWidth = getResources().getDisplayMetrics().widthPixels;
        int deviceSizeHeight = getResources().getDisplayMetrics().heightPixels;

        // The status bar height is subtracted from the screen height for every height limit below.
        int titleHeight = DeviceUtil.getStatusBarHeight(this);

        // 相机区域按 375:516 的比例适配屏幕
        int camera_width = deviceSizeWidth;
        // The camera takes the full width at 375:516; with a 1080-px screen that is 1080*516/375 =
        // 1486 px tall.
        int camera_height = camera_width * 516 / 375;
        int camera_max_height = deviceSizeHeight - titleHeight - resource.getDimensionPixelSize(R.dimen.dp_132);
        int camera_left_margin = 0;
        int camera_right_margin = 0;

        // When the height does not fit, the width is taken from the max height instead; with a max
        // of 1200 px the width is 1200*375/516 = 872, the height 872*516/375 = 1199 and each side
        // margin (1080-872)/2 = 104.
        if (camera_height > camera_max_height) {
            YMLog.info(TAG, "camera_height=" + camera_height + ",camera_max_height = " + camera_max_height);
            camera_width = camera_max_height * 375 / 516;
            camera_height = camera_width * 516 / 375;
            camera_left_margin = (deviceSizeWidth - camera_width) / 2;
            camera_right_margin = camera_left_margin;
        }

        int shareTitleSplitMarginLeftRight = resource.getDimensionPixelSize(R.dimen.dp_30);
        int screenHeight = deviceSizeHeight - titleHeight;

        int share_photo_max_height = screenHeight - resource.getDimensionPixelSize(R.dimen.dp_180);
        // Side margin of the share picture, 45/30 of the title margin; a 90-px title margin gives
        // 135 px.
        int share_photo_margin = shareTitleSplitMarginLeftRight * 45 / 30;
        int share_title_image_top = resource.getDimensionPixelSize(R.dimen.dp_50);
        int picture_width = deviceSizeWidth - 2 * share_photo_margin;
        int picture_height = picture_width * 516 / 375;
        // The share picture height uses 1280:720; with 1080-px width and 135-px margins,
        // picture_width is 810 and previewHeight 810*1280/720 = 1440.
        previewHeight = picture_width * 1280 / 720;
        int image_top = resource.getDimensionPixelSize(R.dimen.dp_56);

        if (previewHeight > share_photo_max_height) {//此时图片高度超过预留的最大范围
            // The card is first moved up by the overflow; if that pushes the title above zero, the
            // picture is shrunk to fit instead.
            image_top = image_top - (previewHeight - share_photo_max_height);
            share_title_image_top = image_top - resource.getDimensionPixelSize(R.dimen.dp_6);
            if (share_title_image_top < 0) {
                image_top = resource.getDimensionPixelSize(R.dimen.dp_6);
                share_title_image_top = 0;
                // Works back from the max height; with a 1300-px max on a 1080-px screen the width
                // at 720:1280 is 1300*720/1280 = 731, giving margins of (1080-731)/2 = 174, a
                // title margin of 174*30/45 = 116 and a previewHeight of 732*1280/720 = 1301.
                share_photo_margin = ((deviceSizeWidth - (share_photo_max_height * 720 / 1280)) / 2);//图片缩小，左右边距变大
                shareTitleSplitMarginLeftRight = share_photo_margin * 30 / 45;
                picture_width = deviceSizeWidth - 2 * share_photo_margin;
                picture_height = picture_width * 516 / 375;
                previewHeight = picture_width * 1280 / 720;
            }

            YMLog.info(TAG, "image_top=" + image_top + ",share_title_image_top = " + share_title_image_top);
        }

        backTitle = (BackTitle) findViewById(R.id.titleRL);
        shareFrameLayout = (FrameLayout) findViewById(R.id.share_framelayout);
        shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
        myPhotoView = (ImageView) findViewById(R.id.my_photo);
        backButton = (ImageView) findViewById(R.id.btn_take_back);
        downloadButton = (ImageView) findViewById(R.id.btn_take_download);
        shareButton = (ImageView) findViewById(R.id.btn_take_share);

        shareImageLayout = (LinearLayout) findViewById(R.id.share_image_layout);
        qrCodeView = (ImageView) findViewById(R.id.qr_code);
        courseWareEnglishName = (TextView) findViewById(R.id.course_ware_english_name);
        // Gives the English course name the typeface FontManager returns for "ARMB".
        courseWareEnglishName.setTypeface(FontManager.getTypeface("ARMB"));
        userHeadView = (ImageView) findViewById(R.id.user_head);
        photoDescView = (TextView) findViewById(R.id.photo_desc);
        chineseCourseName = (TextView) findViewById(R.id.course_ware_chinese_name);
        unitChineseName = (TextView) findViewById(R.id.unit_chinese_name);

        shareTitleImage = (ImageView) findViewById(R.id.share_title_image);
        // The computed margins are written into the existing params; a view with no params keeps
        // its layout values.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareTitleImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = share_title_image_top;
            layoutParams.leftMargin = shareTitleSplitMarginLeftRight;
            layoutParams.rightMargin = shareTitleSplitMarginLeftRight;
        }

        FrameLayout.LayoutParams LayoutParams2 = (FrameLayout.LayoutParams) shareImageLayout.getLayoutParams();
        if (LayoutParams2 != null) {
            LayoutParams2.leftMargin = share_photo_margin;
            LayoutParams2.rightMargin = share_photo_margin;
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) myPhotoView.getLayoutParams();
        if (linearLayoutParams != null) {
            // Sets the picture's height to the 375:516 size worked out above.
            linearLayoutParams.height = picture_height;
        }

        RelativeLayout.LayoutParams LayoutParams3 = (RelativeLayout.LayoutParams) shareFrameLayout.getLayoutParams();
        if (LayoutParams3 != null) {
            LayoutParams3.topMargin = image_top;
        }

        cameraContainer = (FrameLayout) findViewById(R.id.camera_view);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
        if (layoutParams1 != null) {
            layoutParams1.width = camera_width;
            layoutParams1.height = camera_height;
            layoutParams1.leftMargin = camera_left_margin;
            layoutParams1.rightMargin = camera_right_margin;
            YMLog.debug(TAG, "initView width = " + layoutParams1.width + ",height = " + layoutParams1.height);
            // Only the camera container's params are set back explicitly; the others are edited in
            // place before the first layout pass.
            cameraContainer.setLayoutParams(layoutParams1);
        }

        takePhotoButton = (TextView) findViewById(R.id.btn_take_photo);
        // The capture button and the four share-layer views all go through onClick, which tells
        // them apart by id.
        takePhotoButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        initSwitchCamera();
    }

    private void initShare() {
        // Both steps run only once, so calling initShare again would not create a second API
        // object or a second registration.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        if (shareReceiver == null) {
            shareReceiver = new ShareResultReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction("com.evrirex.yummy.app.ACTION_SHARE_SUCCESS");
            intent.addAction("com.evrirex.yummy.app.ACTION_SHARE_FAILED");
            // Registered for the two share result actions; onDestroy unregisters it.
            registerReceiver(shareReceiver, intent);
        }
    }

    private boolean loadWonderfulMoment() {
        // Without a course detail model or its moment data there is nothing to fill the card with,
        // so the screen closes and returns false.
        if (ClassManager.getInstance().getStudyCourseDetailModel() == null || ClassManager.getInstance().getStudyCourseDetailModel().getWonderfulMoment() == null) {
            Toast.makeText(this, "获取资源失败，请退出重新进入", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        } else {
            wonderfulMoment = ClassManager.getInstance().getStudyCourseDetailModel().getWonderfulMoment();
            // Loads the student avatar with all corners rounded, using the default image if
            // needed.
            ImageLoader.loadImage(this, wonderfulMoment.getStudentImgUrl(), R.mipmap.my_default, getResources().getDimensionPixelSize(R.dimen.dp_40), RoundedCornersTransformation.CornerType.ALL, userHeadView);
            int descStartIndex = 0;
            // The highlight runs from the end of the copy text to the end of the plain text; with
            // a 3-character copy text and a 2-character plain text it covers indices 3 to 5.
            if (!TextUtils.isEmpty(wonderfulMoment.getPhotoCopyWriting())) {
                descStartIndex = wonderfulMoment.getPhotoCopyWriting().length();
            }
            int descEndIndex = descStartIndex;
            if (!TextUtils.isEmpty(wonderfulMoment.getPhotoPlain())) {
                descEndIndex += wonderfulMoment.getPhotoPlain().length();
            }
            // The description is the copy text, the plain text and the photo type joined in that
            // order, so the indices above line up with its first two parts.
            String shareDesc = wonderfulMoment.getPhotoCopyWriting() + wonderfulMoment.getPhotoPlain() + wonderfulMoment.getPhotoType();
            ViewUtils.setColorSpan(photoDescView, shareDesc, descStartIndex, descEndIndex, getResources().getColor(R.color.color_ff6f3c));
            /**
             *  生成带logo的二维码
             */
            Bitmap logoBitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.ic_launcher);
            // Encodes the moment's QR URL at size 800 with the app icon as its logo; if no bitmap
            // is made, the view keeps its layout image.
            qrCodeBitmap = QrCodeUtil.createQrCodeWithLogo(wonderfulMoment.getQrcodeUrl(), 800, logoBitmap);
            if (qrCodeBitmap != null) {
                qrCodeView.setImageBitmap(qrCodeBitmap);
            }
            courseWareEnglishName.setText(wonderfulMoment.getCourseWareEnglishName());
            chineseCourseName.setText(wonderfulMoment.getCourseWareChineseName());
            unitChineseName.setText(wonderfulMoment.getUnitChineseName());
            return true;
        }
    }

    private void prepareRecorder() {
        // A new recorder is made on each call; it is only kept if prepare succeeds below.
        recorderClient = new RecorderClient();
        /*
         * 1.设置拍摄参数
         */
        int frontDirection = 270;
        int backDirection = 90;
        streamingClient = RecordConfig.createDefault();
        // The 1280 by 720 frame matches the 1280:720 ratio used for previewHeight in initViews.
        streamingClient.setFrameSize(new FrameSize(1280, 720));
        streamingClient.setChannelCount(2);
        streamingClient.setCameraFacing(cameraFacing);
        // getCameraInfo can throw on devices without the requested camera, so failures are logged
        // and the defaults kept.
        try {
            int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
            android.hardware.Camera.CameraInfo camInfo = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, camInfo);
            frontDirection = camInfo.orientation;
            android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, camInfo);
            backDirection = camInfo.orientation;
            YMLog.debug(TAG, "camera number=" + numberOfCameras + " frontDirection = " + frontDirection + " backDirection=" + backDirection);
        } catch (Exception e) {
            YMLog.error(TAG, e, "prepareStreamingClient getCameraInfo");
        }
        // 根据屏幕方向和摄像头的安装方向设置前后摄像头的方向标志
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            streamingClient.setVideoBitDepth(1 | (frontDirection == 90 ? 128 : 32));
            streamingClient.setAudioBitDepth((backDirection == 90 ? 32 : 128));
        } else {
            streamingClient.setAudioBitDepth(backDirection == 90 ? 16 : 64);
            streamingClient.setVideoBitDepth(1 | (frontDirection == 90 ? 64 : 16));
        }
        /*
         * 2.启动摄像头预览并编码初始化
         */
        if (!recorderClient.prepare(this, streamingClient)) {
            recorderClient = null;
            YMLog.info(TAG, "mRecordConfig prepare,failed!!");
            return;
        }
        // A 100 by 100 grey bitmap is used as the filter until the downloaded background exists.
        Bitmap temp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        temp.eraseColor(Color.parseColor("#cccccc"));
        if (backgroundBitmap != null) {
            applyFilter(backgroundBitmap);
        } else {
            applyFilter(temp);
        }
    }

    private void applyFilter(Bitmap filterBitmap) {
        YMLog.debug(TAG, "setFilter bitmap start");
        if (filterBitmap == null) {
            YMLog.info(TAG, "setFilter bitmap is null");
            return;
        }
        // The bitmap goes into a mirrored BitmapFilter inside a one-item FilterGroup.
        BitmapFilter bitmapFilter = new BitmapFilter(filterBitmap, new Rect(0, 0, 200, 200));
        bitmapFilter.setMirror(true);
        LinkedList<VideoFilter> linkedList = new LinkedList<>();
        linkedList.add(bitmapFilter);
        // Without a recorder nothing is set; backgroundBitmap still lets prepareRecorder apply the
        // image later.
        if (recorderClient != null) {
            FilterGroup filterGroup = new FilterGroup(linkedList);
            recorderClient.setVideoFilter(filterGroup);
        }
    }

    private void requestPermissions(String... permissions) {
        if (permissionChecking) {
            YMLog.info(TAG, "mIsPermissionChecking ={}", permissionChecking);
            return;
        }
        // Set before the request starts so the pause caused by a permission prompt does not stop
        // the camera.
        permissionChecking = true;
        // Hands the permissions to a TakePhotoPermissionCallback built with this activity; no
        // reference to it is kept here.
        new TakePhotoPermissionCallback(this, this, permissions);
    }

    private void showPhotoDialog(Bitmap photoBitmap) {
        // Any open panel is closed first, so only one share panel shows at a time.
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
        photoDialog = new SharePanelDialog(TakePhotoActivity.this);
        // The listener holds the captured bitmap, so each panel shares the photo it was opened
        // for.
        photoDialog.setListener(new ShareClickListener(this, photoBitmap));
        photoDialog.show();
    }

    /**
     * Handles the two share actions registered in initShare; it only logs the outcome and changes
     * no screen state.
     */
    private class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored, and actions other than the two known ones fall
            // through without a log.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_SHARE_SUCCESS")) {
                    YMLog.info(TAG, "share = 分享成功");
                } else if (intent.getAction().equals("com.evrirex.yummy.app.ACTION_SHARE_FAILED")) {
                    YMLog.info(TAG, "share = 分享失败");
                }
            }
        }
    }
}
