/*
 * Shows the result page after a picture book is listened to or read, and plays the gold award
 * effects. onCreate reads the extras, picks the listen or read layout by type and binds views. It
 * then either re-uploads failed read records through the presenter or asks for the result
 * directly; allSuccess resumes the direct path after the upload. The result arrives in
 * showResultView, which fills the page and, on a first view or first share, adds an award box to
 * svgAnimLayout. The box, coin and SVGA helper classes reach back into the package-private fields
 * and methods here, so svgAnimLayout, backTitle, result2 and dialog are shared with them.
 */
package com.evrirex.yummy.app.business.book.result;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.ai.ReadRecordUploader.UploadCallback;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.player.YMMp3Player;
import com.evrirex.yummy.app.common.svga.AwardBoxView;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.BookDetailModle;
import com.evrirex.yummy.app.model.BookResultModle;
import com.evrirex.yummy.app.model.ReadRecordModel;
import com.evrirex.yummy.app.model.event.ShareBackAppEvent;
import com.evrirex.yummy.app.model.event.ShareSuccessEvent;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.ViewUtils;
import com.evrirex.yummy.app.widget.BackTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PictureBookResultActivity extends MVPBaseActivity<ResultView, ResultPresenter> implements ResultView,
         UploadCallback {


    private static final String TAG = PictureBookResultActivity.class.getSimpleName();

    /**
     * Result codes compared in showResultView and sent with submitFinish. The launch field type is
     * tested against the literals 0 and 1 in this class, not against these constants.
     */
    public static final int READ_FINISH = 2;
    public static final int SHARE_FINISH = 3;
    public static final int LISTEN_FINISH = 1;
    public static final int SHARE_TYPE_SESSION = 1;
    public static final int SHARE_TYPE_TIMELINE = 2;
    /**
     * Created only for the read layout in initWxApi; it stays null for the listen layout, where
     * sendReq then does nothing.
     */
    private IWXAPI wxApi;

    /**
     * Launch type from the intent, or -1 when the extra is missing. 0 selects the listen layout;
     * only 1 also reads the failed records and binds the read-only views.
     */
    int type;
    BookDetailModle bookDetail;
    /**
     * Last result passed to showResultView; SvgaGoldCallback reads it to compute the gold total
     * shown after the award animation.
     */
    BookResultModle result2;
    /**
     * Read from the intent only when type is 1, defaulting to -1 if absent there. For other types
     * it keeps the field default 0, which is still passed to setBookData.
     */
    long batchNum2;
    /**
     * Records that failed to upload, read only when type is 1; otherwise null, which sends
     * onCreate down the direct setBookData path.
     */
    Map<Integer, ReadRecordModel> failMap;
    BackTitle backTitle;
    private ImageView picImage;
    private TextView countText;
    private TextView titleText;
    private TextView actionText;
    private TextView perfectText;
    private LinearLayout starLayout;
    private TextView rereadText;
    /**
     * Overlay that holds award boxes, coin images, captions and SVGA views; helper classes add
     * views to it and remove them.
     */
    RelativeLayout svgAnimLayout;
    /**
     * The re-upload dialog most recently built by showReTryDialog, dismissed by
     * DismissDialogListener and in onDestroy.
     */
    AlertDialog dialog;
    /**
     * This and the next two views are bound only when type is 1, so they stay null for every other
     * type.
     */
    private ImageView actionAddImage;
    private TextView actionCountText;
    private ImageView actionGoldImage;

    /**
     * Launches a read session carrying the batch number and the failed records. The cast throws
     * ClassCastException if the given map's class is not Serializable.
     */
    public static void newInstance(Context context, BookDetailModle bookDetailModle, int type, long batchNum,
                                   Map<Integer, ReadRecordModel> readRecords) {
        Intent intent = new Intent(context, PictureBookResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookDetailModle", bookDetailModle);
        intent.putExtra("batchNum", batchNum);
        intent.putExtra("failMap", (Serializable) readRecords);
        context.startActivity(intent);
    }

    /**
     * Launches without a batch number or records; failMap then stays null, so onCreate requests
     * the result directly.
     */
    public static void newInstance(Context context, BookDetailModle bookDetailModle, int type) {
        Intent intent = new Intent(context, PictureBookResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bookDetailModle", bookDetailModle);
        context.startActivity(intent);
    }

    @Override
    public void allSuccess() {
        super.presenter.setBookData(bookDetail, type, batchNum2);
    }

    /**
     * Adds one 170x189dp award box to the overlay, placed from the overlay's current size. x is
     * half the width minus 85dp, half the box width; y is half the height minus 100dp, 5.5dp above
     * the true centre. For example, a 1080px-wide overlay at density 3 gives x = 540 - 255 = 285.
     * If the overlay is not laid out yet, its size reads 0 and the box lands at negative offsets.
     */
    public void initBoxView(int gold) {
        int width = (int) ViewUtils.dpToPx(170);
        int height = (int) ViewUtils.dpToPx(189);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        AwardBoxView boxView = new AwardBoxView(this, true, new AwardBoxListener(this));
        // Every box gets the same id 0, so boxes cannot be told apart by id.
        boxView.setId(0);
        svgAnimLayout.addView(boxView, lp);
        boxView.setX(svgAnimLayout.getWidth() / 2 - (int)  ViewUtils.dpToPx(85));
        boxView.setY(svgAnimLayout.getHeight() / 2 - (int) ViewUtils.dpToPx(100));
        boxView.setAwardCount(gold);
    }

    public void onClickRightTVEvent(View v) {
        YMLog.debug(TAG, "onClickRightTVEvent");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity("com.evrirex.yummy.app.business.book.result.PictureBookResultActivity");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // type must be read first, because the layout choice and bindViews both depend on it.
        readIntentExtras();
        // Any value other than 0, including the -1 default, takes the read layout and sets up the
        // WeChat API.
        if (type == 0) {
            setContentView(R.layout.activity_picture_book_result_listen);
        } else {
            setContentView(R.layout.activity_picture_book_result_read);
            initWxApi();
        }
        bindViews();
        // Records that failed to upload are retried before the result is requested
        if (type == 1 && failMap != null && failMap.size() != 0) {
            presenter.setReadRecords(failMap, this);
        } else {
            super.presenter.setBookData(bookDetail, type, batchNum2);
        }
        super.presenter.logExpose();

        ActivityInfo.endTraceActivity("com.evrirex.yummy.app.business.book.result.PictureBookResultActivity");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate. Dismissing the dialog avoids leaving a shown dialog
        // attached to the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {

        ActivityInfo.resumeActivity("com.evrirex.yummy.app.business.book.result.PictureBookResultActivity");
        super.onResume();
        ActivityInfo.endResumeTrace("com.evrirex.yummy.app.business.book.result.PictureBookResultActivity");
    }

    @Override
    public void sendReq(SendMessageToWX.Req req) {
        // The request is dropped without notice when req is null or when wxApi was never created,
        // as in the listen layout.
        if (req != null && wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareBackApp(ShareBackAppEvent event) {
        YMLog.warn(TAG, "返回app");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(ShareSuccessEvent event) {
        YMLog.warn(TAG, "分享成功");
        // Reports the share to the presenter as SHARE_FINISH.
        presenter.submitFinish(SHARE_FINISH);

    }

    public void showListenFirstFinsihView(int gold) {
        svgAnimLayout.setVisibility(View.VISIBLE);
        initBoxView(gold);
    }

    @Override
    public void showReTryDialog() {
        // Only one retry dialog at a time; a call while one is showing returns without rebuilding
        // it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_read_book_reupload, null);
        TextView stayTV = (TextView) dialogView.findViewById(R.id.tv_book_dialog_stay);
        TextView leaveTV = (TextView) dialogView.findViewById(R.id.tv_book_dialog_leave);
        TextView messageTV = (TextView) dialogView.findViewById(R.id.tv_book_dialog_message);
        messageTV.setText("你有未上传成功的录音数据哦~");
        // Stay and leave both get this activity; leave only dismisses the dialog held in the
        // dialog field.
        stayTV.setOnClickListener(new StayClickListener(this));
        leaveTV.setOnClickListener(new DismissDialogListener(this));
        AlertDialog.Builder dialogbuider = new AlertDialog.Builder(this);
        dialogbuider.setView(dialogView);
        dialog = dialogbuider.create();
        // Touches outside do not close the dialog, but it stays cancelable, so the back key can
        // still close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showReadFirstFinsihView(int gold) {
        svgAnimLayout.setVisibility(View.VISIBLE);
        initBoxView(gold);

    }

    @Override
    public void showResultView(BookResultModle bookResultModle, int type) {
        // Kept so that SvgaGoldCallback can add getGoldNum to the total once the gold animation
        // ends.
        result2 = bookResultModle;
        titleText.setText(bookResultModle.getBookNameEn());
        // The title first shows the total without the new award; SvgaGoldCallback later replaces
        // it with the sum.
        backTitle.setRightTextWithIcon(String.valueOf(bookResultModle.getTotalGlodNum()), getResources()
                .getDrawable(R.mipmap.banana_gold_course_detail, null));
        // Any type other than the three codes leaves the page with only the title and the total
        // filled in.
        if (type == LISTEN_FINISH) {
            applyListenResult(bookResultModle);

        } else if (type == READ_FINISH) {
            applyReadResult(bookResultModle);
        } else if (type == SHARE_FINISH) {
            applyShareResult(bookResultModle);
        }
    }

    /**
     * Unlike the listen and read variants, this sets a background colour on the overlay;
     * AwardBoxListener changes it again when the award count arrives.
     */
    public void showShareFirstFinsihView(int shareGoldNum) {
        svgAnimLayout.setVisibility(View.VISIBLE);
        svgAnimLayout.setBackgroundColor(getResources().getColor(R.color.color_88000000));
        initBoxView(shareGoldNum);
    }

    /**
     * A share flag of 0 shows the first-share box with a white, centred two-line caption 220dp
     * above the overlay bottom. Any flag then switches the action row to the shared text and hides
     * the add, count and gold views.
     */
    private void applyShareResult(BookResultModle bookResultModle) {
        if (bookResultModle.getShareFlag() == 0) {
            showShareFirstFinsihView(bookResultModle.getShareGoldNum());
            TextView textView = new TextView(this);
            textView.setText("分享成功\n快来领取香蕉币吧！");
            textView.setLineSpacing(0, 1.2f);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = (int) ViewUtils.dpToPx(220);
            svgAnimLayout.addView(textView, lp);
        }
        actionText.setText(getString(R.string.read_finish_shared));
        actionAddImage.setVisibility(View.GONE);
        actionCountText.setVisibility(View.GONE);
        actionGoldImage.setVisibility(View.GONE);
    }

    /**
     * A non-zero flag means the book is already shared and gets the same shared-state row as
     * applyShareResult. A flag of 0 leaves the row as applyReadResult set it.
     */
    private void updateShareState(int shareFlag) {
        if (shareFlag != 0) {
            actionText.setText(getString(R.string.read_finish_shared));
            actionAddImage.setVisibility(View.GONE);
            actionCountText.setVisibility(View.GONE);
            actionGoldImage.setVisibility(View.GONE);
        }

    }


    /**
     * 3 stars gives PERFECT, 2 gives GREAT, and anything else, such as 0, 1 or a value above 3,
     * gives GOOD JOB.
     */
    private void showPraiseText(int starNum) {
        if (starNum == 3) {
            perfectText.setText("PERFECT!");
        } else if (starNum == 2) {
            perfectText.setText("GREAT!");
        } else {
            perfectText.setText("GOOD JOB!");
        }

    }

    private void readIntentExtras() {
        type = getIntent().getIntExtra("type", -1);
        bookDetail = (BookDetailModle) getIntent().getSerializableExtra("bookDetailModle");
        // Listen launches carry no records or batch number, so these extras are read only for type
        // 1.
        if (type == 1) {
            failMap = (Map<Integer, ReadRecordModel>) getIntent().getSerializableExtra("failMap");
            batchNum2 = getIntent().getLongExtra("batchNum", -1);
        }
    }

    /**
     * Views shared by both layouts are bound first and given the DNAB typeface. The action row,
     * stars and reread views are bound only for type 1, and applyReadResult uses them.
     */
    private void bindViews() {
        countText = (TextView) findViewById(R.id.tv_book_result_count);
        actionText = (TextView) findViewById(R.id.tv_book_result_action);
        titleText = (TextView) findViewById(R.id.tv_book_result_title);
        perfectText = (TextView) findViewById(R.id.tv_book_result_prefect);
        picImage = (ImageView) findViewById(R.id.iv_book_result_pic);
        backTitle = (BackTitle) findViewById(R.id.back_title);
        svgAnimLayout = (RelativeLayout) findViewById(R.id.fl_book_result_svg_anim);
        Typeface typeface = FontManager.getTypeface("DNAB");
        titleText.setTypeface(typeface);
        perfectText.setTypeface(typeface);
        perfectText.getPaint().setFakeBoldText(true);

        if (type == 1) {
            actionAddImage = (ImageView) findViewById(R.id.iv_book_result_action_add);
            actionCountText = (TextView) findViewById(R.id.tv_book_result_action_count);
            actionGoldImage = (ImageView) findViewById(R.id.iv_book_result_action_gold);
            Typeface actionTypeFace = FontManager.getTypeface("DNCB");
            actionCountText.setTypeface(actionTypeFace);

        }
        if (type == 1) {
            starLayout = (LinearLayout) findViewById(R.id.ll_book_result_star_layout);
            rereadText = (TextView) findViewById(R.id.tv_book_result_reread);
        }
        // Loads the cover with 12dp rounded top corners and a default image; bookDetail must not
        // be null, because its coverImage is read directly.
        ImageLoader.loadImage(this, bookDetail.coverImage, R.mipmap.img_default, getResources().getDimensionPixelSize
                (R.dimen.dp_12), RoundedCornersTransformation.CornerType.TOP, picImage);

    }

    private void initWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
    }

    @Override
    protected ResultPresenter createPresenter() {
        return new ResultPresenter();
    }

    /**
     * Fills the read page: the count, the share action with its gold reward, the reread button,
     * stars and praise from starNum, then the shared state. The award box appears only when
     * viewTimes is exactly 1.
     */
    private void applyReadResult(BookResultModle modle) {
        countText.setText(getString(R.string.read_finish_count, modle.getBookNum()));
        actionText.setText(getString(R.string.read_finish_shared));
        // Appending an empty string turns the int into text; passing the int to setText would
        // treat it as a resource id.
        actionCountText.setText(modle.getShareGoldNum() + "");
        actionText.setOnClickListener(new ShareActionClickListener(this, modle));
        rereadText.setOnClickListener(new RereadClickListener(this));
        updateStarRating(modle.getStarNum());
        showPraiseText(modle.getStarNum());
        updateShareState(modle.getShareFlag());
        if (modle.getViewTimes() == 1) {
            showReadFirstFinsihView(modle.getGoldNum());
        }
    }

    /**
     * Listen variant: sets the count and action click, and shows the award box with getGoldNum
     * only when viewTimes is exactly 1.
     */
    private void applyListenResult(BookResultModle modle) {
        countText.setText(getString(R.string.listen_finish_count, modle.getBookNum()));
        actionText.setOnClickListener(new ListenActionClickListener(this));
        if (modle.getViewTimes() == 1) {
            showListenFirstFinsihView(modle.getGoldNum());
        }
    }

    /**
     * Starts the box music at once, even when v is null. After delay ms on the box's own queue, it
     * scales the box from 3.4x through 1.6 and 0.7 to 1.0 over 600ms while fading it in over
     * 200ms. BoxAnimatorListener takes over when the set ends.
     */
    void playBoxAnimation(AwardBoxView v, long delay) {
        YMMp3Player.getInstance().playRaw("box_bgm1", R.raw.box_bgm, "box_bgm", new BgmPlayerListener(this));
        if (v != null) {
            v.postDelayed(() -> {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 3.4f, 1.6f, 0.7f, 1.0f);
                scaleX.setDuration(600);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 3.4f, 1.6f, 0.7f, 1.0f);
                scaleY.setDuration(600);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 0.5f, 1);
                alpha.setDuration(200);
                YMLog.debug(TAG, "v.getX() = {}", v.getX());

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(alpha, scaleX, scaleY);
                animatorSet.addListener(new BoxAnimatorListener(this, v));
                animatorSet.start();
            }, delay);
        }
    }


    /**
     * Children with an index below starNum get yellow stars and the rest grey. For example, 5
     * children and starNum 3 gives indexes 0 to 2 yellow and 3 to 4 grey. Every child must be an
     * ImageView, or the cast fails.
     */
    private void updateStarRating(int starNum) {
        for (int i = starLayout.getChildCount() - 1; i >= 0; i--) {
            if (i < starNum) {
                ImageView view = (ImageView) starLayout.getChildAt(i);
                view.setImageResource(R.mipmap.icon_star_yellow);
            } else {
                ImageView view = (ImageView) starLayout.getChildAt(i);
                view.setImageResource(R.mipmap.icon_star_grey);
            }
        }
    }

    final void clearAnimLayout() {
        // The layout is cleared only once every enabled award box has been opened
        boolean clearAll = true;
        int childCount = svgAnimLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = svgAnimLayout.getChildAt(i);
            if (view instanceof AwardBoxView) {
                AwardBoxView boxView = (AwardBoxView) view;
                // A box whose award is not enabled never holds up the clearing.
                if (boxView.isAwardEnabled()) {
                    if (!boxView.isOpened()) {
                        clearAll = false;
                        break;
                    }
                }
            }
        }
        // Each SVGA view is hidden, stopped and has its image released before removeAllViews,
        // which also drops the other children such as captions and coins.
        if (clearAll) {
            for (int i = 0; i < childCount; i++) {
                View view = svgAnimLayout.getChildAt(i);
                if (view instanceof SVGAImageView) {
                    view.setVisibility(View.GONE);
                    SVGAImageView svgaV = (SVGAImageView) view;
                    svgaV.stopAnimation();
                    if (view instanceof AwardBoxView) {
                        ((AwardBoxView) view).clearImage();
                    } else {
                        svgaV.setImageDrawable(null);
                    }
                }
            }
            svgAnimLayout.removeAllViews();
            YMLog.debug(TAG, "mNativeAnimLayout clear finish...size={}", svgAnimLayout.getChildCount());
        }
    }

    /**
     * Hands the burst to CoinBurstRunnable via runOnUiThread, which runs it at once when already
     * on the UI thread and otherwise posts it. The start point is in overlay pixels.
     */
    final void postGoldCoins(int count, int startX, int startY,
                             boolean playSound, int delay) {
        runOnUiThread(new CoinBurstRunnable(this,
                count, startX, startY, playSound, delay));
    }


    /**
     * Moves a coin towards the title's right text over 280ms while shrinking it to 0.7, then
     * removes it from the overlay. A second animate() call fades it out in 80ms after a 200ms
     * delay. The target subtracts 0.4 of the coin's size from the text's screen location; for
     * example, a 100px coin aiming at x 900 lands at 860.
     */
    void performCoinFlyin(ImageView v) {
        YMLog.debug(TAG, "performCoinFlyinAnmi play...");
        int[] toxy = new int[2];
        backTitle.getTv_right().getLocationOnScreen(toxy);
        v.animate().x(toxy[0] - v.getWidth() * 0.8f / 2).y(toxy[1] - v.getHeight() * 0.8f / 2)
                .scaleX(0.7f).scaleY(0.7f).setDuration(280).withEndAction(
                new RemoveViewRunnable(this, v)

        ).start();
        v.animate().alpha(0f).setDuration(80).setStartDelay(200).withEndAction(
                new NoOpRunnable(this)
        ).start();

    }


    /**
     * Builds one pulse per coin and plays them back to back; only the last pulse is built with
     * playSound true, and only when the caller asked for sound. Each pulse lasts 33 + 66 = 99ms,
     * so 5 coins take about 495ms, after which GoldCoinSetListener runs.
     */
    final void performReceiveGoldCoinAnimator(int goldCount, boolean playSound,
                                              int delaySec) {
        YMLog.debug(TAG, "performReceiveGoldCoinAnimator,count={}", goldCount);
        List<Animator> animSet = new ArrayList<>();
        for (int i = 0; i < goldCount; i++) {
            if (i == (goldCount - 1) && playSound) {
                animSet.add(buildGoldCoinAnimator(true, delaySec));
            } else {
                animSet.add(buildGoldCoinAnimator(false, delaySec));
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animSet);
        set.addListener(new GoldCoinSetListener(this));
        set.start();
    }


    /**
     * One pulse on the title's right text: it scales both axes from 1 to 2 in 33ms, then back to 1
     * in 66ms. It ends with GoldCoinAnimatorListener, through which SvgaParseCallback later
     * reaches this activity.
     */
    private AnimatorSet buildGoldCoinAnimator(boolean playSound, int delaySec) {
        ObjectAnimator scaleXAction = ObjectAnimator.ofFloat(backTitle.getTv_right(), "scaleX", 1f, 2f);
        scaleXAction.setDuration(33);
        ObjectAnimator scaleYAction = ObjectAnimator.ofFloat(backTitle.getTv_right(), "scaleY", 1f, 2f);
        scaleYAction.setDuration(33);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(scaleXAction, scaleYAction);
        ObjectAnimator lscaleXAction = ObjectAnimator.ofFloat(backTitle.getTv_right(), "scaleX", 2f, 1f);
        lscaleXAction.setDuration(66);
        ObjectAnimator lscaleYAction = ObjectAnimator.ofFloat(backTitle.getTv_right(), "scaleY", 2f, 1f);
        lscaleYAction.setDuration(66);
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(lscaleXAction, lscaleYAction);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(set1, set2);
        mAnimatorSet.addListener(new GoldCoinAnimatorListener(this));
        return mAnimatorSet;
    }

}
