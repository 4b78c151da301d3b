/*
 * Shows a centred dialog for one locked book and reports which of its three controls was tapped.
 * The book must be set with setBook before the first show, because onCreate reads it to choose the
 * picture and the text. Each tap calls the matching listener method, if there is a listener, and
 * then dismisses the dialog.
 */
package com.evrirex.yummy.app.business.found;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;

@Instrumented
public class BookPopupDialog extends Dialog implements View.OnClickListener {

    private PopupActionListener listener;
    private ImageView popupImage;
    private ImageView closeImage;
    private TextView contentText;

    /**
     * onCreate reads this book's fields, so it must be set before the dialog is first shown.
     */
    public void setBook(BookInfoModel.BookThemeListEntity.BookListEntity book) {
        this.book = book;
    }

    private TextView sureText;
    private BookInfoModel.BookThemeListEntity.BookListEntity book;
    private Context context;


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, BookPopupDialog.class);
        // The listener runs before dismiss, so it is called while the dialog is still showing;
        // taps on any other view only pass through the click tracking calls.
        switch (v.getId()) {
            case R.id.close:
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
                break;
            case R.id.iv:
                if (listener != null) {
                    listener.onImageClick();
                }
                dismiss();
                break;
            case R.id.sureTV:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }


    public BookPopupDialog(Context context, PopupActionListener listener) {
        super(context, R.style.Monkey_ENG_Transparent);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Wrap-content size with centre gravity makes the window as large as its layout and
        // centres it on screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        sureText = (TextView) findViewById(R.id.sureTV);
        contentText = (TextView) findViewById(R.id.content);
        popupImage = (ImageView) findViewById(R.id.iv);
        closeImage = (ImageView) findViewById(R.id.close);
        setCanceledOnTouchOutside(false);

        // A lookStatus of "SystemLock" selects the syetemImgUrl picture and the systemContent
        // text. Any other status, including null, selects exImgUrl and exContent. Both branches
        // use pop_defult as the placeholder and 12dp rounded corners.
        if ("SystemLock".equals(book.lookStatus)) {
            ImageLoader.loadImage(context, book.syetemImgUrl, R.mipmap.pop_defult, context.getResources().getDimensionPixelSize(R.dimen.dp_12), RoundedCornersTransformation.CornerType.ALL, popupImage);
            // Turns each literal backslash-n pair in the text into a real line break.
            contentText.setText(book.systemContent.replace("\\n", "\n"));
        } else {
            ImageLoader.loadImage(context, book.exImgUrl, R.mipmap.pop_defult, context.getResources().getDimensionPixelSize(R.dimen.dp_12), RoundedCornersTransformation.CornerType.ALL, popupImage);
            contentText.setText(book.exContent.replace("\\n", "\n"));
        }
        sureText.setOnClickListener(this);
        popupImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * Receives the dialog's three tap results; each one is called just before the dialog dismisses
     * itself.
     */
    public interface PopupActionListener {
        void onConfirm();

        void onImageClick();

        void onClose();
    }
}
