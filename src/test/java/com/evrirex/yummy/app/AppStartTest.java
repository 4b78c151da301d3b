/*
 * Starts the app the way the launcher does and follows it: the splash's next started intent builds
 * MainActivity, the consent dialog is found by tag and agreed to, then the bottom tabs and the
 * non-empty home feed are checked, and show prints and saves the screen. Each waitFor supplier
 * returns null while its view or intent is not ready yet.
 */
package com.evrirex.yummy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.main.DisclaimerDialog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.business.splash.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The app's start as its users meet it: the manifest's Application, the launcher's splash, the
 * privacy consent on a clean install, then the main screen with the home feed that the backend
 * replacement serves. Run alone (the README's start command) it prints what the screen shows and
 * saves it as target/start-screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void firstStartAsksConsentThenShowsMainScreenWithHomeFeed() throws IOException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YMApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Robolectric does not start the next activity itself; it only records the intent, which
        // is read back here.
        Intent next = Host.waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity gets the splash's own intent, so any extras the splash set reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        DisclaimerDialog consent = Host.waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        // The dialog's view exists only once the dialog has been shown, so a missing view reads as
        // not ready.
        View agree = Host.waitFor(() -> consent.getView() == null ? null : consent.getView().findViewById(R.id.tv_agree));
        agree.performClick();

        TabLayout tabs = main.findViewById(R.id.mainBottomTabLayout);
        assertEquals(4, tabs.getTabCount());
        // The list counts as ready only when its adapter holds items, so the feed's data has
        // arrived.
        RecyclerView feed = Host.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.rv_home);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        assertTrue(feed.getAdapter().getItemCount() > 0);
        show(main);
    }

    /** Prints the activity in front with the texts it shows, and saves the screen as a PNG. */
    static void show(Activity activity) throws IOException {
        // Running the main looper for a second lets posted work finish before texts are read and
        // the screen drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Activity in front: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        // With the class's w360dp-h640dp-xhdpi qualifiers (density 2) the screen is 720x1280 px;
        // the floor of 1 keeps createBitmap from failing on a root that has no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the build.dir system property, else target relative to the working
        // directory.
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are gathered depth first in child order; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
