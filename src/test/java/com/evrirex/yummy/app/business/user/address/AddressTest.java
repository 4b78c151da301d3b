/*
 * Exercises the shipping-address list and edit screens by handing intents and results between them
 * the way the system would. The addAddress helper opens the form from the manager list, fills it
 * through saveAddressForm, delivers the form's result back to the list, and forces a reload with
 * pause and resume. saveAddressForm walks the three-level region picker, always tapping the first
 * entry at each level. Because RecyclerView binds rows only after layout, row and layout idle the
 * main looper and lay out the window at a fixed size before any row is read. The tests cover
 * adding, editing across a recreated screen, deleting down to one address, and returning a picked
 * address to the caller.
 */
package com.evrirex.yummy.app.business.user.address;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.model.AddressListModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shipping addresses: managing them (add with the province / city / district picker, edit,
 * delete, the last one kept) and picking one, which goes back to the screen that asked for it.
 */
public class AddressTest extends AppTest {

    @Test
    public void addWithTheRegionPickerThenEdit() {
        TestLogin.registeredStudent("13800138041");
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.getStartIntentForManager(RuntimeEnvironment.getApplication())).setup();
        AddressListActivity list = controller.get();
        // With no addresses, the empty-state layer is expected to be visible; waiting for it shows
        // that the first load has finished.
        View empty = list.findViewById(R.id.lottie_layer);
        waitFor(() -> empty.getVisibility() == View.VISIBLE ? empty : null);

        AddressListModel added = addAddress(controller, "Lily", "13900001111", "1 Park Road");
        assertEquals("Lily", added.getAddresseeName());
        // The picker always takes the first province, city and district, so the stored names are
        // those first entries joined with spaces.
        assertEquals("Beijing Beijing City Dongcheng",
                added.getProvinceName() + " " + added.getCityName() + " " + added.getDistrictName());
        View row = row(list, 0);
        // The row title is expected to be the name and the mobile separated by two spaces.
        assertEquals("Lily  13900001111", text(row, R.id.address_title));
        assertTrue(text(row, R.id.address_detail).contains("1 Park Road"));

        row.findViewById(R.id.edit_address).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        // The captured intent is launched by hand, since Robolectric records started activities
        // but does not start them.
        ActivityController<AddressEditActivity> editing = Robolectric.buildActivity(AddressEditActivity.class, toEdit).setup();
        assertEquals("Lily", ((EditText) editing.get().findViewById(R.id.ed_name)).getText().toString());
        assertEquals("Beijing Beijing City Dongcheng", text(editing.get().getWindow().getDecorView(), R.id.tv_area_detail));
        // The region picker, brought back after the screen turns, still closes from its cancel icon.
        editing.get().findViewById(R.id.area_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() simulates a configuration change; the picker must be restored under its
        // "address" tag and still close from its cancel icon.
        AddressEditActivity edit = editing.recreate().get();
        ((AddressPickerDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("address"))
                .getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the cancel tap lets the removal commit; otherwise the fragment would still
        // be found.
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("address"));
        ((EditText) edit.findViewById(R.id.ed_name)).setText("Lucy");
        edit.findViewById(R.id.btn_confirm_push_address).performClick();
        waitFor(() -> edit.isFinishing() ? edit : null);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming brings the list to the front again, which triggers its reload after
        // the edit.
        controller.pause().resume();
        waitFor(() -> text(row(list, 0), R.id.address_title).startsWith("Lucy") ? list : null);
        // Editing replaces the address, so the list still holds exactly one row.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksFirstAndKeepsTheLastAddress() {
        TestLogin.registeredStudent("13800138042");
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.getStartIntentForManager(RuntimeEnvironment.getApplication())).setup();
        AddressListActivity list = controller.get();
        addAddress(controller, "Lily", "13900001111", "1 Park Road");
        addAddress(controller, "Tom", "13900002222", "2 Lake Road");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.delete_address).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sureTV).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 ? rows : null);
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(row(list, 0), R.id.address_title).startsWith("Tom"));

        // With one address left, confirming the delete is refused with a toast, and the reload at
        // 248 must still show one row.
        row(list, 0).findViewById(R.id.delete_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTV).performClick();
        assertEquals("地址只有一个，不能删除", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1 ? rows : null);
    }

    @Test
    public void aPickedAddressGoesBackToTheCaller() {
        TestLogin.registeredStudent("13800138043");
        ActivityController<AddressListActivity> manager = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.getStartIntentForManager(RuntimeEnvironment.getApplication())).setup();
        addAddress(manager, "Lily", "13900001111", "1 Park Road");
        addAddress(manager, "Tom", "13900002222", "2 Lake Road");

        // This intent opens the list for picking rather than managing; its rows include an add
        // footer after the addresses.
        AddressListActivity pick = Robolectric.buildActivity(AddressListActivity.class,
                AddressListActivity.getStartIntent(RuntimeEnvironment.getApplication(), false, null, null)).setup().get();
        RecyclerView rows = pick.findViewById(R.id.recyclerView);
        // Two addresses and the "add" footer.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 ? rows : null);
        View confirm = pick.findViewById(R.id.btn_confirm_push_address);
        // The confirm button stays unclickable until a row is chosen.
        assertFalse(confirm.isClickable());
        // Position 1 is the second address added, which the asserts below check by name and
        // mobile.
        row(pick, 1).performClick();
        assertTrue(confirm.isClickable());
        confirm.performClick();

        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picked address comes back as a Parcelable under the list's RESULT_DATA key.
        AddressListModel chosen = shadowOf(pick).getResultIntent().getParcelableExtra(AddressListActivity.RESULT_DATA);
        assertNotNull(chosen);
        assertEquals("Tom", chosen.getAddresseeName());
        assertEquals("13900002222", chosen.getMobile());
    }

    /**
     * Adds an address as the user does from the manager list: the add button, the form, the
     * region picker (its first province, city and district), save; the result goes back to the
     * list, which reloads when it comes to the front again. Returns the address the form handed back.
     */
    public static AddressListModel addAddress(ActivityController<AddressListActivity> controller, String name,
                                       String mobile, String street) {
        AddressListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        int before = waitFor(() -> rows.getAdapter() != null && !list.isFinishing() ? rows.getAdapter().getItemCount() : null);
        list.findViewById(R.id.btn_confirm_push_address).performClick();
        // The list starts the form for a result, so the intent is taken from the for-result queue.
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, toEdit).setup().get();
        saveAddressForm(edit, name, mobile, street);
        Intent result = shadowOf(edit).getResultIntent();
        // Delivers the form's result code and data to the list as if the form had returned.
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), result);
        // The list reloads when it returns to the front, so without this the new row would not
        // appear.
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == before + 1 ? rows : null);
        // Returns the address from the form's result intent, not from the list's row.
        return result.getParcelableExtra(AddressEditActivity.RESULT_DATA);
    }

    /**
     * Fills the new-address form, picks the region with the picker (its first province, city and
     * district) and saves; returns once the form has closed.
     */
    public static void saveAddressForm(AddressEditActivity edit, String name, String mobile, String street) {
        ((EditText) edit.findViewById(R.id.ed_name)).setText(name);
        ((EditText) edit.findViewById(R.id.ed_phone)).setText(mobile);
        ((EditText) edit.findViewById(R.id.ed_address)).setText(street);
        edit.findViewById(R.id.area_layout).performClick();
        // The picker is a dialog fragment tagged "address"; the wait covers the time before it is
        // committed.
        AddressPickerDialogFragment picker = waitFor(() -> (AddressPickerDialogFragment)
                edit.getSupportFragmentManager().findFragmentByTag("address"));
        // Levels 0, 1 and 2 are the province, city and district lists, all in the same dialog and
        // the same RecyclerView.
        for (int level = 0; level < 3; level++) {
            Dialog dialog = waitFor(() -> picker.getDialog());
            RecyclerView areas = dialog.findViewById(R.id.recycler);
            // For the city and district levels, the tab label for that level is read once, before
            // the wait; level 0 has no such check.
            String shown = level == 0 ? null : text(dialog.getWindow().getDecorView(), level == 1 ? R.id.tv_city : R.id.tv_country);
            int at = level;
            waitFor(() -> {
                // Without a measure and layout pass the dialog's RecyclerView binds no rows, and
                // findViewHolderForAdapterPosition returns null.
                layout(dialog.getWindow().getDecorView());
                return areas.getAdapter().getItemCount() > 0 && areas.findViewHolderForAdapterPosition(0) != null
                        && (at == 0 || "请选择".equals(shown)) ? areas : null;
            });
            // The first entry's label is kept so the next wait can tell when the list has changed.
            View first = areas.findViewHolderForAdapterPosition(0).itemView;
            String label = ((TextView) first.findViewById(R.id.tv_address)).getText().toString();
            first.findViewById(R.id.ll_address).performClick();
            // After the province and the city, the wait lasts until row 0 shows a different label,
            // which requires the next level's first entry to differ from the one tapped.
            if (level < 2) {
                // The next level's list replaces this one.
                waitFor(() -> {
                    layout(dialog.getWindow().getDecorView());
                    RecyclerView.ViewHolder top = areas.findViewHolderForAdapterPosition(0);
                    return top != null && !label.equals(((TextView) top.itemView.findViewById(R.id.tv_address)).getText().toString())
                            ? top : null;
                });
            }
        }
        // A filled area line shows that all three picks reached the form before saving.
        assertFalse(text(edit.getWindow().getDecorView(), R.id.tv_area_detail).isEmpty());
        edit.findViewById(R.id.btn_confirm_push_address).performClick();
        // Returns only once the form is finishing, so callers can read its result code and intent
        // right away.
        waitFor(() -> edit.isFinishing() ? edit : null);
    }

    /** The row at this position, laid out so it can be tapped. */
    public static View row(Activity activity, int position) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Lays out the window first; otherwise the holder lookup returns null and itemView throws.
        layout(activity.getWindow().getDecorView());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void layout(View root) {
        // Idling first runs pending main-thread work, such as adapter updates, so the layout that
        // follows sees the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // Both specs are EXACTLY at 1080 by 1920, so the size does not depend on the qualifiers or
        // window of each test.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, or NullPointerException if the
        // id is absent under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
