/*
 * Centered dialog that asks the reader whether to leave the book, showing how many pages remain.
 * Its stay and leave buttons go through StayClickListener and LeaveClickListener to the
 * LeaveDialogCallback given at construction. The content view is set in the constructor, so the
 * buttons exist when onCreate looks them up by id.
 */
package com.evrirex.yummy.app.business.book.read;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

@Instrumented
public class LeaveBookDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Package-private so the button listener classes can reach it. When it is null, both buttons
     * only run the analytics hooks.
     */
    LeaveDialogCallback listener;
    /**
     * Number of unread pages, inserted into the residue_page_size format string.
     */
    private int residueSize;

    public LeaveBookDialog(Context context, int residueSize, LeaveDialogCallback listener) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.residueSize = residueSize;
        this.listener = listener;
        this.setContentView(R.layout.dialog_read_book_leave);

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only runs the analytics hooks; the two buttons have their own listeners, set in
        // onCreate.
        MethodInfo.onClickEventEnter(v, LeaveBookDialog.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Writing the attributes back is what applies the centered gravity to the window.
        dialogWindow.setAttributes(lp);
        TextView tvStay = findViewById(R.id.tv_book_dialog_stay);
        TextView tvLeave = findViewById(R.id.tv_book_dialog_leave);
        TextView tvMessage = findViewById(R.id.tv_book_dialog_message);
        tvMessage.setText(context.getString(R.string.residue_page_size, residueSize));
        tvStay.setOnClickListener(new StayClickListener(this));
        tvLeave.setOnClickListener(new LeaveClickListener(this));
    }

    /**
     * Implemented by the host. After onClickLeaveBtn the dialog also runs its back action, while
     * after onClickStayBtn dismissing is left to the callback.
     */
    public interface LeaveDialogCallback {
        void onClickStayBtn();

        void onClickLeaveBtn();
    }
}
