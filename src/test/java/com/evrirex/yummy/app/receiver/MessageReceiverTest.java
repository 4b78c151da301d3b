package com.evrirex.yummy.app.receiver;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.business.login.LoginActivity;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Push: the token the device got from the push service at the start is bound to the student on
 * the server when a registered student logs in, and a message the push service hands over reaches
 * the app's MessageReceiver.
 */
public class MessageReceiverTest extends AppTest {

    @Test
    public void theStartsTokenIsBoundAtLoginAndAPushedMessageArrives() {
        Context app = RuntimeEnvironment.getApplication();
        String token = waitFor(() -> XGPushConfig.getToken(app).isEmpty() ? null : XGPushConfig.getToken(app));
        String lid = TestLogin.registeredStudent("13800138096");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(app)).setup().get();
        TestLogin.typeCode(login, TestLogin.requestSmsCode(login, "13800138096"));
        String bound = "[PUSH] token=" + token + " user=" + lid;
        waitFor(() -> backendLog().contains(bound) ? bound : null);

        Host.push("Class today", "Your class starts at 19:00", "{\"tab\":\"1\"}");
        // The receiver writes what it got to the app's log.
        String got = "onTextMessage message:XGPushTextMessage [title=Class today, content=Your class starts at 19:00";
        File[] days = new File(YMApplication.getLogPath()).listFiles();
        assertTrue(days != null && Arrays.stream(days).anyMatch(day -> read(day.toPath()).contains(got)));
    }

    private static String backendLog() {
        return read(Backend.log());
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
