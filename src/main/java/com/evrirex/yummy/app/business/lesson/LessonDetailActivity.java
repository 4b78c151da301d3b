/*
 * Shows a trial lesson's detail. onCreate reads coursePhaseLid from the launching intent and asks
 * the presenter to record the lesson. The presenter answers through showLessonDetail, goToLogin or
 * showPurchaseDialog. showLessonDetail stores the model, and goToLogin later reads it to build a
 * coloured notice for the login screen. A login started here comes back through onActivityResult
 * under request code 1110: it sets loggedIn and repeats the record call with the flag true, and
 * loggedIn makes the back key finish with RESULT_OK. The screen switches between showing the price
 * views and showing the registered layout.
 */
package com.evrirex.yummy.app.business.lesson;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.model.LessonDetailModel;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.model.TextModel;
import com.evrirex.yummy.app.widget.BackTitle;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailActivity extends MVPBaseActivity<LessonDetailView, LessonDetailPresenter> implements LessonDetailView {
    private TextView timedPriceDesTV;
    private TextView originalPriceTV;
    private RelativeLayout registeredLayout;
    private RecyclerView recyclerView;
    private LessonDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private BackTitle backTitle;
    private TextView registeredTextView;

    /**
     * Holds the last non-null model passed to showLessonDetail. It stays null until then, and in
     * that case goToLogin sends an empty notice.
     */
    LessonDetailModel lessonDetail;
    private String coursePhaseLid;
    /**
     * Set only after a login launched from this screen succeeds, and read by onKeyDown.
     */
    private boolean loggedIn;

    @Override
    public void goToLogin() {
        // Appends one font tag per non-null TextModel, so color "red" and text "Hi" give <font
        // color="red">Hi</font>. Null entries are skipped, and a null or empty list leaves the
        // notice empty.
        String noticeInfo = "";
        if (lessonDetail != null) {
            List<TextModel> textModels = lessonDetail.getLoginTextList();
            if (textModels != null && textModels.size() > 0) {
                for (int i = 0; i < textModels.size(); i++) {
                    TextModel textModel = textModels.get(i);
                    if (textModel != null) {
                        noticeInfo += "<font color=\"" + textModel.getColor() + "\">" + textModel.getText() + "</font>";
                    }
                }
            }
        }
        // Request code 1110 is matched again in onActivityResult. The true argument and the HTML
        // notice are handed to LoginActivity's intent builder.
        startActivityForResult(LoginActivity.getStartIntent(this, true, noticeInfo), 1110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result, such as a cancelled login, is ignored and loggedIn
        // stays false.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            loggedIn = true; // 本页面点击登录成功，之后按返回键 返回RESULT_OK
            if (!TextUtils.isEmpty(coursePhaseLid)) {
                // Repeats the record call made in onCreate, now passing true instead of false. It
                // is skipped when no id came in the intent.
                presenter.recordLesson(coursePhaseLid, true);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);

        backTitle = (BackTitle) findViewById(R.id.titleRL);
        backTitle.setTitle(R.string.yami_trial_lesson);
        originalPriceTV = (TextView) findViewById(R.id.trialLessonOriginalPriceTV);
        // setFlags replaces the paint's existing flags, so anti-aliasing is set again together
        // with strike-through.
        originalPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        timedPriceDesTV = (TextView) findViewById(R.id.trialLessonTimedPriceDesTV);

        registeredLayout = (RelativeLayout)findViewById(R.id.trialLessonDetailRegisteredRL);
        recyclerView = (RecyclerView) findViewById(R.id.lessonDetailRV);
        // Starts with an empty list, and publicity URLs arrive later through showLessonDetail.
        adapter = new LessonDetailAdapter( new ArrayList<>(),this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        timedPriceDesTV.setOnClickListener(new TimedPriceClickListener(this));
        registeredTextView = (TextView) findViewById(R.id.trialLessonDetailRegisteredTV1);
        registeredTextView.setOnClickListener(new RegisteredClickListener(this));
        // A missing or empty id skips the presenter call here.
        coursePhaseLid = getIntent().getStringExtra("coursePhaseLid");
        if (!TextUtils.isEmpty(coursePhaseLid)) {
            presenter.recordLesson(coursePhaseLid, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only after a login from this screen does it report RESULT_OK to the caller and
            // consume the key; otherwise the default back handling runs.
            if (loggedIn) {
                setResult(RESULT_OK);
                finish();
                return false;// 不再执行父类方法
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The extra key must match the one onCreate reads with getStringExtra.
     */
    public static Intent newIntent(Context context, String coursePhaseLid) {
        Intent intent = new Intent(context, LessonDetailActivity.class);
        intent.putExtra("coursePhaseLid", coursePhaseLid);
        return intent;
    }

    @Override
    protected LessonDetailPresenter createPresenter() {
        return new LessonDetailPresenter();
    }


    @Override
    public void showLessonDetail(LessonDetailModel lessonDetail, boolean showTips) {
        // A null model is ignored, leaving both the views and the stored lessonDetail unchanged.
        if (lessonDetail != null) {
            this.lessonDetail = lessonDetail;

            // When the new list is null or empty, the adapter keeps whatever URLs it already had.
            if (lessonDetail.getyPublicityUrl() != null && lessonDetail.getyPublicityUrl().size() > 0) {
                adapter.setPublicityUrls(lessonDetail.getyPublicityUrl());
            }

            if (lessonDetail.isHasGet()) { // 已报名
                originalPriceTV.setVisibility(View.GONE);
                timedPriceDesTV.setVisibility(View.GONE);
                registeredLayout.setVisibility(View.VISIBLE);
                // When the presenter asks for tips on an already registered lesson, the screen
                // closes at once with result code 1113 instead of RESULT_OK.
                if (showTips) {
                    setResult(1113);
                    finish();
                }
            } else { // 未报名
                // Texts are set before the views are made visible, so the prices never show stale
                // values.
                originalPriceTV.setText(lessonDetail.getOriginalPriceDes());
                timedPriceDesTV.setText(lessonDetail.getTimedPriceDes());
                originalPriceTV.setVisibility(View.VISIBLE);
                timedPriceDesTV.setVisibility(View.VISIBLE);
                registeredLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void showPurchaseDialog(Order order) {
        // 显示支付成功
        originalPriceTV.setVisibility(View.GONE);
        // Uses the same registered layout as the registered branch of showLessonDetail, then shows
        // the success dialog with a listener bound to this activity.
        timedPriceDesTV.setVisibility(View.GONE);
        registeredLayout.setVisibility(View.VISIBLE);
        new OrderSuccessDialog(this, new OrderDialogListener(this)).show();
    }
}
