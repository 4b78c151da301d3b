/*
 * A bottom-anchored dialog that shows the student's age and study duration, lists the model's
 * grades in a horizontal list, and reports actions to a LevelCallback. onCreate inflates the
 * layout and sizes the window, then binds views, fills texts, builds the list and attaches
 * listeners. Next passes the selected grade to the callback and leaves the dialog open. Back and
 * outside touches close it. Next and outside-touch dismissal each send an enroll analytics event,
 * whose name depends on dialogType.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.LevelCallback;
import com.evrirex.yummy.app.model.LevelRecommendModel;
import com.evrirex.yummy.app.util.NavBarUtils;
import com.evrirex.yummy.app.util.SpacingItemDecoration;
import com.evrirex.yummy.app.util.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LevelDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Compared with 1 in reportEnroll. With 1, the event uses the experience-class name and gains
     * a goods id; any other value takes the system-class event name.
     */
    private final int dialogType;// 默认系统课程

    private String stuAge;
    private String studyDuration;
    private LevelRecommendModel recommendModel;
    private LevelAdapter levelAdapter;
    private TextView ageText;
    private TextView studyTimeText;
    private TextView backText;
    private RecyclerView levelRecyclerView;
    private TextView nextText;
    /**
     * Only stores its arguments; views are looked up later, in onCreate. recommendModel must be
     * non-null by then, because initRecyclerView reads it without a check.
     */
    public LevelDialog(Context context, int dialogType, String age, String studyTime, LevelRecommendModel recommendModel, LevelCallback callback) {
        super(context, R.style.Transparent_NoAnimationDialog);
        this.context = context;
        this.dialogType = dialogType;
        this.stuAge = age;
        this.studyDuration = studyTime;
        this.recommendModel = recommendModel;
        this.callback = callback;
    }

    /**
     * May be null. Each button path and dismissWithCallback check it first, and do nothing at all
     * when it is null.
     */
    LevelCallback callback;
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        levelRecyclerView.setLayoutManager(linearLayoutManager);
        levelRecyclerView.addItemDecoration(new SpacingItemDecoration((int) context.getResources().getDimension(R.dimen.dp_10)));
        // The adapter gets the recommended grade and the grade list. Its selected position is
        // later used as an index into that same list in onClick and reportEnroll.
        levelAdapter = new LevelAdapter(recommendModel.getRecommendGrade(), recommendModel.getGradeList());
        levelRecyclerView.setAdapter(levelAdapter);
    }

    private void bindViews() {
        ageText = findViewById(R.id.tv_dialog_age);
        studyTimeText = findViewById(R.id.tv_dialog_study_time);
        levelRecyclerView = findViewById(R.id.rv_dialog_level);
        nextText = findViewById(R.id.tv_dialog_next);
        backText = findViewById(R.id.tv_dialog_back);
    }

    /**
     * Closes only when a callback exists. It first has the callback hide its background, then
     * reports an enroll event with is_next_stage false.
     */
    private void dismissWithCallback() {
        if(callback != null) {
            callback.hideDialogBackGround();
            reportEnroll(false);
            dismiss();
        }
    }

    private void bindListeners() {
        nextText.setOnClickListener(this);
        backText.setOnClickListener(this);
        // Back-key handling is handed to a separate listener that is given this dialog.
        setOnKeyListener(new LevelBackKeyListener(this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, LevelDialog.class);
        switch (v.getId()) {
            case R.id.tv_dialog_back:
                if(callback != null) {
                    // Back notifies the callback and dismisses, but sends no enroll event.
                    callback.onBackClick();
                    dismiss();
                }
                break;
            case R.id.tv_dialog_next:
                if(callback != null) {
                    // The dialog is not dismissed here. The callback gets the grade at the
                    // selected position and the event reports moving on.
                    int selectedPosition = levelAdapter.getSelectedPosition();
                    callback.onGradeSelected(recommendModel.getGradeList().get(selectedPosition));
                    reportEnroll(true);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_v1_7);
        // Full width and dp_340 tall, anchored to the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.dp_340));
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Order matters: fillTexts, initRecyclerView and bindListeners all use the views that
        // bindViews looks up.
        bindViews();
        fillTexts();
        initRecyclerView();
        bindListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives touches that no view consumed. The result is still passed
        // on to the base handler below.
        if (isTouchOutside(getContext(), event)) {
            dismissWithCallback();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // When a navigation bar height is reported, the dialog shows normally. Otherwise the
        // window is kept unfocusable while it is shown, immersive flags are set on its decor view,
        // and only then is focus allowed again.
        if (NavBarUtils.getNavigationBarHeight(getContext()) > 0) {
            super.show();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            hideSystemUi(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private void fillTexts() {
        String result = context.getResources().getString(R.string.back_pre);
        SpannableString spannableString = new SpannableString(result);
        // The underline covers the whole back label, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        backText.setText(spannableString);
        ageText.setText(stuAge);
        studyTimeText.setText(studyDuration);
    }

    /**
     * Touch coordinates are relative to the window, so a touch is outside only beyond the decor
     * bounds plus the system slop. With a slop of 16 and a width of 1080, x = 1090 counts as
     * inside and x = 1100 as outside.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop);
    }

    private void hideSystemUi(View v) {
        if (Build.VERSION.SDK_INT >= 19) {//android 4.4 build.version_codes.kitkat
            // Lays content out behind the bars and hides both the navigation and status bars. The
            // sticky flag lets the bars reappear briefly on a swipe without clearing these flags.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; //hide status bar
            v.setSystemUiVisibility(flags);
        }
    }

    /**
     * Builds the enroll payload. Age and duration are added only when non-empty, the chosen level
     * only for a valid selection, and the suggested level when a model exists. Both levels are
     * sent as strings through the + "" concatenation.
     */
    void reportEnroll(boolean isGoNext) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(stuAge)) {
                jsonObject.put("stu_age", stuAge);
            }
            if (!TextUtils.isEmpty(studyDuration)) {
                jsonObject.put("study_duration", studyDuration);
            }

            // levelAdapter stays null until onCreate has run initRecyclerView, so the course level
            // is skipped before then.
            if (levelAdapter != null) {
                // Adds nothing when no grade is selected (-1) or when the position is past the end
                // of the grade list.
                if (levelAdapter.getSelectedPosition() != -1
                        && levelAdapter.getSelectedPosition() < recommendModel.getGradeList().size()) {
                    int selectedPosition = levelAdapter.getSelectedPosition();
                    jsonObject.put("course_level", recommendModel.getGradeList().get(selectedPosition).getGrade() + "");
                    // 1: experience class
                    if (dialogType == 1) {
                        // Takes the first goods entry of the chosen grade as the goods id.
                        jsonObject.put("goods_id", recommendModel.getGradeList().get(selectedPosition).getGoodsList().get(0).getGoodsLid());
                    }
                }
            }
            if (recommendModel != null) {
                jsonObject.put("suggest_level", recommendModel.getRecommendGrade() + "");
            }
            jsonObject.put("is_next_stage", isGoNext);

            // dialogType picks the event name; the payload is the same for both.
            if (dialogType == 1) {
                StatisticsUtil.trackEvent("expclass_banner_enroll_second", jsonObject);
            } else {
                StatisticsUtil.trackEvent("sysclass_banner_enroll_second", jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
