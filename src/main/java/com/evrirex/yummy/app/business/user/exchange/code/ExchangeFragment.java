/*
 * Screen where the user picks a grade for a redeem code and submits it. It receives the grade list
 * and the code as arguments and fills a RecyclerView through GradeAdapter. It learns the picked
 * grade via GradeSelectionListener, which sets selectedGrade and restyles the submit button. A
 * click on that button hands the code and the grade's number to ExchangePresenter, and the results
 * come back as openLoginActivity or showTeacherWeChat, the latter passing the order id to the host
 * activity when the host implements WeChatListener.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.common.base.SpaceItemDecoration;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Grade;
import com.evrirex.yummy.app.model.Order;
import com.evrirex.yummy.app.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换码年级选择界面
 *
 */
@Instrumented
public class ExchangeFragment extends MVPBaseFragment<ExchangeView, ExchangePresenter> implements ExchangeView, View.OnClickListener {

    public static String TAG = "d";
    public static String GRADE_LIST_KEY = "gradeList";
    public static String EXCHANGE_CODE_KEY = "exchangeCode";

    /**
     * Passed as the className field of the click log line.
     */
    private final static String CLASS_NAME = "com.evrirex.yummy.app.business.user.exchange.c.d";

    private List<Grade> grades;
    private String exchangeCode;
    /**
     * Package-visible so GradeSelectionListener can write it; null until a row is picked, and
     * while null a click on the button sends nothing.
     */
    Grade selectedGrade;

    private TextView exchangeButton;
    private RecyclerView gradeRecyclerView;
    private LinearLayoutManager layoutManager;
    private GradeAdapter gradeAdapter;

    /**
     * Set only in onAttach when the host implements the interface and cleared in onDetach; while
     * null the teacher step is skipped.
     */
    private WeChatListener weChatListener;

    /**
     * Stores both values in the arguments bundle under the key constants, to be read back in
     * onActivityCreated.
     */
    public static ExchangeFragment newInstance(ArrayList<Grade> grades, String exchangeCode) {
        Bundle args = new Bundle();
        args.putSerializable(GRADE_LIST_KEY, grades);
        args.putSerializable(EXCHANGE_CODE_KEY, exchangeCode);
        ExchangeFragment fragment = new ExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ExchangePresenter createPresenter() {
        return new ExchangePresenter();
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange_code, container, false);
        exchangeButton = view.findViewById(R.id.exchangeTV);
        exchangeButton.setOnClickListener(this);

        gradeRecyclerView = view.findViewById(R.id.gradeRV);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        gradeRecyclerView.setLayoutManager(layoutManager);
        gradeRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0));

        gradeRecyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreateView, so the RecyclerView already exists
        // when the adapter is attached.
        Bundle bundle = getArguments();
        if (bundle != null) {
            grades = (List<Grade>) bundle.getSerializable(GRADE_LIST_KEY);
            exchangeCode = bundle.getString(EXCHANGE_CODE_KEY);

            // A null or empty list leaves the RecyclerView without an adapter, so no grade can be
            // picked through the list.
            if (grades != null && grades.size() > 0) {
                gradeAdapter = new GradeAdapter(grades, getActivity(), new GradeSelectionListener(this));
                gradeRecyclerView.setAdapter(gradeAdapter);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WeChatListener) {
            weChatListener = (WeChatListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        weChatListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, ExchangeFragment.class);
        if (view.getId() == R.id.exchangeTV) {
            // With no network only a toast is shown; with network, a request goes out only when a
            // presenter exists, a grade is chosen and the code is non-empty, and otherwise the
            // click does nothing.
            if (DeviceUtil.isNetworkAvailable()) {
                if (presenter != null && selectedGrade != null && !TextUtils.isEmpty(exchangeCode)) {
                    YMLog.actionInfo("ExchangeCode",
                            "clickNowExchangeBtn",
                            "className--{}*grade--{}",
                            CLASS_NAME,
                            selectedGrade.getGrade());
                    // Sends the grade's number as the level; the reply arrives through
                    // ConvertCallback.
                    presenter.requestConvertCode(exchangeCode, selectedGrade.getGrade());
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        // The tracking hooks run on every path, so the enter call above is always matched by this
        // end call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Yellow enabled style once a grade is selected, grey disabled style otherwise; called by
     * GradeSelectionListener after selectedGrade changes.
     */
    public void updateExchangeButton() {
        if (selectedGrade != null) {
            exchangeButton.setBackgroundResource(R.drawable.shape_ffe34b_26);
            exchangeButton.setTextColor(getResources().getColor(R.color.color_222222));
            exchangeButton.setEnabled(true);
        } else {
            exchangeButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            exchangeButton.setTextColor(getResources().getColor(R.color.color_999999));
            exchangeButton.setEnabled(false);
        }
    }

    @Override
    public void openLoginActivity() {
        Intent intent = LoginActivity.getStartIntent(getActivity());
        // Called by ConvertCallback on status 401 or 20003, and by ErrorConsumer on any error in
        // the user lookup.
        startActivityForResult(intent, 1110);
    }

    @Override
    public void showTeacherWeChat(Order order) {
        // Does nothing unless a listener is attached and the order carries a non-empty order id.
        if (weChatListener != null && order != null && !TextUtils.isEmpty(order.getOrderLid())) {
            weChatListener.addTeacherWeChatFragment(order.getOrderLid());
        }
    }

    public interface WeChatListener {
        void addTeacherWeChatFragment(String orderLid);
    }
}
