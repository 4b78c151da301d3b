/*
 * Login screen with a phone-and-SMS-code form and a password field, restyled and laid out again as
 * the user switches fields and the keyboard opens. Clicks are handled in onClick. Focus, text and
 * keyboard changes are handled by small listener classes that read and write this activity's
 * package-private views, firstFocus and iconLayoutParams directly. The presenter requests codes
 * and logs in, then calls back loginSuccess, openRegisterActivity or showCountdown. A successful
 * login, or a registration returning RESULT_OK, ends this screen with RESULT_OK.
 */
package com.evrirex.yummy.app.business.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.ActivityInfo;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.user.RegUserInfoActivity;
import com.evrirex.yummy.app.business.wordcard.ShadowLayout;
import com.evrirex.yummy.app.common.base.MVPBaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.event.LoginSuccessEvent;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.UserSession;

public class LoginActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    EditText phoneEdit;
    TextView sendCodeButton;
    EditText passwordEdit;
    ImageView deleteButton;
    ImageView loginBackground;
    ShadowLayout phoneInputLayout;
    private TextView phoneTab;
    private TextView passwordTab;
    ShadowLayout passwordInputLayout;
    LinearLayout inputContainer;
    ImageView loginIcon;
    TextView sendCodeButtonAlt;
    private ImageView backButton;
    private String loginText;
    private boolean showLoginText;
    private TextView protocolText;
    /**
     * PhoneFocusListener clears this on the phone field's first focus change and ignores that
     * change otherwise.
     */
    boolean firstFocus = true;
    /**
     * One LayoutParams object is reused for loginIcon; onResume, onClick and the keyboard and
     * focus listeners all rewrite its margins.
     */
    LinearLayout.LayoutParams iconLayoutParams;
    private InputMethodManager inputMethodManager;
    public static final int CODE_LOGIN_SUCCESS = 1000;
    /**
     * At most one timer is kept; showCountdown and onDestroy cancel it.
     */
    private CaptchaCountDownTimer countDownTimer;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public void updateGetCodeButtonStatus(boolean enabled) {

    }

    @Override
    public void updateNextButtonStatus(boolean enabled) {

    }

    @Override
    public void loginSuccess() {
        // Subscribers to LoginSuccessEvent on the default EventBus learn of the login, and the
        // caller receives RESULT_OK.
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(new LoginSuccessEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration started by openRegisterActivity that returns RESULT_OK counts as a
        // finished login.
        if (resultCode == RESULT_OK && requestCode == CODE_LOGIN_SUCCESS) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The trace enter call is paired with onClickEventEnd on every exit, including the early
        // returns below, which also record the click.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.img_login_back:
                finish();
                break;
            case R.id.login_text_phone:
                // The phone tab makes the phone field focusable and swaps the input container for
                // the phone layout. It then opens the keyboard and moves the icon to its 120 dp
                // keyboard position.
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
                phoneInputLayout.setVisibility(View.VISIBLE);
                inputContainer.setVisibility(View.GONE);
                inputMethodManager.showSoftInput(phoneEdit, 0);
                loginBackground.setVisibility(View.GONE);
                iconLayoutParams.setMargins(pxtodp(40), pxtodp(120), 0, 0);
                loginIcon.setLayoutParams(iconLayoutParams);
                break;
            case R.id.login_text_password:
                // The password tab shows and focuses the password field and hides the phone delete
                // button.
                passwordEdit.setVisibility(View.VISIBLE);
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                inputMethodManager.showSoftInput(passwordEdit, 0);
                passwordInputLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                break;
            case R.id.login_tv_get_captcha1:
            case R.id.login_tv_get_captcha2:
                // An empty entry or one shorter than 13 characters sends nothing; an 11-character
                // entry returns here and no code is requested.
                String phoneString = "";
                if (phoneEdit.getText() != null) {
                    phoneString = phoneEdit.getText().toString();
                }
                if (TextUtils.isEmpty(phoneString)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (phoneString.length() < 13) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // When presenter is null the click only records tracking.
                if (presenter != null) {
                    presenter.sendSmsCode(this);
                }
                break;
            case R.id.login_img_delete:
                // Deleting goes back to the collapsed input container and hides the keyboard
                // through the password field's window token.
                phoneInputLayout.setVisibility(View.GONE);
                inputContainer.setVisibility(View.VISIBLE);
                phoneEdit.setText("");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(LoginActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // If the session still reads as logged in, the presenter logs out first so the screen
        // starts logged out.
        if (UserSession.checkLoginStatus()) {
            YMLog.debug(TAG, "登录失效时 如果登录状态为正常状态需要手动调用登出");
            presenter.logout();
        }
        this.loginBackground = findViewById(R.id.login_bg);
        this.loginIcon = findViewById(R.id.img_login_icon);
        this.phoneTab = findViewById(R.id.login_text_phone);
        this.deleteButton = findViewById(R.id.login_img_delete);
        this.passwordTab = findViewById(R.id.login_text_password);
        this.phoneEdit = findViewById(R.id.login_edt_phone_really);
        this.sendCodeButton = findViewById(R.id.login_tv_get_captcha1);
        this.sendCodeButtonAlt = findViewById(R.id.login_tv_get_captcha2);
        this.passwordEdit = findViewById(R.id.login_edt_password_really);
        this.backButton = findViewById(R.id.img_login_back);
        this.protocolText = findViewById(R.id.login_tv_protocol);
        this.inputContainer = findViewById(R.id.login_ll_input);
        this.phoneInputLayout = findViewById(R.id.login_fr);
        this.passwordInputLayout = findViewById(R.id.login_fr_password);
        //设置字体
        Typeface cabinTypeface = FontManager.getTypeface("DNCB");
        phoneEdit.setTypeface(cabinTypeface);
        passwordEdit.setTypeface(cabinTypeface);
        // Created before the listeners that set its margins are attached and before onResume uses
        // it.
        iconLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Extras come from the three-argument getStartIntent; if they are missing, the values are
        // false and null.
        showLoginText = getIntent().getBooleanExtra("isShowLoginText", false);
        loginText = getIntent().getStringExtra("loginText");
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        setupAgreementSpans();
        backButton.setOnClickListener(this);
        phoneTab.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        passwordTab.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        sendCodeButtonAlt.setOnClickListener(this);

        // Keyboard show and hide events move the icon and background through
        // KeyboardStateListener.
        KeyboardHeightWatcher.attach(this, new KeyboardStateListener(this));
        setupProtocolLink();
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        passwordTab.addTextChangedListener(new PasswordTabTextWatcher(this));

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        // A saved phone number fills both the field and the presenter, which is created here if
        // none exists yet.
        String phone = UserSession.getPhone();
        if (!(TextUtils.isEmpty(phone))) {
            phoneEdit.setText(phone);
            if (presenter == null) {
                presenter = new LoginPresenter();
            }
            presenter.setPhone(phone);
        }
        ActivityInfo.endTraceActivity(LoginActivity.class.getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(LoginActivity.class.getName());
        super.onResume();
        // Every resume restores the keyboard-closed layout: the background shown and the icon at
        // 65 dp.
        loginBackground.setVisibility(View.VISIBLE);
        iconLayoutParams.setMargins(pxtodp(40), pxtodp(65), 0, 0);
        loginIcon.setLayoutParams(iconLayoutParams);
        ActivityInfo.endResumeTrace(LoginActivity.class.getName());
    }

    @Override
    public void openRegisterActivity(String userLid, String userToken) {
        Intent intent;
        intent = RegUserInfoActivity.getStartIntent(this, userToken, userLid, 1);
        // The result returns through onActivityResult under CODE_LOGIN_SUCCESS.
        startActivityForResult(intent, CODE_LOGIN_SUCCESS);
    }

    /**
     * Converts a dp value to whole pixels for this display; 40 at density 2.0 gives 80, and the
     * cast drops any fraction.
     */
    public int pxtodp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
    }

    @Override
    public void showCountdown() {
        // Counts down 60 seconds, ticking every second. Each call replaces any running timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CaptchaCountDownTimer(LoginActivity.this, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from writing to the buttons after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void setupAgreementSpans() {
        // Spans are placed by character offsets. With a 5-character prefix and a 4-character first
        // agreement, the clickable coloured range is [5, 9). The second agreement takes only
        // colour, over the characters after the joining one.
        String agreementPrefix = getResources().getString(R.string.login_tip);
        String agreementText1 = getResources().getString(R.string.user_agreement);
        String agreementText2 = getResources().getString(R.string.user_private_agreement);
        String text = agreementPrefix + agreementText1 + "和" + agreementText2;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        UserAgreementSpan agreementSpan1 = new UserAgreementSpan(this);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_ef8f35));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_ef8f35));
        spannableString.setSpan(agreementSpan1, agreementPrefix.length(), agreementPrefix.length() + agreementText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, agreementPrefix.length(), agreementPrefix.length() + agreementText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan2, text.length() - agreementText2.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setupProtocolLink() {
        SpannableString spannableString = new SpannableString(protocolText.getText().toString());
        ServiceAgreementSpan serviceAgreementSpan = new ServiceAgreementSpan(this);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        // Offsets 8 to 14 and 15 to the end are fixed positions in protocolText's string, so
        // rewording that string moves the links off their words.
        spannableString.setSpan(serviceAgreementSpan, 8, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 15, protocolText.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps; the link colour set here is the
        // one the spans draw with.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setLinkTextColor(Color.parseColor("#3A3A3C"));
        protocolText.setHighlightColor(Color.parseColor("#FFFFFF"));
        protocolText.setText(spannableString);
    }

    /**
     * These extra keys must match the ones onCreate reads.
     */
    public static Intent getStartIntent(Context context, boolean isShowLoginText, String loginText) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isShowLoginText", isShowLoginText);
        intent.putExtra("loginText", loginText);
        return intent;
    }

    @Override
    protected LoginPresenter createPresenter() {
        // Returns the presenter already assigned, so onCreate and this method share one instance.
        if (presenter == null) {
            presenter = new LoginPresenter();
        }
        return presenter;
    }
}
