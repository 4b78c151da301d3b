/*
 * Opens the system course page for course type 2 and follows the buying flow through three
 * dialogs. Each dialog is awaited by type through a generic helper that polls for the newest
 * dialog and casts it. Unlike the trial flow, the level is changed away from the recommended one.
 * The goods dialog also needs a row picked before its Next starts anything. The final assertions
 * read the goods id, grade and course type from the order intent started for a result.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.evrirex.yummy.app.levelrecommend.dialog.GradeSelectDialog;
import com.evrirex.yummy.app.levelrecommend.dialog.LevelDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * The system course's page: its detail, and buying it: age and study time, a level (another than
 * the recommended one may be picked), the goods of that level, then the order page.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SystemClassActivityTest extends AppTest {

    @Test
    public void systemCoursePageLeadsThroughLevelAndGoodsToTheOrderPage() {
        SystemClassActivity page = Robolectric.buildActivity(SystemClassActivity.class,
                SystemClassActivity.getStartIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_system_class);
        waitFor(() -> list.getAdapter() != null ? list : null);
        // The detail, one addition, the phase row, then two images each of outline, introduction
        // and reviews.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(3, page.outlineFirstPosition);
        TextView buy = page.findViewById(R.id.tv_buy);
        assertEquals(page.getString(R.string.sign_up_immediately), buy.getText().toString());

        buy.performClick();
        AgeStudyTimeDialog ages = latest(AgeStudyTimeDialog.class);
        // Position 0 in both lists picks the youngest age and no prior study.
        item(ages, R.id.rv_dialog_age, 0).performClick();
        item(ages, R.id.rv_dialog_study_time, 0).performClick();
        ages.findViewById(R.id.tv_dialog_next).performClick();

        // The youngest who never learned get level 1; level 2 is picked instead.
        LevelDialog levels = latest(LevelDialog.class);
        // Level 1 carries the recommendation tag, and tapping position 1 overrides it.
        assertEquals(View.VISIBLE, item(levels, R.id.rv_dialog_level, 0).findViewById(R.id.tv_item_recommend).getVisibility());
        item(levels, R.id.rv_dialog_level, 1).performClick();
        levels.findViewById(R.id.tv_dialog_next).performClick();

        // The level's goods: nothing is bought before one is picked.
        GradeSelectDialog goods = latest(GradeSelectDialog.class);
        assertFalse(levels.isShowing());
        goods.findViewById(R.id.tv_dialog_next).performClick();
        // Next with no goods chosen starts nothing, so the for-result queue is still empty.
        assertTrue(shadowOf(page).getNextStartedActivityForResult() == null);
        item(goods, R.id.rv_dialog_goods, 1).performClick();
        // Picking the second goods row updates the price shown in the dialog before anything is
        // ordered.
        assertEquals("¥1299.00", ((TextView) goods.findViewById(R.id.tv_favorablePrice)).getText().toString());
        goods.findViewById(R.id.tv_dialog_next).performClick();

        Intent order = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PreBookOrderActivity.class.getName(), order.getComponent().getClassName());
        // The goods id gs212 and grade 2 come from the overriding level pick, and course type 2
        // from the start intent.
        assertEquals("gs212", order.getStringExtra("goodsLid"));
        assertEquals(2, order.getIntExtra("grade", 0));
        assertEquals(2, order.getIntExtra("courseType", 0));
    }

    /**
     * Polls until the newest dialog is an instance of the given type and returns it cast; an
     * earlier dialog of that type that is no longer the latest does not count.
     */
    private static <T extends Dialog> T latest(Class<T> type) {
        Supplier<T> dialog = () -> type.isInstance(ShadowDialog.getLatestDialog()) ? type.cast(ShadowDialog.getLatestDialog()) : null;
        return waitFor(dialog);
    }

    /**
     * Same row lookup as the trial page test: polls until the position has a bound holder, then
     * returns its item view.
     */
    private static View item(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
