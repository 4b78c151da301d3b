/*
 * Screen where the user types a redeem code and submits it for checking. onCreateView wires the
 * code field to CheckCodeTextWatcher, which toggles the submit button. onActivityCreated asks the
 * presenter for usage instructions, which showUseTip renders with clickable FAQ links. Tapping
 * submit while the network is up sends the code through ExchangeCodePresenter.verifyCode, and the
 * presenter's response handlers call back through the ExchangeCodeView methods here. Verified
 * grades and the help URL go out to the hosting activity through ExchangeCodeListener, which is
 * set only when that activity implements it.
 */
package com.evrirex.yummy.app.business.user.exchange.checkcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.ExchangeCodeUseTip;
import com.evrirex.yummy.app.model.ExchangeCodeVerify;
import com.evrirex.yummy.app.model.Grade;
import com.evrirex.yummy.app.util.AppUtils;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.FontManager;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ExchangeCodeFragment extends MVPBaseFragment<ExchangeCodeView, ExchangeCodePresenter> implements  ExchangeCodeView, View.OnClickListener {

    public static String TAG = "e";
    /**
     * Fixed class label written into the action log when submit is clicked.
     */
    private final static String CLASS_NAME = "com.evrirex.yummy.app.business.user.exchange.b.e";

    private EditText codeEditText;
    private TextView submitView;
    private TextView tipView;
    /**
     * Host activity callback. onAttach sets it only if the context implements the interface, and
     * onDetach clears it, so every use checks it for null.
     */
    private ExchangeCodeListener listener;

    /**
     * Creates the fragment with an empty arguments bundle; this class reads no arguments from it.
     */
    public static ExchangeCodeFragment newInstance() {
        Bundle args = new Bundle();
        ExchangeCodeFragment fragment = new ExchangeCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the hosting activity. addExchangeCodeFragment receives a non-empty grade list
     * together with the code that produced it, and showTitleRightTV receives a non-empty help URL.
     */
    public interface ExchangeCodeListener {

        void addExchangeCodeFragment(ArrayList<Grade> gradeList, String exchangeCode);

        void showTitleRightTV(String url);
    }



    @Override
    public void showVerifyResult(ExchangeCodeVerify result, String exchangeCode) {
        // Forwards to the host only when the result has a grade list with at least one entry. A
        // null result, a null list or an empty list leaves the screen unchanged.
        if (result != null) {
            List<Grade> resultList = result.getGradeList();
            if (resultList != null) {
                // The listener signature takes an ArrayList, so this cast needs the model to hold
                // an ArrayList instance.
                ArrayList<Grade> gradeList = (ArrayList<Grade>) resultList;
                if (gradeList.size() > 0) {
                    if (listener != null) {
                        listener.addExchangeCodeFragment(gradeList, exchangeCode);
                    }
                }
            }


        }
    }



    @Override
    public void showUseTip(ExchangeCodeUseTip useTip) {
        // Two independent steps. First a non-empty help URL goes to the host for the title bar;
        // then, if instruction text exists, it is rendered into tipView.
        if (useTip != null) {
            String url = useTip.getQuestionsSkipUrl();
            if (!TextUtils.isEmpty(useTip.getQuestionsSkipUrl())) {
                if (listener != null) {
                    listener.showTitleRightTV(url);
                }
            }
        }
        // A null tip or empty instruction leaves tipView as inflated; the URL step above has
        // already run.
        if (useTip == null || TextUtils.isEmpty(useTip.getInstruction())) {
            return;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(useTip.getInstruction());

        // Every occurrence of the four-character FAQ phrase becomes a clickable, highlighted link
        List<Integer> indexList = AppUtils.indexesOf(useTip.getInstruction(), "常见问题");
        if (indexList != null && indexList.size() > 0) {
            for (int i = 0; i < indexList.size(); i++) {
                int index = indexList.get(i);
                YMLog.debug(TAG, "index--{}", index);
                UseTipSpan clickSpan = new UseTipSpan(ExchangeCodeFragment.this, useTip);
                // The end index is index + 4, which is the phrase length, so an occurrence at
                // index 10 covers characters 10 to 13. Each occurrence gets its own UseTipSpan
                // plus a colour span, both exclusive at their edges.
                spannableString.setSpan(clickSpan, index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#608BFF")), index, index + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The link movement method must be on the view for taps to reach UseTipSpan.onClick; it is
        // applied again here before the spanned text is set.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(spannableString);

    }

    @Override
    protected ExchangeCodePresenter createPresenter() {
        return new ExchangeCodePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views that updateSubmitButton, showUseTip and onClick later use. The watcher
        // is attached after submitView is found because every text change reads it.
        View view = inflater.inflate(R.layout.fragment_check_code, container, false);
        submitView = view.findViewById(R.id.nextTV);
        tipView = view.findViewById(R.id.exchangeCodeUseTipTV);
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        codeEditText = view.findViewById(R.id.exchangeCodeET);
        codeEditText.setTypeface(FontManager.getTypeface("ARMB"));
        submitView.setOnClickListener(this);
        codeEditText.addTextChangedListener(new CheckCodeTextWatcher(this));
        return view;
    }

    /**
     * Enables submit only at 8 or more characters. For example, 7 typed characters keep the grey
     * disabled style and the 8th switches to the yellow enabled style. Only CheckCodeTextWatcher
     * calls this, so the button keeps its layout-defined state until the first input.
     */
    public void updateSubmitButton() {
        String exchangeCode = codeEditText.getText().toString();
        if (TextUtils.isEmpty(exchangeCode) || exchangeCode.length() < 8) {
            submitView.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            submitView.setTextColor(getResources().getColor(R.color.color_999999));
            submitView.setEnabled(false);
        } else {
            submitView.setBackgroundResource(R.drawable.shape_ffe34b_26);
            submitView.setTextColor(getResources().getColor(R.color.color_222222));
            submitView.setEnabled(true);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Guarded against a null presenter. The usage-tip request reports back through showUseTip,
        // or through openLoginActivity on an expired session or an error.
        if (presenter != null) {
            presenter.loadUseTip();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ExchangeCodeListener) {
            listener = (ExchangeCodeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click-tracking enter and end calls bracket the handler. Every exit, including the
        // no-network return, makes the end call so the two stay paired.
        MethodInfo.onClickEventEnter(v, ExchangeCodeFragment.class);
        if(v.getId() == R.id.nextTV) {
            // Without a network the code is not sent, and a short toast is shown instead.
            if (!DeviceUtil.isNetworkAvailable()) {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MethodInfo.onClickEventEnd();
                return;
            }
            String code = codeEditText.getText().toString();
            // An empty field sends nothing, even though the button is normally enabled only at 8
            // or more characters.
            if (!TextUtils.isEmpty(code)) {
                YMLog.actionInfo("ExchangeCode", "clickCheckCodeBtn", "className--{}", new Object[]{CLASS_NAME});
                presenter.verifyCode(code);

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void openLoginActivity() {
        // Reached after a 401/20003 status or a stream error. It starts login with request code
        // 1110.
        Intent i = LoginActivity.getStartIntent(getActivity());
        startActivityForResult(i, 1110);
    }
}
