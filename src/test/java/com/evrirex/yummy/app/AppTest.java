package com.evrirex.yummy.app;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test of the app as its users run it, under Robolectric: the backend replacement runs for the
 * test class, the device (Host) is set up before each test, and the app's process-wide
 * singletons are cleared after it, as a new process would start without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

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
}
