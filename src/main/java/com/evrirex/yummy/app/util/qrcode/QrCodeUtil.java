/*
 * Builds a square QR code bitmap with a logo pasted into its centre, using ZXing for the encoding
 * and an Android Bitmap for the output. The logo is scaled to a square one fifth of the side. Each
 * pixel is then either taken from the logo or drawn black or white from the encoded matrix.
 */
package com.evrirex.yummy.app.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * @param content 二维码内容
     * @param sizeInPx 二维码大小
     * @param logo logo bitmap
     */
    public static Bitmap createQrCodeWithLogo(String content, int sizeInPx, Bitmap logo) {
        try {
            int logoSize;
            logoSize = sizeInPx / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is ZXing's highest error correction, leaving the most redundancy for modules
            // hidden under the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, sizeInPx, sizeInPx, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int halfW = width/2;
            int halfH = height/2;
            Matrix m1 = new Matrix();
            // Scales the logo to exactly 2 × logoSize on each side; for example, sizeInPx 300
            // gives logoSize 30 and a 60 × 60 logo.
            m1.setScale(logoSize*2f / logo.getWidth(), logoSize*2f / logo.getHeight());
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m1, false);

            int[] pixels = new int[sizeInPx * sizeInPx];
            for (int y = 0; y < sizeInPx; y++) {
                for (int x = 0; x < sizeInPx; x++) {

                    // The bounds are strict: for sizeInPx 300 and a 300-wide matrix the centre is
                    // 150, so x runs from 121 to 179 and maps to logo columns 1 to 59.
                    if (x > halfW - logoSize&& x < halfW + logoSize && y > halfH - logoSize
                            && y < halfH + logoSize) {
                        pixels[y * sizeInPx + x] = logo.getPixel(x-halfW+logoSize, y-halfH+logoSize);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * sizeInPx + x] = 0xff000000;
                        }else {
                            pixels[y * sizeInPx + x] = 0xffffffff;
                        }
                    }

                }

            }

            Bitmap bitmap = Bitmap.createBitmap(sizeInPx, sizeInPx,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, sizeInPx, 0, 0, sizeInPx, sizeInPx);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
