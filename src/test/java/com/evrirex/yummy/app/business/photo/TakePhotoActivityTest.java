package com.evrirex.yummy.app.business.photo;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.aiclass.TestLessons;
import com.evrirex.yummy.app.study.Screens;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The class photo, a module of the lesson: the lesson's card laid over the camera, the child's
 * picture taken, saved to the gallery and offered for sharing.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TakePhotoActivityTest extends AppTest {

    @Test
    public void theClassPhotoIsTakenSavedAndOfferedForSharing() throws InterruptedException {
        TestLogin.registeredStudent("13500135001");
        Screens.joinLevel("RC1001", 1);
        TakePhotoActivity photo = Host.open(TestLessons.tapModule(TestLessons.openLesson("sr101"), "Class Photo"));
        assertEquals("Hello!", ((TextView) photo.findViewById(R.id.course_ware_english_name)).getText().toString());

        // The shutter works once the lesson's background and the camera are there.
        View shutter = waitFor(() -> photo.findViewById(R.id.btn_take_photo).isClickable()
                ? photo.findViewById(R.id.btn_take_photo) : null);
        // A second after the last tap (the screen ignores taps within a second of another, by the wall clock).
        Thread.sleep(1000);
        shutter.performClick();
        // The picture shows on the lesson's card, with its buttons drawn.
        View save = waitFor(() -> photo.shareLayout.getVisibility() == View.VISIBLE
                && photo.findViewById(R.id.btn_take_download).getWidth() > 0 ? photo.findViewById(R.id.btn_take_download) : null);

        ShadowToast.reset();
        save.performClick();
        assertEquals("图片已保存到相册", waitFor(ShadowToast::getTextOfLatestToast));
        photo.findViewById(R.id.btn_take_share).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SharePanelDialog
                && ShadowDialog.getLatestDialog().isShowing() ? Boolean.TRUE : null);
    }
}
