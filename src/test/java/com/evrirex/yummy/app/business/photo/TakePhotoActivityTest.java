package com.evrirex.yummy.app.business.photo;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppStatics;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivityTest;
import com.evrirex.yummy.app.study.Screens;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The class photo that follows a lesson module. Robolectric's device has no camera, so the screen
 * takes its own failure path: it says the camera could not start and keeps the shutter off, while
 * the lesson's card (names, background) is still laid out and the coins go back to the lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TakePhotoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void device() {
        Host.device();
    }

    @After
    public void clearAppStatics() {
        AppStatics.clear();
    }

    @Test
    public void withoutACameraThePhotoScreenSaysSoAndReturnsTheCoins() {
        TestLogin.registeredStudent("13500135001");
        Screens.joinLevel("RC1001", 1);
        CourseDetailActivity lesson = CourseDetailActivityTest.open("sr101", "fd101");
        CourseDetailActivityTest.tap(CourseDetailActivityTest.rows(lesson), 2);
        CourseDetailActivityTest.consent(lesson).findViewById(R.id.tv_confirm).performClick();
        Intent module = shadowOf(lesson).getNextStartedActivityForResult().intent;

        // The AI class module ends with 5 coins and leads on to the class photo.
        shadowOf(lesson).receiveResult(module, Activity.RESULT_OK, new Intent().putExtra("jumpToModuleType", 11)
                .putExtra("addNum", 5).putExtra("scheduleRefLid", "sr101").putExtra("moduleRefLid", "md101a"));
        ShadowActivity.IntentForResult toPhoto = shadowOf(lesson).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), toPhoto.intent.getComponent().getClassName());

        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, toPhoto.intent).setup().get();
        assertEquals("摄像头初始化失败", waitFor(ShadowToast::getTextOfLatestToast));
        assertEquals("Hello!", ((TextView) photo.findViewById(R.id.course_ware_english_name)).getText().toString());
        assertFalse(photo.findViewById(R.id.btn_take_photo).isClickable());
        // The background arrives, but with no camera the shutter stays off.
        waitFor(() -> photo.backgroundBitmap);
        assertFalse(photo.findViewById(R.id.btn_take_photo).isClickable());
        photo.findViewById(R.id.btn_take_photo).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals(5, shadowOf(photo).getResultIntent().getIntExtra("addNum", -1));
    }
}
