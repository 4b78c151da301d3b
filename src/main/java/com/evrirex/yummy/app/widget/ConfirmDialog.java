package com.evrirex.yummy.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

/**
 * A text with a cancel and a confirm button. Confirm reports onConfirm, cancel onDismiss; either
 * closes the dialog. The back key does nothing, so one of the two answers is always given.
 */
public class ConfirmDialog extends Dialog {

    /**
     * This dialog has no input field, so onConfirm receives null.
     */
    public interface Listener {
        void onConfirm(String input);

        void onDismiss();
    }

    final Listener listener;
    private final TextView contentText;
    private final TextView cancelText;
    private final TextView confirmText;

    public ConfirmDialog(Context context, Listener listener) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        contentText = findViewById(R.id.tv_content);
        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        cancelText.setOnClickListener(new ConfirmDialogClickListener(this, false));
        confirmText.setOnClickListener(new ConfirmDialogClickListener(this, true));
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }

    public void setConfirmText(String text) {
        confirmText.setText(text);
    }

    public void setCancelVisible(boolean visible) {
        cancelText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
