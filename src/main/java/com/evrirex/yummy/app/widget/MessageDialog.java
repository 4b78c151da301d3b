package com.evrirex.yummy.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

/**
 * A message with a confirm and an optional cancel button; each closes the dialog and reports its
 * answer.
 */
public class MessageDialog extends Dialog {

    /**
     * This dialog has no input field, so onConfirm receives null.
     */
    public interface Callback {
        void onConfirm(String input);

        void onCancel();
    }

    final Callback callback;
    private final TextView messageText;
    private final TextView cancelText;
    private final TextView confirmText;

    public MessageDialog(Context context, Callback callback) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.callback = callback;
        setContentView(R.layout.dialog_message);
        messageText = findViewById(R.id.tv_content);
        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        cancelText.setOnClickListener(new MessageDialogClickListener(this, false));
        confirmText.setOnClickListener(new MessageDialogClickListener(this, true));
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }

    public void setConfirmText(String text) {
        confirmText.setText(text);
    }

    public void showCancelButton(boolean show) {
        cancelText.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
