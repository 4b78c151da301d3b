package com.garrora.imonkey.lib_usermigration.ui;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.study.Screens;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.garrora.imonkey.lib_usermigration.R;
import com.garrora.imonkey.lib_usermigration.widget.provicer.MigrationHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The user-migration dialog: with the migration stage set in the backend's settings (stage 3,
 * free to move), the main screen's check finds the student picked and not yet moved, and the
 * migration dialog shows over the app; its download button fetches the new app and asks the
 * system to install it.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogActivityTest extends AppTest {

    @After
    public void clearSettings() throws IOException {
        Files.deleteIfExists(Backend.settings());
    }

    @Test
    public void withAStageSetTheMainScreenShowsTheMigrationDialog() throws IOException {
        Files.createDirectories(Backend.settings().getParent());
        Files.write(Backend.settings(), "migration.stage=3\n".getBytes(StandardCharsets.UTF_8));
        TestLogin.registeredStudent("13800138091");
        MainActivity main = Screens.mainOnTab(3);
        Intent migration = waitFor(() -> {
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
                if (DialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        assertTrue(migration.getStringExtra("DialogType"), "freedom".equals(migration.getStringExtra("DialogType")));
        DialogActivity shown = Host.open(migration);
        // The module names the app by its package.
        assertEquals(shown.getPackageName(), MigrationHelper.getAppInfo().packageName);
        // The main screen's new-user coupon dialog may come after it.
        Dialog dialog = waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(shownDialog -> shownDialog.findViewById(R.id.tv_um_dialog_sure) != null).findFirst().orElse(null));
        assertTrue(dialog.isShowing());
        assertTrue(!shown.isFinishing());

        // "立即下载": the new app isn't installed, so its file downloads and the installer is asked.
        dialog.findViewById(R.id.tv_um_dialog_sure).performClick();
        Intent install = waitFor(() -> shadowOf(shown).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(shown.getCacheDir(), "apkDownload/imonkey.apk");
        assertEquals("The new app", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
    }
}
