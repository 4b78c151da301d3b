package com.evrirex.yummy.app.home;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Backend;
import com.evrirex.yummy.app.business.course.detail.experience.ExperienceActivity;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;
import com.evrirex.yummy.app.business.main.DisclaimerDialog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.widget.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The home tab: the feed the backend serves (banner row, trial card, system card), which a pull
 * asks for again, and what a tap on each opens (the new-user gift is in MainActivityTest).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest extends AppTest {

    @Test
    public void feedShowsBannerAndCourseCardsAndEachOpensItsPage() {
        MainActivity main = startMainAgreeingToConsent();
        RecyclerView feed = waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.rv_home);
            HomeAdapter adapter = list == null ? null : (HomeAdapter) list.getAdapter();
            // Before the answer the adapter shows three placeholder cards (type 6).
            return adapter != null && adapter.getItemViewType(0) == 1 ? list : null;
        });
        HomeAdapter adapter = (HomeAdapter) feed.getAdapter();
        assertEquals(3, adapter.getItemCount());

        // Pulling the feed down asks the server again.
        int asked = feedRequests();
        pullDown(main.findViewById(R.id.srl_home));
        waitFor(() -> feedRequests() > asked ? feed : null);
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_home);
        waitFor(() -> refresh.getState() == RefreshState.None ? refresh : null);
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(4, adapter.getItemViewType(2));

        // The trial card's start ("6.15 start"): the month and the day digits each in the number
        // face.
        Spanned start = (Spanned) ((TextView) itemView(feed, 1).findViewById(R.id.tv_card_time)).getText();
        String date = start.toString().substring(0, start.toString().indexOf(' '));
        List<String> faced = new ArrayList<>();
        for (TypefaceSpan face : start.getSpans(0, start.length(), TypefaceSpan.class)) {
            faced.add(start.toString().substring(start.getSpanStart(face), start.getSpanEnd(face)));
        }
        assertEquals(Arrays.asList(date.split("\\.")), faced);

        // The trial card (course type 1) opens the experience course page.
        itemView(feed, 1).performClick();
        Intent trial = shadowOf(main).getNextStartedActivity();
        assertEquals(ExperienceActivity.class.getName(), trial.getComponent().getClassName());
        assertEquals(1, trial.getIntExtra("courseType", 0));

        // The system card opens the system course page.
        itemView(feed, 2).performClick();
        Intent system = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemClassActivity.class.getName(), system.getComponent().getClassName());
        assertEquals(2, system.getIntExtra("courseType", 0));

        // A banner page opens its link in the web view, titled with the banner's title.
        BannerView banner = itemView(feed, 0).findViewById(R.id.bv_banner);
        ViewGroup pages = banner.getmViewPager();
        assertTrue(pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Map<String, String> banners = Map.of(
                "Start your free trial week", "/banner/trial.html",
                "Read picture books together", "/banner/books.html");
        String title = web.getStringExtra("title");
        assertTrue(title, banners.containsKey(title));
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith(banners.get(title)));
        assertTrue(web.getBooleanExtra("isBannerClick", false));
    }

    @Test
    public void aCourseWithItsOwnPageOpensItInTheWebViewTitledByItsType() {
        MainActivity main = startMainAgreeingToConsent();
        HomeFragment home = (HomeFragment) waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().orElse(null));
        HomeBean.HomeDataBean.CourseBean course = new HomeBean.HomeDataBean.CourseBean();
        course.setNative(false);
        course.setCourseType(2);
        course.setTitle("System course");
        course.setHtmlUrl("https://h5.example/course/system.html");
        home.onCourseClicked(course);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/course/system.html", web.getStringExtra("url"));
        assertEquals("系统课", web.getStringExtra("lessonType"));
        assertTrue(web.getBooleanExtra("isDetail", false));

        // Without a page of its own the native page opens, whatever isNative says.
        course.setHtmlUrl("");
        home.onCourseClicked(course);
        assertEquals(SystemClassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger drawn 200dp down the refresh layout, as a user pulls the feed. */
    private static void pullDown(View layout) {
        float from = 100;
        float to = from + 200 * layout.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (float y = from + 20; y <= to; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** How often the backend has served the home feed, from its log. */
    private static int feedRequests() {
        try {
            return (int) Files.readAllLines(Backend.log(), StandardCharsets.UTF_8).stream()
                    .filter(line -> line.contains("GET prod.example/api/app/v1/course/sale/home")).count();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static View itemView(RecyclerView feed, int position) {
        feed.scrollToPosition(position);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Opens the main screen on the home tab as the splash does and agrees to the consent. */
    static MainActivity startMainAgreeingToConsent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, null, "0")).setup().get();
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        waitFor(() -> consent.getView() == null ? null : consent.getView().<android.view.View>findViewById(R.id.tv_agree)).performClick();
        return main;
    }
}
