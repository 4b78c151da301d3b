/*
 * Shows a bottom sheet where the user picks one goods of a grade and sees the price after any
 * coupon. onCreate sizes the window, finds views and preselects the goods when the grade has
 * exactly one. It then builds the horizontal GoodsAdapter list and wires the buttons and Back key.
 * Selections come back through GradeDialogGoodsListener, which fills selectedGoods and grade and
 * calls refreshPrice. Confirm passes the selected goods' getGoodsLid value and the grade to the
 * LevelCallback and records an enroll event marked true. The Back key and a touch outside hide the
 * background and record one marked false, while the back button only calls onBackClick before
 * closing.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.LevelCallback;
import com.evrirex.yummy.app.model.GoodsListBean;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.NavBarUtils;
import com.evrirex.yummy.app.util.PriceUtil;
import com.evrirex.yummy.app.util.SpacingItemDecoration;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class GradeSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView backButton;
    /**
     * Package-private so GradeDialogGoodsListener can mark it selected once a goods is chosen.
     */
    TextView confirmButton;
    private TextView gradeNameText;
    private TextView favorablePriceText;
    /**
     * True selects the shorter renewal layout without title and divider.
     */
    private boolean renewal;
    LevelCallback listener;
    private View dividerView;
    private LinearLayout dialogLayout;
    private RelativeLayout titleLayout;
    private TextView copywritingText;
    private String fullNameEn = "";
    private String stuAge = "";
    private String studyDuration = "";
    private RecyclerView goodsRecycler;
    private GoodsAdapter goodsAdapter;
    private LevelRecommendModel.GradeListBean gradeBean;

    /**
     * Set together with selectedGoods, either by initDefaultGoods or by GradeDialogGoodsListener;
     * selectedGoods stays null until a goods is chosen, and confirm does nothing while it is null.
     */
    int grade;
    GoodsListBean selectedGoods;

    public GradeSelectDialog(Context context, boolean renewal, String stuAge, String studyDuration, LevelRecommendModel.GradeListBean gradeBean, LevelCallback listener) {
        super(context, R.style.Transparent_NoAnimationDialog);
        this.context = context;
        this.renewal = renewal;
        this.listener = listener;
        this.stuAge = stuAge;
        this.studyDuration = studyDuration;
        // The level name is read once here, so gradeBean must not be null.
        this.fullNameEn = gradeBean.getFullNameEn();
        this.gradeBean = gradeBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, GradeSelectDialog.class);
        switch (v.getId()) {
            case R.id.tv_dialog_back:
                if (listener != null) {
                    listener.onBackClick();
                }
                // Unlike confirm, the back button closes the dialog even when no callback is set.
                dismiss();
                break;
            case R.id.tv_dialog_next:
                // Confirm is ignored until a goods is selected, leaving the dialog open.
                if (listener != null && selectedGoods != null) {
                    listener.onLevelChanged(selectedGoods.getGoodsLid(), grade);
                    trackEnroll(true);
                    dismiss();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_goods_v1_7);
        Window dialogWindow = getWindow();
        // Full width and a fixed dp_358 height, anchored to the bottom of the screen; this height
        // is kept even when initViews shortens the content for renewal.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp_358));
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Order matters: initViews finds the views that initDefaultGoods and refreshPrice write
        // to, and the listeners are bound only once every view exists.
        initViews();
        initDefaultGoods();
        initRecycler();
        bindListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before super.onTouchEvent so the callback hears about the close; with
        // cancel-on-touch-outside enabled, the super call may also cancel the dialog.
        if (isOutsideTouch(getContext(), event)) {
            dismissWithCallback();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Event coordinates are relative to the dialog window, so a point counts as outside when it
     * lies beyond the decor view's bounds by more than the window touch slop; e.g. with a slop of
     * 16 px and a width of 1080 px, x = 1090 is still inside and x = 1100 is outside.
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scaledWindowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -scaledWindowTouchSlop)
                || (y < -scaledWindowTouchSlop)
                || (x > (decorView.getWidth() + scaledWindowTouchSlop))
                || (y > (decorView.getHeight() + scaledWindowTouchSlop));
    }

    private void dismissWithCallback() {
        if (listener != null) {
            listener.hideDialogBackGround();
            trackEnroll(false);
            dismiss();
        }
    }

    @Override
    public void show() {
        if (NavBarUtils.getNavigationBarHeight(getContext()) > 0) {
            super.show();
        } else {
            // Show unfocusable, apply immersive mode, then make the window focusable again
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            applyImmersiveMode(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setOnKeyListener(new GradeBackKeyListener(this));
    }

    /**
     * Only on API 19 and later, where the sticky immersive flag exists; the flags hide the status
     * and navigation bars and lay the content out as if they were absent.
     */
    private void applyImmersiveMode(View view) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        int flags;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            view.setSystemUiVisibility(flags);
        }
    }

    private void initRecycler() {
        goodsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration gets the dp_10 dimension truncated to whole pixels.
        goodsRecycler.addItemDecoration(new SpacingItemDecoration(((int) context.getResources().getDimension(R.dimen.dp_10))));
        goodsRecycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports selections through GradeDialogGoodsListener, which writes back into
        // this dialog.
        goodsAdapter = new GoodsAdapter(gradeBean, context, new GradeDialogGoodsListener(this));
        goodsRecycler.setAdapter(goodsAdapter);
    }

    private void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_dialog_next);
        backButton = (TextView) findViewById(R.id.tv_dialog_back);
        gradeNameText = (TextView) findViewById(R.id.selectLevelGradeTV);
        titleLayout = (RelativeLayout) findViewById(R.id.selectLevelTitleRL);
        dialogLayout = (LinearLayout) findViewById(R.id.li_dialog);
        favorablePriceText = (TextView) findViewById(R.id.tv_favorablePrice);
        Typeface typeface = FontManager.getTypeface("QSDM");
        favorablePriceText.setTypeface(typeface);
        goodsRecycler = (RecyclerView) findViewById(R.id.rv_dialog_goods);
        dividerView = findViewById(R.id.lineView);
        // Renewal hides the title and divider and shortens the content to dp_288; otherwise the
        // title shows the level name and the content is dp_358 tall.
        if (renewal) {
            titleLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            dialogLayout.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp_288);
            confirmButton.setText(R.string.immediately_renewal);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            dialogLayout.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.dp_358);
            gradeNameText.setText(fullNameEn);
            confirmButton.setText(R.string.confirm_purchase);
        }
        favorablePriceText = (TextView) findViewById(R.id.tv_favorablePrice);
        copywritingText = (TextView) findViewById(R.id.tv_coupons);
    }

    /**
     * Needs selectedGoods to be set, and both callers set it first. Copywriting, when present, is
     * shown as HTML.
     */
    final void refreshPrice() {
        if (!TextUtils.isEmpty(selectedGoods.getCopywriting())) {
            copywritingText.setVisibility(View.VISIBLE);
            copywritingText.setText(Html.fromHtml(selectedGoods.getCopywriting()));
        } else {
            copywritingText.setVisibility(View.GONE);
        }
        // With no coupon the label is empty; otherwise it is a fixed prefix followed by the coupon
        // amount.
        String couponsStr = TextUtils.isEmpty(selectedGoods.getCouponAmount()) ? "" : "已减¥" + selectedGoods.getCouponAmount();
        // The final price is the sale price minus the coupon amount, or minus "0" when there is no
        // coupon.
        String finalPriceStr = TextUtils.isEmpty(selectedGoods.getCouponAmount()) ?
                PriceUtil.subtract(selectedGoods.getSalePrice(), "0") :
                PriceUtil.subtract(selectedGoods.getSalePrice(), selectedGoods.getCouponAmount());
        String priceText = context.getString(R.string.favorable_price, finalPriceStr, couponsStr);
        SpannableString styledText = new SpannableString(priceText);
        // The first character is drawn at 16 dp; the true flag means the size is in
        // density-independent pixels.
        styledText.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(selectedGoods.getCouponAmount())) {
            // With a coupon, everything after the price is drawn at 12 dp. The start index assumes
            // the price follows exactly one leading character, so for a final price of "90.00" (5
            // characters) the small text starts at index 6.
            styledText.setSpan(new AbsoluteSizeSpan(12, true), finalPriceStr.length() + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        favorablePriceText.setText(styledText);
    }

    private void initDefaultGoods() {
        String back = context.getResources().getString(R.string.back_pre);
        SpannableString spannableString = new SpannableString(back);
        spannableString.setSpan(new UnderlineSpan(), 0, back.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        backButton.setText(spannableString);
        // A grade with only one goods is selected up front so the price shows before any tap;
        // GoodsAdapter preselects index 0 for the same case.
        if (gradeBean.getGoodsList().size() == 1) {
            selectedGoods = gradeBean.getGoodsList().get(0);
            grade = gradeBean.getGrade();
            refreshPrice();
        }
    }

    /**
     * Records an enroll event with age, study duration, level name and goods id, using an empty id
     * when nothing is selected; isNextStage is true only on the confirm path.
     */
    void trackEnroll(boolean isNextStage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stu_age", stuAge);
            jsonObject.put("study_duration", studyDuration);
            jsonObject.put("course_level", fullNameEn);
            if (selectedGoods != null) {
                jsonObject.put("goods_id", selectedGoods.getGoodsLid());
            } else {
                jsonObject.put("goods_id", "");
            }
            jsonObject.put("is_next_stage", isNextStage);
            StatisticsUtil.trackEvent("sysclass_banner_enroll_third", jsonObject);
        } catch (JSONException e) {
            // A JSON error only prints its stack trace, and the event is not sent.
            e.printStackTrace();
        }
    }
}
