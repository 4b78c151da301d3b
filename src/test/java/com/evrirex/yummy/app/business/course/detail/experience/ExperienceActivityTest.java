/*
 * Opens the trial-week page for course type 1, waits for its list adapter, and checks the row
 * count, the section positions and the enabled buy button. It then walks the booking dialogs in
 * order. Each dialog is awaited by polling for the newest dialog of the expected type. Rows of the
 * dialogs' lists come from a package-visible helper that polls until the row is laid out. The test
 * ends by reading the extras of the order page that was started for a result.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.business.course.order.PreBookOrderActivity;
import com.evrirex.yummy.app.levelrecommend.dialog.AgeStudyTimeDialog;
import com.evrirex.yummy.app.levelrecommend.dialog.LevelDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trial week's page: its detail from the backend, and booking it: age and study time, the
 * recommended level, then the order page for that level's trial goods.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExperienceActivityTest extends AppTest {

    @Test
    public void trialPageLeadsThroughAgeAndRecommendedLevelToTheOrderPage() {
        ExperienceActivity page = Robolectric.buildActivity(ExperienceActivity.class,
                ExperienceActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_system_class);
        waitFor(() -> list.getAdapter() != null ? list : null);
        // The detail, one addition, then two images each of introduction, outline and reviews.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(2, page.introductionPosition);
        assertEquals(4, page.outlinePosition);
        assertEquals(6, page.evaluationPosition);
        assertEquals(page.getString(R.string.app_trial_lesson), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TextView buy = page.findViewById(R.id.tv_buy);
        assertEquals(page.getString(R.string.sign_up_immediately), buy.getText().toString());
        assertTrue(buy.isEnabled());

        buy.performClick();
        AgeStudyTimeDialog ages = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgeStudyTimeDialog
                ? (AgeStudyTimeDialog) ShadowDialog.getLatestDialog() : null);
        // Next waits until both an age and a study time are picked.
        ages.findViewById(R.id.tv_dialog_next).performClick();
        // The age dialog is still the latest, so the first Next, with nothing picked, opened no
        // further dialog.
        assertSame(ages, ShadowDialog.getLatestDialog());
        // Position 1 in each list is the second option; the recommendation checked below depends
        // on these two picks.
        item(ages, R.id.rv_dialog_age, 1).performClick();
        item(ages, R.id.rv_dialog_study_time, 1).performClick();
        ages.findViewById(R.id.tv_dialog_next).performClick();

        // 5-6 years, learned less than a year: level 2 is recommended and preselected.
        LevelDialog levels = waitFor(() -> ShadowDialog.getLatestDialog() instanceof LevelDialog
                ? (LevelDialog) ShadowDialog.getLatestDialog() : null);
        assertFalse(ages.isShowing());
        View recommended = item(levels, R.id.rv_dialog_level, 1);
        assertEquals(View.VISIBLE, recommended.findViewById(R.id.tv_item_recommend).getVisibility());
        // The recommended level's label starts selected, so Next can go on without a tap in the
        // level list.
        assertTrue(recommended.findViewById(R.id.tv_item_level).isSelected());
        levels.findViewById(R.id.tv_dialog_next).performClick();

        // The order page is started for a result, so it is read from the for-result queue.
        Intent order = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PreBookOrderActivity.class.getName(), order.getComponent().getClassName());
        // The goods id ge2 and grade 2 follow from the preselected level; courseType 1 is carried
        // over from the page's start intent.
        assertEquals("ge2", order.getStringExtra("goodsLid"));
        assertEquals(2, order.getIntExtra("grade", 0));
        assertEquals(1, order.getIntExtra("courseType", 0));
        assertFalse(levels.isShowing());
    }

    /**
     * Polls until the adapter position has a bound view holder, because dialog rows are laid out
     * only after the dialog shows, then returns that holder's item view.
     */
    static View item(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
