/*
 * Runs a three-step redemption flow in one container, swapping fragments and repainting a step
 * indicator as each step is reached. onCreate shows ExchangeCodeFragment. addExchangeCodeFragment
 * swaps in ExchangeFragment but stays on step 1, addTeacherWeChatFragment moves to step 2,
 * addExchangeAddressFragment moves to step 3, and exchangeSuccess marks all steps complete. The
 * currentStep and exchangeDone fields decide whether back, from the title or the hardware key,
 * leaves at once or first asks through ExitConfirmDialog. These step methods are overrides and
 * nothing in this class calls them.
 */
package com.evrirex.yummy.app.business.user.exchange;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.user.exchange.a.ExchangeAddressFragment;
import com.evrirex.yummy.app.business.user.exchange.checkcode.ExchangeCodeFragment;
import com.evrirex.yummy.app.business.user.exchange.code.ExchangeFragment;
import com.evrirex.yummy.app.business.user.exchange.teacherwechat.TeacherWechatFragment;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Grade;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.widget.BackTitle;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExchangeActivity extends MVPBaseActivity<ExchangeView, ExchangePresenter>
        implements ExchangeView, ExchangeFragment.WeChatListener, TeacherWechatFragment.ExchangeAddressListener,
        ExchangeAddressFragment.Listener, ExchangeCodeFragment.ExchangeCodeListener {

    private static final String TAG = ExchangeActivity.class.getSimpleName();

    /**
     * Starts at 1; the step methods set it to 2 and 3, and both back handlers and the analytics
     * events read it.
     */
    private int currentStep = 1;
    /**
     * Set only by exchangeSuccess; once true, back on step 3 exits without the confirm dialog.
     */
    private boolean exchangeDone;

    private TextView stepText1;
    private ImageView stepIcon1;
    private View lineView1;
    private TextView stepText2;
    private ImageView stepIcon2;
    private View lineView2;
    private TextView stepText3;
    private ImageView stepIcon3;

    private BackTitle backTitle;
    /**
     * Each step fragment field is cleared when the next step removes that fragment, so the null
     * checks skip a removal that already happened or never did.
     */
    private ExchangeCodeFragment firstFragment;
    private ExchangeFragment codeFragment;
    private TeacherWechatFragment teacherWeChatFragment;
    private ExchangeAddressFragment addressFragment;
    /**
     * Null until showTitleRightTV receives a non-empty URL; taps on the right title are ignored
     * while it is empty.
     */
    private String rightTitleUrl;


    /**
     * 自定义调起方法
     */
    public static Intent getStartIntent(Context context) {
        // Explicit intent with no extras; the flow always begins at step 1.
        Intent intent = new Intent(context, ExchangeActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(ExchangeActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        backTitle = (BackTitle) findViewById(R.id.titleRL);
        backTitle.setTitle(R.string.exchange);
        stepIcon1 = (ImageView) findViewById(R.id.stepIV1);
        stepIcon2 = (ImageView) findViewById(R.id.stepIV2);
        stepIcon3 = (ImageView) findViewById(R.id.stepIV3);
        stepText1 = (TextView) findViewById(R.id.stepTV1);
        stepText2 = (TextView) findViewById(R.id.stepTV2);
        stepText3 = (TextView) findViewById(R.id.stepTV3);
        lineView1 = findViewById(R.id.lineView1);
        lineView2 = findViewById(R.id.lineView2);

        // After recreation the fragment manager restores the tagged first fragment, so it is
        // looked up by tag and only added when absent, which avoids a second copy in the
        // container.
        firstFragment = (ExchangeCodeFragment) getSupportFragmentManager().findFragmentByTag(ExchangeCodeFragment.TAG);
        if (firstFragment == null) {
            firstFragment = ExchangeCodeFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, firstFragment, ExchangeCodeFragment.TAG);
            transaction.commit();
            // Runs the commit now instead of later, so the fragment is attached by the end of
            // onCreate.
            getSupportFragmentManager().executePendingTransactions();
        }
        ActivityInfo.endTraceActivity(ExchangeActivity.class.getName());
    }

    @Override
    protected ExchangePresenter createPresenter() {
        return new ExchangePresenter();
    }

    @Override
    public void addExchangeCodeFragment(ArrayList<Grade> exchangeGrades, String exchangeCode) {
        // Stays on step 1 and leaves the indicator alone; the code-entry fragment is dropped and
        // its field nulled, then ExchangeFragment fills the container with the grades and code
        // passed in.
        if (firstFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(firstFragment);
            transaction.commit();
            firstFragment = null;
        }
        codeFragment = ExchangeFragment.newInstance(exchangeGrades, exchangeCode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, codeFragment);
        transaction.commit();
    }

    @Override
    public void addTeacherWeChatFragment(String orderUuid) {
        // Step 2 indicator: step 1 icon complete, step 2 in progress and bold, step 3 default with
        // dimmed text, and only the first connecting line colored.
        currentStep = 2;
        stepIcon1.setImageResource(R.mipmap.exchange_step_complete);
        stepIcon2.setImageResource(R.mipmap.exchange_step2_ing);
        stepIcon3.setImageResource(R.mipmap.exchange_step3_default);

        stepText1.setTextColor(getResources().getColor(R.color.color_222222));
        stepText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        stepText2.setTextColor(getResources().getColor(R.color.color_222222));
        stepText2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        stepText3.setTextColor(getResources().getColor(R.color.color_34222222));

        lineView1.setBackgroundResource(R.color.color_57D278);
        lineView2.setBackgroundResource(R.color.color_ffffff);

        // Removes the ExchangeFragment from the previous step if one is held; the new fragment
        // then replaces whatever is left in the container.
        if (codeFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(codeFragment);
            transaction.commit();
            codeFragment = null;
        }

        teacherWeChatFragment = TeacherWechatFragment.newInstance(orderUuid);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, teacherWeChatFragment);
        transaction.commit();
    }

    @Override
    public void addExchangeAddressFragment(String orderUuid) {
        // Step 3 indicator: steps 1 and 2 complete, step 3 in progress and bold, both lines
        // colored.
        currentStep = 3;
        stepIcon1.setImageResource(R.mipmap.exchange_step_complete);
        stepIcon2.setImageResource(R.mipmap.exchange_step_complete);
        stepIcon3.setImageResource(R.mipmap.exchange_step3_ing);

        stepText1.setTextColor(getResources().getColor(R.color.color_222222));
        stepText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        stepText2.setTextColor(getResources().getColor(R.color.color_222222));
        stepText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        stepText3.setTextColor(getResources().getColor(R.color.color_222222));
        stepText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        lineView1.setBackgroundResource(R.color.color_57D278);
        lineView2.setBackgroundResource(R.color.color_57D278);

        // Mirrors step 2: the previous step's fragment is removed and forgotten before the address
        // fragment takes the container.
        if (teacherWeChatFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(teacherWeChatFragment);
            transaction.commit();
            teacherWeChatFragment = null;
        }

        addressFragment = ExchangeAddressFragment.newInstance(orderUuid);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, addressFragment);
        transaction.commit();
    }

    @Override
    public void exchangeSuccess() {
        // Keeps currentStep at 3 and leaves the current fragment in place; only the indicator
        // changes, with all three icons complete.
        exchangeDone = true;
        stepIcon1.setImageResource(R.mipmap.exchange_step_complete);
        stepIcon2.setImageResource(R.mipmap.exchange_step_complete);
        stepIcon3.setImageResource(R.mipmap.exchange_step_complete);

        stepText1.setTextColor(getResources().getColor(R.color.color_222222));
        stepText1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        stepText2.setTextColor(getResources().getColor(R.color.color_222222));
        stepText2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        stepText3.setTextColor(getResources().getColor(R.color.color_222222));
        stepText3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        lineView1.setBackgroundResource(R.color.color_57D278);
        lineView2.setBackgroundResource(R.color.color_57D278);
    }

    @Override
    public void goMyCourse() {
        // Result code 1113 goes back to the caller before finishing; the log call still runs
        // because finish only schedules the close.
        setResult(1113);
        finish();
        YMLog.actionInfo("ExchangeCode", "jumpStudyMainPage", "className--{}", TAG);
    }

    @Override
    public void onClickBackEvent(View view) {
        // Every back tap is logged as "redeemBackClick" with the current step before any decision;
        // if building or sending the event fails, back handling still goes on.
        try {
            JSONObject object = new JSONObject();
            object.put("step", currentStep);
            StatisticsUtil.trackEvent("redeemBackClick", object);
        } catch (Exception e) {
        }

        // Step 1 leaves at once; step 2 always asks; step 3 asks until exchangeDone is true. For
        // example, after exchangeSuccess the step is 3 and done, so finish runs directly.
        if (currentStep == 2) {
            showExitDialog(currentStep);
        } else if (currentStep == 3 && !exchangeDone) {
            showExitDialog(currentStep);
        } else {
            finish();
        }
    }

    public void onClickRightTVEvent(View view) {
        // Does nothing until showTitleRightTV has stored a URL.
        if (TextUtils.isEmpty(rightTitleUrl)) {
            return;
        }
        startActivity(WebViewActivity.getStartIntent(this, rightTitleUrl, null));
    }

    @Override
    public void showTitleRightTV(String rightTitleUrl) {
        // An empty URL leaves both the stored URL and the right title text unchanged, so an
        // earlier value stays in use.
        if (TextUtils.isEmpty(rightTitleUrl)) {
            return;
        }
        this.rightTitleUrl = rightTitleUrl;
        backTitle.setRightText(R.string.tab_evaluation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same logging and decision as onClickBackEvent; returning true on steps 2 and 3 consumes
        // the key, so the default back handling cannot close the activity behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                JSONObject object = new JSONObject();
                object.put("step", currentStep);
                StatisticsUtil.trackEvent("redeemBackClick", object);
            } catch (Exception e) {
            }
            if (currentStep == 2) {
                showExitDialog(currentStep);
                return true;
            } else if (currentStep == 3 && !exchangeDone) {
                showExitDialog(currentStep);
                return true;
            }
        }
        // Other keys, and back on step 1 or after exchangeDone, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog(int step) {
        // The callback carries the step so its analytics event records where the user was; the
        // dialog uses the same step to pick its message.
        ExitConfirmDialog.ExitConfirmCallback callback = new ExitStatusCallback(this, step);
        Dialog dialog = new ExitConfirmDialog(ExchangeActivity.this, step, callback);
        dialog.show();
    }

}
