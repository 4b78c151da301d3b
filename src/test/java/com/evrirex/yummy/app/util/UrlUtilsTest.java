package com.evrirex.yummy.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Banner and deep-link targets are split by UrlUtils before the screens read their parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilsTest {

    @Test
    public void parseUrlSplitsPathAndParameters() {
        assertEquals(35, Build.VERSION.SDK_INT);
        UrlUtils.UrlParts parts = UrlUtils.parseUrl("  https://app.example/course?id=12&type=&id=13 ");
        assertEquals("https://app.example/course", parts.path);
        assertEquals("13", parts.params.get("id"));
        assertEquals("", parts.params.get("type"));
    }

    @Test
    public void parseUrlWithoutQueryHasNoParameters() {
        assertNull(UrlUtils.parseUrl("https://app.example/course").params);
        assertNull(UrlUtils.parseUrl("   ").path);
    }
}
