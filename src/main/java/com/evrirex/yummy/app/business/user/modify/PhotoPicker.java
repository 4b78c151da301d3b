package com.evrirex.yummy.app.business.user.modify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system screens that supply a head photo: the camera, the album and the crop screen.
 * Each result comes back to the activity's onActivityResult under the request codes below.
 */
public class PhotoPicker {

    /**
     * The camera result; the photo is then in the file passed to openCamera.
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * The album result; the picked image's Uri is the result data.
     */
    public static final int REQUEST_ALBUM = 2;
    /**
     * The crop result; the cropped image is then in the file passed to cropImage.
     */
    public static final int REQUEST_CROP = 3;

    /**
     * Side of the square crop, in pixels.
     */
    private static final int CROP_SIZE = 300;

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The camera writes the full-size photo into photoFile, so the result data is not needed.
     */
    public static void openCamera(Activity activity, File photoFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = FileUriHelper.getFileUri(activity, photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera app writes through the Uri, so it needs write access on API 24 and above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Crops the image at source to a square and writes it as a JPEG into outputFile.
     */
    public static void cropImage(Activity activity, Uri source, File outputFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        FileUriHelper.setIntentDataAndFlags(activity, intent, "image/*", source, true);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        // The image goes to the file, not back in the result, which would be too large.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getFileUri(activity, outputFile));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
