package com.evrirex.yummy.app.common.ymjsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.business.aiclass.AIClassConfig;
import com.evrirex.yummy.app.business.aiclass.keyword.KeywordManager;
import com.evrirex.yummy.app.business.aiclass.script.event.H5Event;
import com.evrirex.yummy.app.common.ymjsbridge.common.IWebView;
import com.evrirex.yummy.app.model.VideoClickEventModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware page's channel to the class (YMJsBridge): the injected script defines the native
 * modules, a page prompt runs the named method with its arguments converted (page functions become
 * callbacks answered through window.YMJsBridge.callback), and anything else is answered empty.
 */
public class JsBridgeTest extends AppTest {

    private final List<String> page = new ArrayList<>();
    private final List<String> classCalls = new ArrayList<>();

    @Test
    public void pageCallsReachTheClassAndCallbacksReachThePage() {
        JsBridge bridge = JsBridge.loadModule();
        KeywordManager courseware = new KeywordManager(RuntimeEnvironment.getApplication());
        courseware.setCallback(new ClassRecorder());
        bridge.injectJs(new PageRecorder(), courseware);
        String script = page.get(0);
        assertTrue(script.startsWith("javascript:"));
        assertTrue(script.contains("window.Native={") && script.contains("setNextNode:function"));

        // The page asks for its environment and gets it through its function.
        AIClassConfig.getInstance().setPingInterval("sc101");
        assertEquals("", prompt(bridge, "{\"module\":\"Native\",\"method\":\"getEnvVal\",\"args\":[{\"__callback\":\"cb1\"}]}"));
        String callback = page.get(page.size() - 1);
        assertTrue(callback, callback.startsWith("javascript:window.YMJsBridge.callback('cb1',{"));
        assertTrue(callback, callback.contains("\"lessonLid\":\"sc101\"") && callback.contains("\"OS\":\"Android\""));

        // A finished H5 part names the next node, with the stars it gave (sent as text or number).
        prompt(bridge, "{\"module\":\"Native\",\"method\":\"setNextNode\",\"args\":[{\"targetNodeId\":\"n2r\",\"info\":{\"starCount\":\"3\"}},null]}");
        prompt(bridge, "{\"module\":\"Native\",\"method\":\"setNextNode\",\"args\":[{\"targetNodeId\":\"n3\"}]}");
        assertEquals(List.of("textWithIndex n2r 3", "text n3"), classCalls);

        // Unknown methods and plain prompts change nothing and are answered empty.
        assertEquals("", prompt(bridge, "{\"module\":\"Native\",\"method\":\"noSuchMethod\",\"args\":[]}"));
        assertEquals("", prompt(bridge, "What is your name?"));
        assertEquals(2, classCalls.size());
    }

    private static String prompt(JsBridge bridge, String message) {
        String[] answer = new String[1];
        bridge.callJsPrompt(message, response -> answer[0] = response);
        return answer[0];
    }

    /** The web view as the bridge sees it: what it loads, with posted work run at once. */
    private final class PageRecorder implements IWebView {
        @Override
        public void loadUrl(String url) {
            page.add(url);
        }

        @Override
        public boolean post(Runnable action) {
            action.run();
            return true;
        }
    }

    /** The class side of the courseware: records the node changes the page asks for. */
    private final class ClassRecorder implements KeywordManager.KeywordCallback {
        @Override
        public String getRecognizedText() {
            return null;
        }

        @Override
        public void onTextWithIndex(String recognizedText, int rate) {
            classCalls.add("textWithIndex " + recognizedText + " " + rate);
        }

        @Override
        public void onResult(String path, String text, String entry, int rate, int state) {
        }

        @Override
        public void onIndex(int rate) {
        }

        @Override
        public void onEnabledChanged(boolean enabled) {
        }

        @Override
        public void onVolume(int level) {
        }

        @Override
        public void onProgress(int rate) {
        }

        @Override
        public void onLevel(int level) {
        }

        @Override
        public void onText(String text) {
            classCalls.add("text " + text);
        }

        @Override
        public void onH5Event(H5Event event) {
        }

        @Override
        public void onVideoClick(VideoClickEventModel model) {
        }

        @Override
        public void onStop() {
        }
    }
}
