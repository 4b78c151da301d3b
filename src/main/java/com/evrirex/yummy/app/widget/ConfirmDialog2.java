package com.evrirex.yummy.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;

/**
 * Asks for a permission: a text with a reject and an allow button, each closing the dialog and
 * reporting its answer. The back key does nothing.
 */
public class ConfirmDialog2 extends Dialog {

    public interface Listener {
        void onReject();

        void onAllow();
    }

    final Listener listener;

    public ConfirmDialog2(Context context, String content, String rejectText, String allowText, Listener listener) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm2);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView rejectView = findViewById(R.id.tv_cancel);
        TextView allowView = findViewById(R.id.tv_confirm);
        rejectView.setText(rejectText);
        allowView.setText(allowText);
        rejectView.setOnClickListener(new ConfirmDialog2ClickListener(this, false));
        allowView.setOnClickListener(new ConfirmDialog2ClickListener(this, true));
    }
}
