package com.evrirex.yummy.app.common.webview;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.business.study.detail.CourseDetailActivity;
import com.evrirex.yummy.app.business.user.coupon.CouponActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * The web view: the page is loaded with the app's query fields, and the page's calls into the
 * app (the JavaScript bridge and the jsbridge:// links), made as the page's script makes them, do
 * what they ask: user info, native pages, pay (unpaid here), share to WeChat, close. Bitmaps are
 * real (native graphics): the shared page's thumbnail must be a real PNG, as the WeChat SDK refuses
 * thumbnail data over 64 KB, which Robolectric's legacy bitmaps give.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest extends AppTest {

    private static final String PAGE = "https://h5.example/course/trial.html";

    @Test
    public void pageLoadsWithTheAppFieldsAndTheBridgeAnswersThePage() throws Exception {
        WebViewActivity web = open(WebViewActivity.getStartIntent(app(), PAGE, "Trial week"));
        DWebView view = web.findViewById(R.id.dWebview);
        String loaded = view.getUrl();
        assertTrue(loaded, loaded.startsWith(PAGE + "?&user_id="));
        assertTrue(loaded, loaded.contains("&platform=Android&client_id=1&aliinstall=0&wxinstall=0&app_version=1.16.0.1"));

        // The page asks who the user is: a guest has no user id.
        List<String> answers = new ArrayList<>();
        view.callJavascriptMethod("getUserInfo", null, answerInto(answers));
        String user = waitFor(() -> answers.isEmpty() ? null : answers.get(0));
        assertEquals("", new JSONObject(user).getString("user_id"));

        // Which pay apps are installed: neither here.
        view.callJavascriptMethod("payType", null, answerInto(answers));
        JSONObject payApps = new JSONObject(answers.get(1));
        assertEquals("0", payApps.getString("wxinstall"));
        assertEquals("0", payApps.getString("aliinstall"));

        // The page opens native pages: a class's detail, and the coupon list.
        view.callJavascriptMethod("open", new JSONObject().put("url",
                "imk://native/class_detail?json={\"schedule_reflid\":\"sr101\",\"course_schedulelid\":\"cs101\"}"), answerInto(answers));
        Intent detail = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("sr101", detail.getStringExtra("scheduleRefLid"));
        view.callJavascriptMethod("open", new JSONObject().put("url", "imk://native/coupon_list"), answerInto(answers));
        assertEquals(CouponActivity.class.getName(),
                shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // A jsbridge link copies the teacher's WeChat id.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "jsbridge://copyTextToClipboard?text=teacher_l1"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("teacher_l1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        view.callJavascriptMethod("closeWebView", null, answerInto(answers));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageSharedToWeChatGoesToWeChatAndThePageIsToldTheChosenWay() throws Exception {
        Host.installWeChat();
        WebViewActivity web = open(WebViewActivity.getStartIntent(app(), PAGE, "Share"));
        DWebView view = web.findViewById(R.id.dWebview);
        view.callJavascriptMethod("share", new JSONObject().put("showType", "0").put("title", "Trial week")
                .put("desc", "Seven days of English").put("url", PAGE)
                .put("linkImg", "https://prod.example/files/gen/book/bk101/cover.png"), answerInto(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        // The page hears which way it is shared.
        assertEquals(1, view.getHandlerCalls().stream().filter(c -> c.method.equals("clickShareType")).count());
        // WeChat is asked to send the page to a chat, with the cover as its thumbnail.
        Intent toWeChat = Host.next(web);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req sent = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("Trial week", sent.message.title);
        assertEquals(PAGE, ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertTrue(sent.message.thumbData.length > 0);

        // Shared again with other words: WeChat gets the new ones.
        view.callJavascriptMethod("share", new JSONObject().put("showType", "0").put("title", "Picture books")
                .put("desc", "Read together").put("url", PAGE)
                .put("linkImg", "https://prod.example/files/gen/book/bk101/cover.png"), answerInto(new ArrayList<>()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        assertEquals("Picture books", new SendMessageToWX.Req(Host.next(web).getExtras()).message.title);
    }

    @Test
    public void coinsOfALessonPageAndTheAwardsTheyGotAreReturnedOnBack() {
        // A lesson module page opened with 20 coins, where the page reports 3 awards saved.
        Intent lesson = WebViewActivity.getStartIntent(app(), PAGE, 20, "sr101", "md1", 5);
        WebViewActivity web = open(lesson);
        DWebView view = web.findViewById(R.id.dWebview);
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "jsbridge://hasSavedAward?awardCount=3"));
        web.findViewById(R.id.backRL).performClick();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals(23, shadowOf(web).getResultIntent().getIntExtra("addNum", 0));
    }

    @Test
    public void payingFromThePageEndsUnpaidAndThePageIsToldWhy() throws Exception {
        WebViewActivity web = open(WebViewActivity.getStartIntent(app(), PAGE, "Pay"));
        DWebView view = web.findViewById(R.id.dWebview);
        List<String> answers = new ArrayList<>();

        // Alipay answers that the payment was cancelled (code 3).
        view.callJavascriptMethod("pay", new JSONObject().put("channel", "alipay").put("order", "o=1"), answerInto(answers));
        assertEquals("3", waitFor(() -> answers.isEmpty() ? null : answers.get(0)));

        // WeChat is not installed (code 5). Pay taps within a second are dropped, so wait first.
        Thread.sleep(1100);
        view.callJavascriptMethod("pay", new JSONObject().put("channel", "wxpay").put("prepayId", "p1"), answerInto(answers));
        assertEquals("5", waitFor(() -> answers.size() < 2 ? null : answers.get(1)));
        // After each, the page hears that the app is in front again.
        long foreground = view.getHandlerCalls().stream().filter(c -> c.method.equals("appEnterForeground")).count();
        assertEquals(2, foreground);
    }

    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static CompletionHandler<String> answerInto(List<String> answers) {
        return new CompletionHandler<String>() {
            @Override
            public void complete(String value) {
                answers.add(value);
            }

            @Override
            public void complete() {
                answers.add("");
            }
        };
    }
}
