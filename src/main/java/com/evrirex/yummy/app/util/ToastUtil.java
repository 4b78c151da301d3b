/*
 * Builds and shows short Android toasts. makeUploadToast returns a centered toast with a success
 * or failure icon and a message, without showing it. The other two methods show plain text toasts
 * immediately using the application context.
 */
package com.evrirex.yummy.app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;

public class ToastUtil {
    /**
     * 上传文件结果的提示信息
     *
     * @param context Context
     * @param result  结果
     * @return Toast
     */
    public static Toast makeUploadToast(Context context, boolean result, String message) {
        // Nothing is displayed here; the caller must call show() on the returned toast.
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View uploadView = inflater.inflate(R.layout.toast_layout_upload, null);
        ImageView imageIcon = uploadView.findViewById(R.id.image_icon);
        TextView messageText = uploadView.findViewById(R.id.message_text);
        int imageIconId;
        // On failure, the icon width is set to the dp_18 dimension before the error icon is
        // applied. On success, the layout's own width is kept.
        if (!result) {
            imageIconId = R.mipmap.upload_error;
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageIcon.getLayoutParams();
            imageParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_18);
            imageIcon.setLayoutParams(imageParams);
        } else {
            imageIconId = R.mipmap.upload_success;
        }
        imageIcon.setImageResource(imageIconId);
        messageText.setText(message);
        toast.setView(uploadView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    public static void showToast(String text) {
        // The application instance is used, so callers need no Activity. The call must still run
        // on a thread with a Looper.
        Toast.makeText(YMApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenteredToast(String text) {
        // Works like showToast, but the toast is centered with zero offsets.
        Toast toast = Toast.makeText(YMApplication.getInstance(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
