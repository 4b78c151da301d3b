/*
 * Shows the legal disclaimer as a full-screen dialog fragment in one of two modes, chosen by the
 * model's which value. With 0 it shows the install text with inline links and plain agree and
 * disagree buttons. With 1 it shows the update text with a checkbox that must be ticked before its
 * agree button works. The model arrives as a Parcelable argument read in onCreate, and
 * onActivityCreated styles the window, wires the buttons and then calls bindTitle and bindContent.
 * Agreeing stores the agreeDisclaimer preference, dismisses the dialog and calls the
 * OnAgreeListener; disagreeing or pressing back ends the process.
 */
package com.evrirex.yummy.app.business.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.model.DisclaimerModel;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects its arguments to hold a DisclaimerModel under the key disclaimer_info before it is
 * shown, because onActivityCreated reads model for the expose event without a null check.
 */
public class DisclaimerDialog extends DialogFragment {

    private DisclaimerModel model;
    /**
     * One key listener is created per fragment and handed to a new DelayedKeyListener on every
     * onStart.
     */
    private BackKeyListener keyListener = new BackKeyListener(this);
    /**
     * Optional. The caller sets it before show, and it is called only after the dialog has been
     * dismissed on agree.
     */
    private OnAgreeListener agreeListener;
    /**
     * Main-thread handler created in onActivityCreated, which runs before onStart posts to it.
     */
    private Handler handler;
    private TextView titleView;
    private TextView agreeView;
    private TextView disagreeView;
    /**
     * Scroll container around the content text; only update mode changes its size.
     */
    private ScrollView contentScroll;

    /**
     * Package-private, so only callers in this package can register. A later call replaces the
     * earlier listener.
     */
    void setAgreeListener(OnAgreeListener listener) {
        agreeListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            JSONObject propertyJson = new JSONObject();
            // The expose event sends which as a string, so 0 or 1 becomes "0" or "1".
            propertyJson.put("popup_type", String.valueOf(model.getWhich()));
            StatisticsUtil.trackEvent("legal_popup_expose", propertyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler = new Handler(Looper.getMainLooper());
        // getDialog is non-null here because onCreateDialog has already run. The window is made
        // transparent, centred and padding-free, then sized to match its parent in both
        // directions.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        View view = getView();
        // getView returns the view from onCreateView. If it is null, no button, title or content
        // is bound.
        if (view != null) {
            agreeView = view.findViewById(R.id.tv_agree);
            // Agree runs in this order: log button_type 0, save agreeDisclaimer as true, dismiss,
            // then notify agreeListener. The listener therefore sees the preference already saved.
            agreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject propertyJson = new JSONObject();
                        propertyJson.put("button_type", "0");
                        propertyJson.put("popup_type", model.getWhich());
                        StatisticsUtil.trackEvent("legal_popup_click", propertyJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppPreferences.getInstance().putBoolean("agreeDisclaimer", true);
                    DisclaimerDialog.this.dismiss();
                    if (agreeListener != null) {
                        agreeListener.onAgree();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            disagreeView = view.findViewById(R.id.tv_disAgree);
            // Disagree logs button_type 1 and then ends the whole process with exit status -1
            // instead of only closing the dialog.
            disagreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject propertyJson = new JSONObject();
                        propertyJson.put("button_type", "1");
                        propertyJson.put("popup_type", model.getWhich());
                        StatisticsUtil.trackEvent("legal_popup_click", propertyJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.exit(-1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            titleView = view.findViewById(R.id.tv_disclaimer_title);
            contentScroll = view.findViewById(R.id.sv_disclaimer_content);
            // Title and content are bound only after agreeView and disagreeView are assigned,
            // because the update branch of bindContent hides those views.
            bindTitle(model, titleView);
            TextView contentText = view.findViewById(R.id.tv_disclaimer_content);
            bindContent(model, contentText, view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once per creation. With no bundle, model stays null, and bindTitle
        // and bindContent do nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            model = bundle.getParcelable("disclaimer_info");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.no_padding_Dialog);
        // The fragment library puts the fragment view into the dialog before onActivityCreated,
        // and requesting a feature after content is set throws, so it is requested here.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, and the fragment library then places it into
        // the dialog.
        return inflater.inflate(R.layout.dialog_disclaimer, container, false);
    }

    @Override
    public void onDestroy() {
        keyListener = null;
        super.onDestroy();
    }

    /**
     * Uses the handler from onActivityCreated. Because of the delay, the back key listener is
     * absent for the first 200 milliseconds after each start, and onStop removes it again.
     */
    @Override
    public void onStart() {
        // Attach the key listener after a short delay.
        handler.postDelayed(new DelayedKeyListener(getDialog(), keyListener), 200);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clears any key listener so a stopped dialog no longer reacts to back; the next onStart
        // posts a new attach.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(null);
        }
        super.onStop();
    }

    /**
     * Fills the content for the model's mode. A null model, or a which other than 0 or 1, leaves
     * the content as inflated.
     */
    private void bindContent(final DisclaimerModel model, final TextView contentText, final View view) {
        if (model != null) {
            if (model.getWhich() == 0) {
                DisclaimerModel.InstallBean disclaimerParams = model.getInstall();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Install mode: the whole content is added as plain text, and each key found in it
                // then becomes a clickable, coloured span.
                spannableStringBuilder.append(disclaimerParams.getContent());
                List<DisclaimerModel.InstallBean.KeyArrayBean> keyArrayBeans = disclaimerParams.getKeyArray();
                if (keyArrayBeans != null) {
                    try {
                        for (DisclaimerModel.InstallBean.KeyArrayBean keyArrayBean : keyArrayBeans) {
                            // indexOf finds only the first occurrence of a key. For content Read
                            // the Privacy Policy and key Privacy Policy, i is 9 and l is 23. An
                            // absent key gives -1, which setSpan rejects. That exception, or a
                            // colour string parseColor cannot read, is caught: the dialog is
                            // dismissed, the error is logged and keys after it get no span.
                            int i = spannableStringBuilder.toString().indexOf(keyArrayBean.getKey());
                            int l = i + keyArrayBean.getKey().length();
                            spannableStringBuilder.setSpan(new InstallLinkSpan(this, keyArrayBean), i, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(keyArrayBean.getColor())), i, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        DisclaimerDialog.this.dismiss();
                        YMLog.info("DisclaimerDialog", "spannableStringBuilder.toString().indexOf()= " + e.toString());
                    }
                }
                // LinkMovementMethod lets the click spans receive taps, and the transparent
                // highlight keeps a tapped link from being tinted.
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
                contentText.setHighlightColor(Color.TRANSPARENT);
                contentText.setText(spannableStringBuilder);
            } else if (model.getWhich() == 1) {
                LinearLayout checkboxLayout = view.findViewById(R.id.ll_privacy_checkbox);
                checkboxLayout.setVisibility(View.VISIBLE);
                LinearLayout buttonLayout = view.findViewById(R.id.ll_update_button);
                buttonLayout.setVisibility(View.VISIBLE);
                CheckBox privacyBox = view.findViewById(R.id.cb_privacy);
                TextView privacyText = view.findViewById(R.id.tv_privacy);
                TextView leftButton = view.findViewById(R.id.tv_left);
                TextView rightButton = view.findViewById(R.id.tv_right);
                // The right agree button starts disabled and becomes active only while the
                // checkbox is ticked. Unticking disables it again and restores the grey
                // background.
                rightButton.setEnabled(false);
                rightButton.setClickable(false);
                // Hides the install-mode buttons and title; this is why agreeView and disagreeView
                // must already be bound.
                agreeView.setVisibility(View.GONE);
                disagreeView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                privacyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            rightButton.setEnabled(true);
                            rightButton.setClickable(true);
                            rightButton.setBackgroundResource(R.drawable.shape_ffc52d_26);
                        } else {
                            rightButton.setEnabled(false);
                            rightButton.setClickable(false);
                            rightButton.setBackgroundResource(R.drawable.shape_9b9ea9_26);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    }
                });
                // The left button acts like disagree: it logs button_type 1 and exits the process.
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject propertyJson = new JSONObject();
                            propertyJson.put("button_type", "1");
                            propertyJson.put("popup_type", model.getWhich());
                            StatisticsUtil.trackEvent("legal_popup_click", propertyJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        System.exit(-1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The right button acts like agree: it logs button_type 0, saves the preference,
                // dismisses, then notifies the listener.
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject propertyJson = new JSONObject();
                            propertyJson.put("button_type", "0");
                            propertyJson.put("popup_type", model.getWhich());
                            StatisticsUtil.trackEvent("legal_popup_click", propertyJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppPreferences.getInstance().putBoolean("agreeDisclaimer", true);
                        DisclaimerDialog.this.dismiss();
                        if (agreeListener != null) {
                            agreeListener.onAgree();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                DisclaimerModel.UpdateBean disclaimerParams = model.getUpdate();
                contentText.setText(disclaimerParams.getContent());
                // params is the scroll view's own LayoutParams object, so it must be a
                // LinearLayout.LayoutParams. The listener below changes it and applies it again.
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentScroll.getLayoutParams();
                // The listener stays registered, so every later global layout pass sets the 120 dp
                // top margin again and gives the scroll view the text's current measured height.
                contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        params.topMargin = (int) ViewUtils.dpToPx(getActivity(), 120);
                        params.height = contentText.getMeasuredHeight();
                        contentScroll.setLayoutParams(params);
                    }

                });
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Builds the checkbox line: a fixed four-character prefix, then each key. Every
                // key except the first gets 和 before it and a zero-width space after it.
                spannableStringBuilder.append("我已阅读");
                List<DisclaimerModel.UpdateBean.KeyArrayBeanX> keyArrayBeans = disclaimerParams.getKeyArray();
                for (DisclaimerModel.UpdateBean.KeyArrayBeanX keyArrayBeanX : keyArrayBeans) {
                    // indexOf returns a position below size for any element in the list, so this
                    // test amounts to not being the first entry. For keys Terms and Privacy the
                    // line becomes the prefix, Terms, 和, Privacy and a zero-width space.
                    if ((keyArrayBeans.indexOf(keyArrayBeanX) > 0) && (keyArrayBeans.indexOf(keyArrayBeanX) < keyArrayBeans.size())) {
                        spannableStringBuilder.append("和");
                    }
                    spannableStringBuilder.append(keyArrayBeanX.getKey());
                    if ((keyArrayBeans.indexOf(keyArrayBeanX) > 0) && (keyArrayBeans.indexOf(keyArrayBeanX) < keyArrayBeans.size())) {
                        spannableStringBuilder.append("\u200b");
                    }
                    // This searches from the end of the line built so far, so the spans land on
                    // the key just appended.
                    int i = spannableStringBuilder.toString().lastIndexOf(keyArrayBeanX.getKey());
                    // In that example Terms gets the span from 4 to 9, and Privacy, after the 和 at
                    // 9, gets the span from 10 to 17.
                    int l = i + keyArrayBeanX.getKey().length();
                    // UpdateLinkSpan handles the tap for its key entry, and the colour comes from
                    // that entry's colour string.
                    spannableStringBuilder.setSpan(new UpdateLinkSpan(this, keyArrayBeanX), i, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(keyArrayBeanX.getColor())), i, l, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyText.setHighlightColor(Color.TRANSPARENT);
                privacyText.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * Uses the install title when which is 0 and the update title for any other value. A missing
     * bean gives an empty title, and a null model leaves the text view unchanged.
     */
    private void bindTitle(DisclaimerModel model, TextView titleText) {
        if (model != null) {
            String title = "";
            if (model.getWhich() == 0) {
                if (model.getInstall() != null) {
                    title = model.getInstall().getTitle();
                }
            } else {
                if (model.getUpdate() != null) {
                    title = model.getUpdate().getTitle();
                }
            }
            titleText.setText(title);
        }
    }

    /**
     * These lifecycle overrides call the superclass and then forward the same event to the
     * analytics auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Consumes every key; the back key finishes the host activity and exits the process.
     */
    final static class BackKeyListener implements DialogInterface.OnKeyListener {
        /**
         * Set from the fragment passed to the constructor; it is used only to reach the host
         * activity when back is pressed.
         */
        private DialogFragment fragmentRef;

        BackKeyListener(DialogFragment fragment) {
            fragmentRef = new WeakReference<DialogFragment>(fragment).get();
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back event exits; repeated back events and every other key are
            // swallowed. The host activity, if it still exists, is finished before the process
            // exits with -1.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (fragmentRef != null) {
                    Activity activity = fragmentRef.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                System.exit(-1);
            }
            return true;
        }
    }

    /**
     * Runnable posted from onStart that attaches the key listener to the dialog. The dialog is
     * held weakly, so if it has been collected by the time the post runs, nothing is attached.
     */
    final static class DelayedKeyListener implements Runnable {
        private final WeakReference<Dialog> dialogRef;
        private DialogInterface.OnKeyListener keyListener;

        DelayedKeyListener(Dialog dialog, DialogInterface.OnKeyListener listener) {
            dialogRef = new WeakReference<Dialog>(dialog);
            keyListener = listener;
        }

        @Override
        public void run() {
            Dialog dialog = (Dialog) dialogRef.get();
            if (dialog != null) {
                dialog.setOnKeyListener(keyListener);
            }
        }
    }

    /**
     * Called only on agree, after the preference has been written and the dialog dismissed.
     */
    interface OnAgreeListener {
        void onAgree();
    }
}
