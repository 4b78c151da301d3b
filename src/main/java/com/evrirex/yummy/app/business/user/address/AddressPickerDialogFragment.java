/*
 * Hosts AddressPickerView in a bottom dialog and wires it to an AddressListPresenter. onCreate
 * creates the presenter and attaches this fragment as its view, onCreateView gives the picker the
 * presenter and a select listener, and onDestroy detaches the presenter again. Area lists reaching
 * showAreaList are not applied here but posted to the picker's UI handler, whose callbacks
 * onDismiss clears. The remaining overrides only report lifecycle events to the analytics SDK.
 */
package com.evrirex.yummy.app.business.user.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.AddressInfoBean;

import java.util.List;

public class AddressPickerDialogFragment extends DialogFragment implements AddressPickerDataView {
    private AddressPickerView picker;
    AddressListPresenter presenter;
    AddressPickerView.SelectAddressListener selectListener;

    public void setSelectAddressListener(AddressPickerView.SelectAddressListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; the theme comes from AddressDialog.
        this.setStyle(1, R.style.AddressDialog);
        this.presenter = new AddressListPresenter();
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_address_select, container, false);
        this.picker = (AddressPickerView) view.findViewById(R.id.address_pick);
        if (this.presenter != null) {
            this.picker.setPresenter(this.presenter);
        }
        // A picker that the system brought back has no listener: the edit screen now holding it
        // takes its picks. A listener set after onCreateView does not reach the picker.
        if (this.selectListener == null) {
            // Throws ClassCastException if the host is not an AddressEditActivity, so a fragment
            // without a listener can only live in that screen.
            AddressEditActivity activity = (AddressEditActivity) requireActivity();
            activity.progressDialog2 = this;
            this.selectListener = new AddressPickerCallback(new AddressPickerOpener(activity));
        }
        this.picker.setSelectAddressListener(this.selectListener);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate; the area observer null-checks presenter.getView()
        // before using it.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.picker != null) {
            this.picker.clearHandlerCallbacks();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT and 80 is Gravity.BOTTOM, giving a full-width panel of height dp_354
        // pinned to the bottom of the screen.
        params.width = -1;
        params.height = this.getResources().getDimensionPixelSize(R.dimen.dp_354);
        params.gravity = 80;
        window.setAttributes(params);
    }

    @Override
    public void showAreaList(int areaLevel, List<AddressInfoBean> infoDatas) {
        // Needs picker, so this works only after onCreateView. The list travels in message 105
        // with the level in arg1 and the list in obj, the form AddressPickerHandler reads, so the
        // adapter is changed on that handler's thread; with no handler the list is dropped.
        Handler uiHandler = this.picker.getUiHandler();
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage(105, areaLevel, 0, infoDatas);
            uiHandler.sendMessage(msg);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
