/*
 * Drives the system course's buy flow through its chain of dialogs, finding each one through
 * Robolectric's record of the most recently shown dialog. An age and study-time choice leads to a
 * level dialog. Going back shows the same age dialog again, and a different choice then builds a
 * new level dialog with a different level selected. Back from the goods dialog returns to that
 * second level dialog. The two helpers poll with waitFor because each dialog, and the rows of its
 * lists, appear only after the page's UI work has run.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.business.course.detail.system.SystemClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Going back and forth between the buying dialogs: back from the levels returns to the age
 * choice, and a changed choice is asked again, so the levels follow it; back from the goods
 * returns to the levels.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PurchaseDialogControllerTest extends AppTest {

    @Test
    public void backFromTheLevelsLetsTheAgeBeChangedAndTheLevelsFollowIt() {
        SystemClassActivity page = Robolectric.buildActivity(SystemClassActivity.class,
                SystemClassActivity.getStartIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_system_class);
        // Waits until the course list has its adapter, so the page has finished setting up before
        // the buy button is tapped.
        waitFor(() -> list.getAdapter() != null ? list : null);
        page.findViewById(R.id.tv_buy).performClick();

        AgeStudyTimeDialog ages = latest(AgeStudyTimeDialog.class);
        // Position 0 of both lists picks the first age and the first study time, which the level
        // dialog reads back as "3-4 years" with its first level selected.
        item(ages, R.id.rv_dialog_age, 0).performClick();
        item(ages, R.id.rv_dialog_study_time, 0).performClick();
        ages.findViewById(R.id.tv_dialog_next).performClick();
        LevelDialog first = latest(LevelDialog.class);
        assertTrue(item(first, R.id.rv_dialog_level, 0).findViewById(R.id.tv_item_level).isSelected());
        assertEquals("3-4 years", ((TextView) first.findViewById(R.id.tv_dialog_age)).getText().toString());

        // The back tap hides the level dialog, and the assertSame check proves no new age dialog
        // was made: the first instance is shown again.
        first.findViewById(R.id.tv_dialog_back).performClick();
        assertFalse(first.isShowing());
        assertSame(ages, ShadowDialog.getLatestDialog());
        assertTrue(ages.isShowing());
        // Position 2 of both lists picks the third age and the third study time, read back below
        // as "7-8 years".
        item(ages, R.id.rv_dialog_age, 2).performClick();
        item(ages, R.id.rv_dialog_study_time, 2).performClick();
        ages.findViewById(R.id.tv_dialog_next).performClick();

        // 7-8 years and a year or more: level 2, in a level dialog made for the new choice.
        LevelDialog second = waitFor(() -> ShadowDialog.getLatestDialog() instanceof LevelDialog
                && ShadowDialog.getLatestDialog() != first ? (LevelDialog) ShadowDialog.getLatestDialog() : null);
        // Proves that the changed choice builds a new level dialog instead of showing the first
        // one again.
        assertNotSame(first, second);
        assertEquals("7-8 years", ((TextView) second.findViewById(R.id.tv_dialog_age)).getText().toString());
        // Position 1 is level 2. Its selected state and its visible recommend tag show that the
        // recommendation followed the new answers.
        View level2 = item(second, R.id.rv_dialog_level, 1);
        assertTrue(level2.findViewById(R.id.tv_item_level).isSelected());
        assertEquals(View.VISIBLE, level2.findViewById(R.id.tv_item_recommend).getVisibility());
        second.findViewById(R.id.tv_dialog_next).performClick();

        GradeSelectDialog goods = latest(GradeSelectDialog.class);
        assertEquals("Level 2 Explorer", ((TextView) goods.findViewById(R.id.selectLevelGradeTV)).getText().toString());
        // Back from the goods dialog hides only that dialog, so the level dialog under it is still
        // showing.
        goods.findViewById(R.id.tv_dialog_back).performClick();
        assertFalse(goods.isShowing());
        assertTrue(second.isShowing());
    }

    /**
     * Keeps polling while the most recently shown dialog is of another type, then returns that
     * dialog cast to the asked type.
     */
    private static <T extends Dialog> T latest(Class<T> type) {
        return waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) ? type.cast(ShadowDialog.getLatestDialog()) : null);
    }

    /**
     * Never scrolls, so it only finds rows the dialog's list has already laid out; for a position
     * that never gets a view holder, waitFor keeps waiting.
     */
    private static View item(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }
}
