package com.evrirex.yummy.app.study;

import static com.evrirex.yummy.app.Host.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.business.main.DisclaimerDialog;
import com.evrirex.yummy.app.business.main.MainActivity;
import com.evrirex.yummy.app.core.prefs.AppPreferences;
import com.evrirex.yummy.app.data.network.model.BaseRespMsg;
import com.evrirex.yummy.app.network.api.RetrofitClient;
import com.evrirex.yummy.app.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * Steps the study-tab, timetable, lesson and picture-book tests share: the main screen on a tab
 * with the consent agreed as a user would, list rows laid out on a phone-sized screen, and a
 * logged-in user joining a level with a redeem code.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The main screen opened on the given tab (0 home, 1 study, 2 picture books, 3 me), with the
     * privacy consent agreed to when it asks (the first time only).
     */
    public static MainActivity mainOnTab(int tab) {
        boolean agreed = AppPreferences.getInstance().getBoolean("agreeDisclaimer", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), null, null, String.valueOf(tab))).setup().get();
        if (agreed) {
            return main;
        }
        DisclaimerDialog consent = waitFor(() -> (DisclaimerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("disclaimerDialog"));
        View agree = waitFor(() -> consent.getView() == null ? null : consent.getView().<View>findViewById(R.id.tv_agree));
        agree.performClick();
        return main;
    }

    /**
     * Like TestLogin.waitFor, and the screen is drawn every step as a display would: Robolectric
     * draws no frames itself, and a pager's page turn only ends while it is being drawn.
     */
    public static <T> T waitDrawing(Activity activity, Supplier<T> value) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        return waitFor(() -> {
            screen.draw(canvas);
            return value.get();
        });
    }

    /** The main screen's tab fragment of this type, once its view exists. */
    public static <F extends Fragment> F tab(MainActivity main, Class<F> type) {
        return waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    return type.cast(fragment);
                }
            }
            return null;
        });
    }

    /** Waits until the list shows at least this many rows. */
    public static RecyclerView rows(RecyclerView list, int count) {
        return waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count ? list : null);
    }

    /** The row at this adapter position, laid out as on a 360x640 dp phone screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /**
     * The logged-in user finishes these modules of a lesson as the module screens report them
     * (entering a room, then the module's end), through the app's own API client.
     */
    public static void finishModules(String scheduleRefLid, String... submoduleRefLids) {
        String token = UserSession.getUser().getUserToken();
        for (String module : submoduleRefLids) {
            String room = RetrofitClient.getInstance().getApiService()
                    .enterLessonModule(token, scheduleRefLid, module).blockingFirst().getData().lessonModuleRoomLid;
            RetrofitClient.getInstance().getApiService().submitModuleSchedule(token, room).blockingFirst();
        }
    }

    /**
     * The logged-in user joins a level with one of the backend's redeem codes (RC1001 and RC1002
     * open levels 1 and 2, RC1003 level 2), through the app's own API client.
     */
    public static void joinLevel(String code, int grade) {
        BaseRespMsg<?> answer = RetrofitClient.getInstance().getApiService()
                .convertRedeemCode(UserSession.getUser().getUserToken(), code, grade).blockingFirst();
        if (answer.getStatusCode() != 200) {
            throw new AssertionError("redeem " + code + ": " + answer.getStatusText());
        }
    }
}
