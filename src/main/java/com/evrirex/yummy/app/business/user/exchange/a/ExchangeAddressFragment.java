/*
 * Lets the user pick or add a shipping address for an order and submit it. The host passes an
 * order id through newInstance. After the activity is created, the fragment asks its presenter for
 * the address list, and the answer decides whether tapping the prompt opens the address list or
 * the add-address screen. Results from those screens set the selected address and the commit
 * button's state. Commit sends the address with the order id, and a successful update swaps the
 * form for a success panel and notifies the host through Listener.
 */
package com.evrirex.yummy.app.business.user.exchange.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BasePresenter;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.business.user.address.AddressEditActivity;
import com.evrirex.yummy.app.business.user.address.AddressListActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.util.DeviceUtil;
import com.evrirex.yummy.app.util.StatisticsUtil;

import java.util.List;

@Instrumented
public class ExchangeAddressFragment extends MVPBaseFragment<ExchangeAddressView, ExchangeAddressPresenter>
        implements ExchangeAddressView, View.OnClickListener {

    /**
     * Written as the className value in this fragment's log lines.
     */
    public static String logClassName = "c";
    /**
     * Argument key for the order id, written in newInstance and read in onActivityCreated.
     */
    public static String orderIdKey = "orderId";

    private TextView commitButton;
    private RelativeLayout bottomLayout;
    private TextView tipView;
    private TextView selectAddressView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private RelativeLayout addressLayout;
    /**
     * Null until onActivityCreated reads the arguments; commit does nothing while it is empty.
     */
    private String orderId;
    /**
     * The address to submit; null means nothing is chosen, which keeps the commit button disabled.
     */
    private AddressListModel selectedAddress;
    /**
     * Set by onAddressList; it is false before the list arrives, so an early tap opens the
     * add-address screen.
     */
    private boolean hasAddresses;
    private View shadowView;
    private RelativeLayout successLayout;
    private TextView goMyCourseView;

    /**
     * Host callback, set only when the attached context implements Listener and cleared on detach.
     */
    private Listener listener;

    /**
     * Implemented by the host context; onUpdateSuccess calls exchangeSuccess, and the goMyCourseTV
     * tap calls goMyCourse.
     */
    public interface Listener {

        void goMyCourse();


        /**
         * 兑换成功
         */
        void exchangeSuccess();
    }

    public ExchangeAddressFragment() {
        // Required empty public constructor
    }

    /**
     * Stores orderId in the arguments bundle so Android restores it with the fragment; it is read
     * back in onActivityCreated, not here.
     */
    public static ExchangeAddressFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString(orderIdKey, orderId);
        ExchangeAddressFragment fragment = new ExchangeAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Listener leaves listener null, so both listener calls are
        // guarded.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exchange_address, container, false);
        commitButton = view.findViewById(R.id.commitTV);
        bottomLayout = view.findViewById(R.id.bottomRL);
        tipView = view.findViewById(R.id.exchange_address_tipTV);
        selectAddressView = view.findViewById(R.id.selectAddressTV);
        nameView = view.findViewById(R.id.nameTV);
        phoneView = view.findViewById(R.id.phoneTV);
        addressView = view.findViewById(R.id.addressTV);
        addressLayout = view.findViewById(R.id.addressRL);
        // All four click targets are handled in onClick, switched on view id.
        selectAddressView.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        shadowView = view.findViewById(R.id.shadowView);
        successLayout = view.findViewById(R.id.successRL);
        goMyCourseView = view.findViewById(R.id.goMyCourseTV);
        goMyCourseView.setOnClickListener(this);
        return view;
    }

    public void updateCommitButton() {
        // Enabled only for an address with a non-empty lid; for example, a selection whose
        // getLid() returns "" keeps the button grey and disabled.
        boolean enable = selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getLid());
        if (enable) {
            commitButton.setBackgroundResource(R.drawable.shape_ffe34b_26);
            commitButton.setTextColor(getResources().getColor(R.color.color_222222));
            commitButton.setEnabled(true);
        } else {
            commitButton.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            commitButton.setTextColor(getResources().getColor(R.color.color_999999));
            commitButton.setEnabled(false);
        }
    }

    @Override
    protected ExchangeAddressPresenter createPresenter() {
        return new ExchangeAddressPresenter();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called before any address is chosen, so the button starts disabled.
        updateCommitButton();
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString(orderIdKey);
        }
        // The presenter is held as BasePresenter and cast back for loadAddressList; a null
        // presenter skips the list load.
        BasePresenter presenter = this.presenter;
        if (presenter != null) {
            ((ExchangeAddressPresenter) presenter).loadAddressList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002: address list screen, 1003: address edit screen
        if (requestCode == 1002) {
            // type only labels the log line: no (cancelled or other result), select or delete.
            String type = "no";
            if (resultCode == Activity.RESULT_OK) {
                type = "select";
                if (data != null) {
                    // The list screen returns its choice under this extra; a missing extra leaves
                    // the previous selection in place.
                    AddressListModel selected = data.getParcelableExtra("address_list_result");
                    if (selected != null) {
                        // Swaps the prompt for the filled address card and re-evaluates the commit
                        // button.
                        selectedAddress = selected;
                        addressLayout.setVisibility(View.VISIBLE);
                        selectAddressView.setVisibility(View.GONE);
                        nameView.setText(selected.getAddresseeName());
                        phoneView.setText(selected.getMobile());
                        addressView.setText(selected.getFullAddress());
                        updateCommitButton();
                    }
                }
            } else if (resultCode == 1000) {
                // the selected address was deleted
                type = "delete";
                // Clearing the selection and texts brings back the empty prompt and disables
                // commit.
                selectedAddress = null;
                addressLayout.setVisibility(View.GONE);
                selectAddressView.setVisibility(View.VISIBLE);
                nameView.setText("");
                phoneView.setText("");
                addressView.setText("");
                updateCommitButton();
            }
            // Logs every result from the list screen, with the selected lid or a placeholder.
            YMLog.actionInfo("ExchangeCode", "selectAddressCallback", "className--{}*type--{}*addressId--{}",
                    logClassName, type, selectedAddress != null ? selectedAddress.getLid() : "address empty");
        } else if (requestCode == 1003) {
            String type = "no";
            if (resultCode == Activity.RESULT_OK) {
                type = "add";
                if (data != null) {
                    // The edit screen returns the new address under its own extra key, and it
                    // becomes the selection just like a list choice.
                    AddressListModel selected = data.getParcelableExtra("address_edit_result_data");
                    if (selected != null) {
                        selectedAddress = selected;
                        addressLayout.setVisibility(View.VISIBLE);
                        selectAddressView.setVisibility(View.GONE);
                        nameView.setText(selected.getAddresseeName());
                        phoneView.setText(selected.getMobile());
                        addressView.setText(selected.getFullAddress());
                        updateCommitButton();
                    }
                }
            }
            YMLog.actionInfo("ExchangeCode", "selectAddressCallback", "className--{}*type--{}*addressId--{}",
                    logClassName, type, selectedAddress != null ? selectedAddress.getLid() : "address empty");
        }

    }

    @Override
    public void onAddressList(List<AddressListModel> addressList) {
        // A null or empty list counts as no addresses, so the prompt offers adding one instead of
        // selecting.
        if (addressList != null && addressList.size() > 0) {
            hasAddresses = true;
            selectAddressView.setText(R.string.select_address_tip);
        } else {
            hasAddresses = false;
            selectAddressView.setText(R.string.add_address_tip);
        }
        // The prompt is shown once the list answer arrives, whatever its size.
        selectAddressView.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every way out of onClick must close the tracking pair opened here and report the click,
        // which is why each early return repeats the two calls from the end.
        MethodInfo.onClickEventEnter(view, ExchangeAddressFragment.class);
        switch (view.getId()) {
            case R.id.selectAddressTV:
                if (hasAddresses) {
                    // Passes the current lid, or null, into the list screen's start intent; its
                    // result arrives in onActivityResult as 1002.
                    startActivityForResult(AddressListActivity.getStartIntent(getActivity(),
                            false, null, selectedAddress != null ? selectedAddress.getLid() : null),
                            1002);
                    YMLog.actionInfo("ExchangeCode", "clickSelectAddressBtn", "className--{}*type--{}",
                            logClassName, "select");
                } else {
                    // With no saved addresses, the add-address screen opens instead; its result
                    // comes back as 1003.
                    startActivityForResult(AddressEditActivity.getStartIntent(getActivity(),
                            0, null, false, null), 1003);
                    YMLog.actionInfo("ExchangeCode", "clickSelectAddressBtn", "className--{}*type--{}",
                            logClassName, "add");
                }
                break;
            case R.id.addressRL:
                // Tapping the filled address card always opens the list, whatever hasAddresses
                // holds.
                startActivityForResult(AddressListActivity.getStartIntent(getActivity(),
                        false, null, selectedAddress != null ? selectedAddress.getLid() : null),
                        1002);
                YMLog.actionInfo("ExchangeCode", "clickSelectAddressBtn", "className--{}*type--{}",
                        logClassName, "reselect");
                break;
            case R.id.commitTV:
                // Checks run in order: network, then a selection, then an order id. Failing any
                // one returns without a request, and only the network case tells the user.
                if (!DeviceUtil.isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (selectedAddress == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (TextUtils.isEmpty(orderId)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Cast back as in onActivityCreated; the address fields, order id and type 1 go to
                // submitAddress, and success comes back through onUpdateSuccess.
                BasePresenter presenter = this.presenter;
                if (presenter != null) {
                    ((ExchangeAddressPresenter) presenter).submitAddress(selectedAddress.getAddresseeName(),
                            selectedAddress.getCityCode(), selectedAddress.getDetailedAddress(),
                            selectedAddress.getDistrictCode(), selectedAddress.getLid(),
                            selectedAddress.getMobile(), selectedAddress.getProvinceCode(),
                            orderId, 1);
                    YMLog.actionInfo("ExchangeCode", "clickCommitAddressBtn", "className--{}*orderId--{}*addressId--{}",
                            logClassName, orderId, selectedAddress.getLid());
                }
                break;
            case R.id.goMyCourseTV:
                // Nothing happens or is logged when no host listener is attached.
                if (listener != null) {
                    listener.goMyCourse();
                    YMLog.actionInfo("ExchangeCode", "clickViewMyCourseBtn",
                            "className--{}", logClassName);
                }
                break;
            default:
                break;
        }
        // Reached by every case that breaks out of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the detached host.
        listener = null;
    }

    @Override
    public void onUpdateSuccess() {
        // Hides the whole form (prompt, tip, bottom bar, card and shadow) and shows the success
        // panel, then tells the host.
        selectAddressView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.exchangeSuccess();
        }
        // A failing analytics call is swallowed so it cannot escape this view callback.
        try {
            StatisticsUtil.trackEvent("redeemSubmitAddressStatus");
        } catch (Exception ignored) {

        }
    }

    @Override
    public void openLoginActivity() {
        // Opens login for result with request code 1110; both request callbacks call this for
        // status 401 or 20003, and both error handlers call it for user-lookup errors.
        Intent loginIntent = LoginActivity.getStartIntent(getActivity());
        startActivityForResult(loginIntent, 1110);
    }
}
