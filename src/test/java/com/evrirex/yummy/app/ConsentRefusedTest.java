/*
 * Opens the main screen on a clean start, waits via Host.waitFor for the consent dialog and then
 * its disagree view, and clicks it under a security manager that turns System.exit into an Exit
 * exception carrying the status. The test passes only if that exception leaves the click with
 * status -1.
 */
package com.evrirex.yummy.app;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.business.main.DisclaimerDialog;
import com.evrirex.yummy.app.business.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Refusing the privacy consent on a clean install ends the app, as the code does (System.exit).
 */
public class ConsentRefusedTest extends AppTest {

    @Test
    public void disagreeingWithTheConsentEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, null, "0")).setup().get();
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        // getView() is null until the dialog's view is created, so the supplier returns null and
        // waitFor keeps running the looper.
        View disagree = waitFor(() -> consent.getView() == null ? null : consent.getView().findViewById(R.id.tv_disAgree));
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        try {
            disagree.performClick();
            throw new AssertionError("the app went on after the consent was refused");
        } catch (ExitTrap.Exit exit) {
            assertEquals(-1, exit.status);
        } finally {
            // Restoring the previous manager in finally keeps the trap from catching exits in
            // later tests on the same JVM.
            System.setSecurityManager(previous);
        }
    }

    /** Turns the app's System.exit into an exception, so the test JVM goes on. */
    static final class ExitTrap extends SecurityManager {

        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }

        /**
         * Left empty so every other permission check passes and only exit is intercepted.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }
    }

}
