/*
 * A modal loading dialog with a transparent style, no background dim, a LoadingBallView animation
 * and an optional message line. onCreate builds the content and starts the animation on the first
 * show; show() restarts it on later shows and dismiss() stops it, so it runs only while the dialog
 * is visible. setMessage must be called before the first show, because the text is applied only in
 * onCreate.
 */
package com.evrirex.yummy.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

public class LoadingDialog extends Dialog {

    private String message;

    private LoadingBallView loadingView;
    private TextView messageText;

    public LoadingDialog(Context context) {
        super(context, R.style.Monkey_ENG_Transparent);

        // Only outside touches are blocked; the back key can still cancel, and cancelling goes
        // through dismiss(), which stops the animation.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void show() {
        // onCreate starts the animation on the first show only; restart it on later shows.
        boolean created = loadingView != null;
        super.show();
        if (created) {
            loadingView.startAnimation();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload);
        // A dim amount of 0 keeps the screen behind the dialog from darkening.
        getWindow().setDimAmount(0f);

        loadingView = (LoadingBallView) findViewById(R.id.loading);
        messageText = (TextView) findViewById(R.id.message_text);
        loadingView.startAnimation();

        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
    }
}
