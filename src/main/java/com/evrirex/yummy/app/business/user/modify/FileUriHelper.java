package com.evrirex.yummy.app.business.user.modify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件 FileUri助手
 *
 */
public class FileUriHelper {
    /**
     * 获取文件的Uri
     *
     * @param activity
     *            上下文
     * @param file
     *            原始文件
     * @return 文件地址
     */
    public static Uri getFileUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".chosehead", file);
        }
        return Uri.fromFile(file);
    }
    
    /**
     * 设置Intent的data和Type属性。
     *
     * @param context 上下文
     * @param intent 相关的intent
     * @param type 类型
     * @param file 文件
     * @param writeAble 是否可写
     */
    public static void setIntentDataAndFlags(Context context, Intent intent, String type, Uri file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(file, type);
            // On API 24 and above, read access is always granted and write access only when
            // writeAble is set. Below 24, no grant is added.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(file, type);
        }
    }
}
