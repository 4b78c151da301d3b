/*
 * Checks the profile editor for a registered student: the shown data, a save button disabled until
 * a head photo exists, a refused sensitive Chinese name, and saved names and birthday.
 * pickHeadPhoto plays the album and crop screens by writing PNG bytes where each result points and
 * delivering both results back to the screen. The birthday is set through the picker dialog's
 * three number wheels. Reopening the screen shows that the edits were kept.
 */
package com.evrirex.yummy.app.business.user.modify;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

/**
 * Editing the profile: it shows the registered data; saving needs a head photo (album, crop,
 * upload), refuses a Chinese name with a sensitive word, and keeps the new names and the birthday
 * from the picker.
 */
public class UserInfoModifyActivityTest extends AppTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Test
    public void showsTheProfileAndSavesEditedNamesAndBirthday() throws IOException {
        TestLogin.registeredStudent("13800138031");
        UserInfoModifyActivity modify = open();
        // The names come from registration, and the phone is shown with its middle four digits
        // masked.
        assertEquals("小明", text(modify, R.id.cn_edit_name));
        assertEquals("Amy", text(modify, R.id.edit_name));
        assertEquals("138****8031", text(modify, R.id.phone_number));
        // The birthday label defaults to today's date in the screen's yyyy.MM.dd format.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(modify, R.id.text_birthday));
        View save = modify.findViewById(R.id.save_btn);
        // No head photo yet.
        assertFalse(save.isEnabled());

        pickHeadPhoto(modify);
        // Save becomes enabled only after the cropped photo has been handled, which may take time,
        // so it is polled.
        waitFor(() -> save.isEnabled() ? save : null);

        ((EditText) modify.findViewById(R.id.cn_edit_name)).setText("idiot");
        ShadowToast.reset();
        // The toast record is cleared first, so the wait ends on a toast raised by this save.
        save.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("输入内容包含敏感词，请重新输入", ShadowToast.getTextOfLatestToast());
        // The screen stays open after the sensitive-word refusal.
        assertFalse(modify.isFinishing());

        modify.findViewById(R.id.layout_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The time picker holds one container whose children 0, 1 and 2 are the year, month and
        // day wheels.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(2016);
        ((NumberPicker) wheels.getChildAt(1)).setValue(3);
        ((NumberPicker) wheels.getChildAt(2)).setValue(4);
        picker.findViewById(R.id.btnSubmit).performClick();
        // The month and day are zero-padded in the label, so 3 and 4 show as 03 and 04.
        assertEquals("2016.03.04", text(modify, R.id.text_birthday));
        ((EditText) modify.findViewById(R.id.cn_edit_name)).setText("小刚");
        ((EditText) modify.findViewById(R.id.edit_name)).setText("Ben");
        save.performClick();
        waitFor(() -> modify.isFinishing() ? modify : null);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // Saving also updates the English name held in UserSession.
        assertEquals("Ben", UserSession.getEngName());

        // A new instance loads the profile again, so matching values show that the edits were
        // saved.
        UserInfoModifyActivity again = open();
        assertEquals("小刚", text(again, R.id.cn_edit_name));
        assertEquals("Ben", text(again, R.id.edit_name));
        assertEquals("2016.03.04", text(again, R.id.text_birthday));
    }

    private static UserInfoModifyActivity open() {
        UserInfoModifyActivity modify = Robolectric.buildActivity(UserInfoModifyActivity.class,
                UserInfoModifyActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The content becomes visible after the profile has loaded, so returning earlier would
        // read empty fields.
        View content = modify.findViewById(R.id.scroll_view);
        waitFor(() -> content.getVisibility() == View.VISIBLE ? content : null);
        return modify;
    }

    /** Album, then the system's crop screen, as their results come back to the profile screen. */
    private static void pickHeadPhoto(UserInfoModifyActivity modify) throws IOException {
        // The head photo opens a chooser dialog, and the album entry starts a pick intent for a
        // result.
        modify.findViewById(R.id.head_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_album).performClick();
        Intent album = waitFor(() -> shadowOf(modify).getNextStartedActivityForResult()).intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A small PNG is written to the cache, and its file URI is returned as the picked image.
        File picked = new File(modify.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), PNG);
        shadowOf(modify).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image leads to a crop intent with an output URI; the cropped file is expected
        // under monkey_abc/pic on external storage with that URI's last segment as its name.
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(Environment.getExternalStorageDirectory(), "monkey_abc/pic/" + output.getLastPathSegment());
        // The app is expected to have created the target directory before starting the crop.
        assertTrue(cropped.getParentFile().isDirectory());
        Files.write(cropped.toPath(), PNG);
        // The crop result carries no data intent; only the file written at the output location
        // holds the image.
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
