/*
 * Turns a downloaded response body into a JPEG file under DCIM/Camera on external storage and
 * returns the file's path. The whole body is read into memory, decoded to a Bitmap, and compressed
 * at quality 80 into a file named with a random UUID.
 */
package com.evrirex.yummy.app.common.webview;

import android.graphics.Bitmap;
import android.os.Environment;

import com.welvilio.agent.android.engine.external.BitmapFactoryInstrumentation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import okhttp3.ResponseBody;

class SavePhotoMapper implements io.reactivex.functions.Function<ResponseBody, String> {
    final WebViewPresenter presenter;

    SavePhotoMapper(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String apply(ResponseBody respBody) throws Exception {
        byte[] data = respBody.bytes();
        // If the bytes are not a decodable image, raw is null and the compress call below throws
        // inside the try.
        Bitmap raw = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);

        BufferedOutputStream bos = null;
        File pictureFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");//获取照片在本地保存的路径地址
        if (!pictureFolder.exists()) {
            pictureFolder.mkdirs();
        }
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + UUID.randomUUID().toString() + ".jpg";
        File file = new File(filePath);
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));  //创建一个新的文件输出流，file文件存的是图片的保存路径
            raw.compress(Bitmap.CompressFormat.JPEG, 80, bos);      //使用文件输出流保存图片
            bos.flush();
            bos.close();
        } catch (Exception e) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
            file.delete();
            throw e;
        }
        return filePath;
    }
}
