/*
 * Base fragment that adds loading-dialog and error-toast handling and reports resume,
 * visibility-hint, hidden-state and view-creation events to the Sensors Data tracker. It turns
 * lifecycle calls and setUserVisibleHint into two hooks: onFirstVisible and onVisible. The
 * viewCreated and firstResumed flags track whether the view exists and whether the first visible
 * call has happened, and they decide which hook a resume or a hint change fires.
 */
package com.evrirex.yummy.app.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * At most one dialog; showing a new one dismisses the old.
     */
    private LoadingDialog progressDialog;
    /**
     * 是否创建过视图，视图没有创建时，setUserVisibleHint先于onCreateView之前执行，这中情况不多执行onVisible（）
     */
    private boolean viewCreated = false;
    /**
     * 第一次显示作了标记
     */
    private boolean firstResumed = false;

    @Override
    public void showProgressDialog() {
        // Shows the dialog with the app's default loading string.
        showProgressDialog2(getString(R.string.loading));
    }

    public void showProgressDialog2(String msg) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.setMessage(msg);
        progressDialog.show();
    }


    @Override
    public void dismissProgressDialog() {
        // Unlike the activity version, this dismisses and nulls the dialog whether or not it is
        // showing.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set in onActivityCreated, which runs after onCreateView and onViewCreated, so a hint
        // arriving before this point is not treated as the first display.
        this.viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        // Resetting lets the same instance fire onFirstVisible again if it is created anew.
        this.firstResumed = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
    }

    /**
     * If you want to listen for visible to the user, override the method and listen yourself.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The first resume always fires onFirstVisible, whatever the hint. Later resumes fire
        // onVisible only while getUserVisibleHint is true.
        if (!this.firstResumed) {
            this.firstResumed = true;
            onFirstVisible();
        } else if (getUserVisibleHint()) {
            onVisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment becomes visible after its view exists but before its first resume,
        // firstResumed turns true here. The next onResume then takes the else branch, so
        // onFirstVisible does not run for this instance.
        if (isVisibleToUser && !firstResumed && viewCreated) {
            firstResumed = true;
        }
        // onVisible can fire here and again on the next resume, so overrides should tolerate
        // repeated calls.
        if (isVisibleToUser && firstResumed) {
            onVisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 当前fragment第一次onResume时调用
     */
    protected void onFirstVisible() {

    }

    /**
     * 当fragment再次可见时调用：非首次onResume且getUserVisibleHint()为true，
     * 或者{@link #setUserVisibleHint(boolean)}设置为可见之后
     * 初始化UI或者初始化数据的操作，建议在{@link #onFirstVisible()}
     */
    protected void onVisible() {

    }

    /**
     * Empty hook for subclasses to reload their content.
     */
    public void onRefresh() {

    }

    @Override
    public void showError(int code, String errorMsg) {
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
