/*
 * Shows the teacher to add on WeChat after a redeemed order and polls until the teacher is known.
 * onActivityCreated reads the order id from the arguments, shows the loading layout and asks the
 * presenter for attempt 1. Results come back through showTeacher. A teacher fills in the teacher
 * layout. A null teacher posts a ShowTeacherRetryTask 200 ms later, until attempt 15 ends on the
 * no-teacher layout. The stored teacher is what the copy button works from, and the other two
 * buttons pass the order id to the host activity's ExchangeAddressListener.
 */
package com.evrirex.yummy.app.business.user.exchange.teacherwechat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Teacher;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.widget.LoadingBallView;

import org.json.JSONObject;

/**
 * 添加辅导老师微信Fragment
 *
 */
@Instrumented
public class TeacherWechatFragment extends MVPBaseFragment<TeacherWechatView, TeacherWechatPresenter> implements
    TeacherWechatView,
    View.OnClickListener {

    private static final String CLASS_NAME = "com.evrirex.yummy.app.business.user.exchange.d.d";

    /**
     * Bundle key under which newInstance stores the order id and onActivityCreated reads it back.
     */
    public static String ORDER_ID_KEY = "orderId";

    /**
     * Implemented by the host activity to move on to the address step for an order. It is captured
     * in onAttach and cleared in onDetach.
     */
    public interface ExchangeAddressListener{

        void addExchangeAddressFragment(String orderId);
    }

    private RelativeLayout teacherWechatLayout;

    private ImageView wechatAvatarImage;
    private ImageView wechatQrCodeImage;
    private TextView wechatTipText;
    private TextView wechatNumText;
    private TextView alsoAddTeacherText;
    private TextView copyWechatNumText;

    //暂无辅导老师
    private RelativeLayout noTeacherLayout;
    private TextView jumpOverText;

    private RelativeLayout loadingLayout; //加载中布局

    /**
     * Last non-null teacher given to showTeacher. Until one arrives it is null, and the copy click
     * then only enables the add button.
     */
    private Teacher teacher;              //微信号老师
    /**
     * Package-private so ShowTeacherRetryTask can read it when it requests again.
     */
    String orderId;                       //订单ID
    private IWXAPI wxApi;

    private LoadingBallView loadingBallView;

    private ExchangeAddressListener listener;

    /**
     * The order id goes into the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static TeacherWechatFragment newInstance(String orderId){
        Bundle args = new Bundle();
        args.putString(ORDER_ID_KEY, orderId);
        TeacherWechatFragment fragment = new TeacherWechatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TeacherWechatFragment() {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        Bundle args = getArguments();
        if(null != args) {
            orderId = args.getString(ORDER_ID_KEY);
        }
        // Loading starts only with a presenter and a non-empty order id; otherwise the screen
        // stays as inflated. Numbering starts at 1, so the limit check in showTeacher allows at
        // most 15 requests.
        if (null != presenter && !TextUtils.isEmpty(orderId)) {
            showLoading();
            presenter.loadTeacherWechat(orderId, 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves it null, and the two buttons that use
        // it then only send their tracking event.
        if (context instanceof ExchangeAddressListener) {
            listener = (ExchangeAddressListener) context;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This enter call must be matched on every path by trackViewOnClick and onClickEventEnd,
        // which is why each early return repeats both calls.
        MethodInfo.onClickEventEnter(v, TeacherWechatFragment.class);
        switch (v.getId()){
            case R.id.alsoAddTeacherTV:
                // Without an order id there is nothing to pass on, so the click ends without the
                // tracking event.
                if (TextUtils.isEmpty(orderId)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (listener != null) {
                    listener.addExchangeAddressFragment(orderId);
                    YMLog.actionInfo("ExchangeCode", "clickAlsoAddTeacherWechatBtn", "className--{}*orderLid--{}",
                            CLASS_NAME, orderId);
                }
                // Tracking failures are caught and ignored so they never interrupt the click.
                try {
                    StatisticsUtil.trackEvent("redeemAddTeacherClick");
                } catch (Exception ex) {

                }
                break;
            case R.id.copyTeacherWechatNumTV:
                // This runs before the teacher check, so tapping copy enables the add button even
                // when no teacher has arrived yet.
                updateAddButtonState(true);
                if (null == teacher){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // An empty number only shows a toast. copyToClipboard then returns without
                // copying, but WeChat is still opened below.
                if (TextUtils.isEmpty(teacher.getTeacherWeChat())) {
                    Toast.makeText(getActivity(), R.string.wechat_num_empty, Toast.LENGTH_LONG).show();
                }
                copyToClipboard(teacher.getTeacherWeChat());
                int opent = openWeChatApp();
                try {
                    JSONObject object = new JSONObject();
                    // With openWeChatApp's results, 0 (not installed) gives install 0 and can_skip
                    // 0, 1 (opened) gives install 1 and can_skip 1, and 2 (open failed) gives
                    // install 1 and can_skip 0.
                    object.put("install", opent == 0 ? 0:1);
                    object.put("can_skip", opent == 1 ? 1:0);
                    StatisticsUtil.trackEvent("redeemCopyWechatClick", object);
                } catch (Exception ex) {

                }
                YMLog.actionInfo("ExchangeCode", "clickCopyTeacherWechatBtn", "className--{}*isInstallWechat--{}",
                    CLASS_NAME, opent == 0 ? false : true);
                break;
            case R.id.jumpOverTV:
                if (TextUtils.isEmpty(orderId)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    MethodInfo.onClickEventEnd();
                    return;
                }
                if (listener != null) {
                    listener.addExchangeAddressFragment(orderId);
                }
                try {
                    StatisticsUtil.trackEvent("redeemSkipClick");
                } catch (Exception ex) {

                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container. Every view the other methods
        // use is looked up here, so they depend on onCreateView having run.
        View view = inflater.inflate(R.layout.fragment_add_teacher_wechat, container, false);

        alsoAddTeacherText = (TextView)view.findViewById(R.id.alsoAddTeacherTV);

        wechatAvatarImage = (ImageView) view.findViewById(R.id.wechatAvatarIV);
        wechatQrCodeImage = (ImageView) view.findViewById(R.id.wechatQRCodeIV);

        wechatTipText = (TextView)view.findViewById(R.id.wechatTipTV);
        wechatNumText = (TextView)view.findViewById(R.id.wechatNumTV);
        copyWechatNumText = (TextView)view.findViewById(R.id.copyTeacherWechatNumTV);

        // The add button starts disabled and greyed, and only the copy click enables it.
        updateAddButtonState(false);

        alsoAddTeacherText.setOnClickListener(this);
        copyWechatNumText.setOnClickListener(this);

        noTeacherLayout = (RelativeLayout) view.findViewById(R.id.noTeacherWechatRL);
        jumpOverText = (TextView) view.findViewById(R.id.jumpOverTV);
        jumpOverText.setOnClickListener(this);

        teacherWechatLayout = (RelativeLayout) view.findViewById(R.id.teacherWechatRL);

        loadingBallView = (LoadingBallView) view.findViewById(R.id.mLoadingBallView);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loadingRL);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the detached host.
        listener = null;
    }

    private void showLoading() {
        // loadingLayout is used without a null check, unlike the ball view.
        loadingLayout.setVisibility(View.VISIBLE);
        if (null != loadingBallView) {
            loadingBallView.startAnimation();
        }
    }

    private void hideLoading() {
        if (null != loadingBallView) {
            loadingBallView.stopAnimation();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void openLoginActivity() {
        // Both the presenter's error handler and the callback's 401 and 20003 branch reach this,
        // using request code 0x456.
        startActivityForResult(LoginActivity.getStartIntent(getActivity()), 0x456);
    }

    @Override
    protected TeacherWechatPresenter createPresenter() {
        return new TeacherWechatPresenter();
    }

    /**
     * i is the attempt number of the request that produced this result.
     */
    @Override
    public void showTeacher(Teacher teacher, int i) {
        if (teacher != null) {
            this.teacher = teacher;
            // Each field is set only when its value is non-empty, so a missing value leaves
            // whatever the view already showed.
            if (!TextUtils.isEmpty(teacher.getTeacherProfilePhoto())) {
                ImageLoader.loadImage((Fragment) this,
                        teacher.getTeacherProfilePhoto(),
                        (float) getResources().getDimensionPixelOffset(R.dimen.dp_40),
                        wechatAvatarImage);
            }
            if (!TextUtils.isEmpty(teacher.getTeacherQrCode())) {
                ImageLoader.loadImage(this, teacher.getTeacherQrCode(), wechatQrCodeImage);
            }
            if (!TextUtils.isEmpty(teacher.getIntroduce())) {
                wechatTipText.setText(Html.fromHtml(teacher.getIntroduce()));
            }
            if (!TextUtils.isEmpty(teacher.getTeacherWeChat())) {
                wechatNumText.setText("老师微信号 " + teacher.getTeacherWeChat());
            }

            // Switches to the teacher layout. loadingLayout is hidden both here and again inside
            // hideLoading, which also stops the animation.
            teacherWechatLayout.setVisibility(View.VISIBLE);
            noTeacherLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            hideLoading();
            try {
                StatisticsUtil.trackEvent("redeemShowTeacherStatus");
            } catch (Exception e) {

            }
        } else {
            // i < 15 重复请求
            if(i < 15){
                // The no-argument Handler binds to the current thread's looper. Results are
                // delivered on the main thread, so the retry runs there too.
                Handler handler = new Handler();
                // The posted task holds this fragment until it runs.
                handler.postDelayed(new ShowTeacherRetryTask(this, i), 200L);
            } else {
                hideLoading();
                teacherWechatLayout.setVisibility(View.GONE);
                noTeacherLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                try {
                    StatisticsUtil.trackEvent("redeemEmptyTeacherStatus");
                } catch (Exception e) {

                }
            }
        }
    }

    private void copyToClipboard(String text) {
        // Empty text is ignored. The clip is labelled with the app name.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) YMApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.app_name), text);
        clipboardManager.setPrimaryClip(clipData);

    }

    /**
     * Public. It is called with false from onCreateView and with true from the copy click, and the
     * background, text colour and enabled state always change together.
     */
    public void updateAddButtonState(boolean enableAdd) {
        if (enableAdd) {
            alsoAddTeacherText.setBackgroundResource(R.drawable.shape_ffe34b_26);
            alsoAddTeacherText.setTextColor(getResources().getColor(R.color.color_222222));
        } else {
            alsoAddTeacherText.setBackgroundResource(R.drawable.shape_f1f1f1_26);
            alsoAddTeacherText.setTextColor(getResources().getColor(R.color.color_999999));
        }
        alsoAddTeacherText.setEnabled(enableAdd);

    }

    /**
     * Returns 0 when WeChat is not installed, after showing a toast. It returns 1 when openWXApp
     * succeeds and 2 when it reports failure.
     */
    private int openWeChatApp() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(getActivity(), R.string.no_install_weixin, Toast.LENGTH_SHORT).show();
            return 0;
        }
        return wxApi.openWXApp() ? 1 : 2; //是否打开微信
    }
}
