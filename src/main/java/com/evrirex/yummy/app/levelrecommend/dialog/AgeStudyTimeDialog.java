/*
 * Bottom-anchored dialog where the user picks one age and one study duration from two horizontal
 * lists before moving on. onCreate sizes the window, binds views and builds AgeAdapter and
 * StudyTimeAdapter, both reporting clicks back through onSelectionChanged. The next button
 * proceeds only when both lists have a choice, and then calls the LevelCallback's onDismiss.
 * Leaving by outside touch or the back key calls hideDialogBackGround and dismisses. Each of these
 * paths sends an enroll tracking event with the chosen names and whether the user went on, named
 * by the dialog type.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.GenerationListBean;
import com.evrirex.yummy.app.model.StudyDurationListBean;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.LevelCallback;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.StudyTimeSelectListener;
import com.evrirex.yummy.app.util.NavBarUtils;
import com.evrirex.yummy.app.util.SpacingItemDecoration;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  选择年龄和学龄的弹窗
 */
@Instrumented
public class AgeStudyTimeDialog extends Dialog implements View.OnClickListener, StudyTimeSelectListener {

    private List<GenerationListBean> ageItems;
    private List<StudyDurationListBean> studyTimeItems;

    private RecyclerView ageList;
    private RecyclerView studyTimeList;

    private AgeAdapter ageAdapter;
    private StudyTimeAdapter studyTimeAdapter;

    private TextView nextButton;
    private TextView timeView;

    private String title;
    /**
     * Receives next and backdrop events; when null, the next button does nothing and outside
     * touches and the back key skip the callback and tracking.
     */
    LevelCallback callback;

    private Context context;

    /**
     * Names last written by trackEnroll; they start empty and keep their old value when a list has
     * no choice.
     */
    private String stuAge = "";
    private String studyDuration = "";
    /**
     * Dialog type; 1 selects the expclass tracking event, any other value the sysclass one.
     */
    private int type;

    public AgeStudyTimeDialog(Context context, int dialogType, String dialogTitle, List<GenerationListBean> generationList, List<StudyDurationListBean> studyDurationList, LevelCallback poeDetectCallback) {
        super(context, R.style.Transparent_NoAnimationDialog);
        this.context = context;
        type = dialogType;
        callback = poeDetectCallback;
        title = dialogTitle;
        ageItems = generationList;
        studyTimeItems = studyDurationList;
    }

    private void showTitle() {
        timeView.setText(title);
    }

    private void initAgeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        ageList.setLayoutManager(layoutManager);
        // Spacing between items uses the dp_10 dimension truncated to whole pixels.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration((int) context.getResources().getDimension(R.dimen.dp_10));
        ageList.addItemDecoration(itemDecoration);

        // The dialog itself is the StudyTimeSelectListener, so each click lands in
        // onSelectionChanged.
        ageAdapter = new AgeAdapter(ageItems, this);
        ageList.setAdapter(ageAdapter);
    }

    private void initStudyTimeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        studyTimeList.setLayoutManager(layoutManager);
        SpacingItemDecoration topItemDecoration = new SpacingItemDecoration((int) context.getResources().getDimension(R.dimen.dp_10));
        studyTimeList.addItemDecoration(topItemDecoration);

        studyTimeAdapter = new StudyTimeAdapter(studyTimeItems, this);
        studyTimeList.setAdapter(studyTimeAdapter);
    }

    private void bindViews() {
        timeView = findViewById(R.id.tv_dialog_time);
        ageList = findViewById(R.id.rv_dialog_age);
        studyTimeList = findViewById(R.id.rv_dialog_study_time);
        nextButton = findViewById(R.id.tv_dialog_next);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        this.setOnKeyListener(new DialogKeyListener(this));
    }

    /**
     * The adapters are created in onCreate, so this and getSelectedStudyTime work only once the
     * dialog has been created.
     */
    protected int getSelectedAge() {
        return ageAdapter.getSelectedPosition();
    }

    protected int getSelectedStudyTime() {
        return studyTimeAdapter.getSelected();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AgeStudyTimeDialog.class);
        switch (v.getId()) {
            case R.id.tv_dialog_next:
                if (callback != null) {
                    // A -1 from either getter leaves the click with no effect beyond the view
                    // click tracking.
                    if (getSelectedAge() != -1 && getSelectedStudyTime() != -1) {
                        callback.onDismiss();
                        trackEnroll(true);
                    }
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_age_studytime);
        Window window = getWindow();
        // Full width, fixed dp_367 height, anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.dp_367));
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // bindViews must run first because the following steps use the fields it sets.
        bindViews();
        showTitle();
        initAgeList();
        initStudyTimeList();
        bindListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch with a callback hides the backdrop, tracks an exit with is_next_stage
        // false and dismisses; super still runs for every event.
        if (isOutsideTouch(getContext(), event)) {
            if (callback != null) {
                callback.hideDialogBackGround();
                trackEnroll(false);
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // A positive navigation bar height shows the dialog normally; otherwise it is shown not
        // focusable, the immersive flags are applied to its decor view, and focus is then
        // restored, so the system bars are not brought back as the dialog opens.
        if (NavBarUtils.getNavigationBarHeight(getContext()) > 0) {
            super.show();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            hideSystemUi(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the window, and a touch counts as outside only beyond the
        // touch slop: with width 1080 and slop 16, x = 1090 is inside and x = 1097 outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void onSelectionChanged() {
        // The next button becomes selected once both lists report a choice; nothing here unselects
        // it.
        if(getSelectedAge() != -1 && getSelectedStudyTime() != -1){
            nextButton.setSelected(true);
        }
    }

    private void hideSystemUi(View targetView) {
        // Immersive sticky mode needs API 19; older versions keep the default system UI.
        if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            targetView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Names are looked up at the current selections; the event name depends on type, and a
     * JSONException is only printed.
     */
    void trackEnroll(boolean isNextStage){
        if(getSelectedAge() != -1){
            stuAge = ageItems.get(getSelectedAge()).getName();
        }
        if(getSelectedStudyTime() != -1){
            studyDuration = studyTimeItems.get(getSelectedStudyTime()).getName();
        }
        final JSONObject object = new JSONObject();
        try {
            object.put("stu_age", stuAge);
            object.put("study_duration", studyDuration);
            object.put("is_next_stage",isNextStage);
            if(type == 1){
                StatisticsUtil.trackEvent("expclass_banner_enroll_first", object);
            }else {
                StatisticsUtil.trackEvent("sysclass_banner_enroll_first", object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
