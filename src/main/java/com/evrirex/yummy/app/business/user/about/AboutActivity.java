/*
 * Shows the about screen: a titled back bar, a version label and a line of text holding two
 * tappable agreement links. VersionClickListener counts taps on the version label through
 * lastClickTime and clickCount. Enough quick taps open DevelopDialog, and a matching entry there
 * sets developMode. While developMode is set, leaving through the title back action or the back
 * key returns RESULT_OK to the caller.
 */
package com.evrirex.yummy.app.business.user.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.widget.BackTitle;

public class AboutActivity extends MVPBaseActivity<AboutView, AboutPresenterImpl> implements AboutView {

    private BackTitle titleBar;
    private TextView versionText;
    private TextView userAgreementText;
    /**
     * Written only by VersionClickListener. Together with clickCount, it tracks a burst of quick
     * taps on the version label.
     */
    long lastClickTime = 0;
    int clickCount = 0;
    /**
     * Set by DevelopUnlockListener after a matching password. It decides whether leaving the
     * screen reports RESULT_OK.
     */
    boolean developMode;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    public void onClickBackEvent(View view) {
        if (developMode) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(AboutActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        titleBar = (BackTitle) findViewById(R.id.titleRL);
        titleBar.setTitle(R.string.about);

        versionText = (TextView) findViewById(R.id.versionnameTV);
        userAgreementText = (TextView) findViewById(R.id.user_agreementTV);

        setupAgreementText();
        versionText.setText(String.format(getResources().getString(R.string.versionname), "1.16.0.1"));
        versionText.setOnClickListener(new VersionClickListener(this));
        ActivityInfo.endTraceActivity(AboutActivity.class.getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && developMode) {
            setResult(RESULT_OK);
            finish();
            // After finishing with RESULT_OK it returns false instead of calling super. Other
            // keys, and back outside developMode, take the default path.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupAgreementText() {
        String agreementStr = getResources().getString(R.string.user_agreement);
        String privateStr = getResources().getString(R.string.user_private_agreement);
        String fullStr = agreementStr + "  " + privateStr;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullStr);
        // Span ranges: with agreement text of 4 characters and privacy text of 5, the full length
        // is 11. The first span covers 0–4 and the second covers 6–11, so the two spaces between
        // them are not tappable.
        spannableStringBuilder.setSpan(new UserAgreementSpan(this), 0, agreementStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyAgreementSpan(this), fullStr.length() - privateStr.length(), fullStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementText.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps on the text to the ClickableSpans.
        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Alpha 00 makes the tap highlight fully transparent.
        userAgreementText.setHighlightColor(Color.parseColor("#00ffffff"));
    }

    @Override
    protected AboutPresenterImpl createPresenter() {
        return new AboutPresenterImpl();
    }
}
