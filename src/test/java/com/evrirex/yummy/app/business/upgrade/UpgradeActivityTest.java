package com.evrirex.yummy.app.business.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The upgrade dialog when no upgrade is offered (there is no upgrade server): it opens without
 * upgrade info, a download attempt fails and says so, and cancel closes it.
 */
public class UpgradeActivityTest extends AppTest {

    @Test
    public void withNoUpgradeOfferedTheDownloadFailsAndTheDialogCanBeLeft() {
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        TextView start = upgrade.findViewById(R.id.tv_compel);
        assertEquals("马上更新", start.getText().toString());

        start.performClick();
        assertEquals("暂停", start.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("failed", start.getText().toString());
        assertEquals("马上更新", ((TextView) upgrade.findViewById(R.id.tv_confirm)).getText().toString());
        assertFalse(upgrade.isFinishing());

        upgrade.findViewById(R.id.tv_cancel).performClick();
        assertTrue(upgrade.isFinishing());
    }
}
