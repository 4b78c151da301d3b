package com.evrirex.yummy.app.business.login;

import static com.evrirex.yummy.app.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.evrirex.yummy.app.AppTest;
import com.evrirex.yummy.app.Host;
import com.evrirex.yummy.app.TestLogin;
import com.evrirex.yummy.app.business.user.RegUserInfoActivity;
import com.evrirex.yummy.app.util.UserSession;
import com.garrora.user.fusion.R;
import com.garrora.user.fusion.accountmerge.AccountDialog;
import com.garrora.user.fusion.accountmerge.MergeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account SDK's dialogs at the SMS login, on the phones the backend seeds (README): a phone
 * bound to a second account is offered the merge and, merged, logs in without it next time; an
 * account made or updated in the company's other apps is shown once before the login goes on.
 */
public class AccountDialogsTest extends AppTest {

    @Test
    public void aPhoneBoundToASecondAccountIsMergedAtLogin() {
        LoginActivity login = TestLogin.logIn("13700000007");
        MergeDialog merge = latest(MergeDialog.class, null);
        assertEquals("137****0007", text(merge, R.id.tv_page_acc_merge_phone));
        assertEquals("amy@example.com", text(merge, R.id.tv_page_acc_merge_email));
        // Nothing is merged before the user agrees.
        merge.findViewById(R.id.fl_page_acc_merge_confirm).performClick();
        assertSame(merge, ShadowDialog.getLatestDialog());
        merge.findViewById(R.id.ll_page_acc_merge_accept).performClick();
        merge.findViewById(R.id.fl_page_acc_merge_confirm).performClick();
        waitFor(() -> login.isFinishing() ? login : null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(merge.isShowing());
        assertEquals("Amy", UserSession.getEngName());

        // One account now: the next login asks nothing.
        LoginActivity again = TestLogin.logIn("13700000007");
        waitFor(() -> again.isFinishing() ? again : null);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MergeDialog && d != merge));
    }

    @Test
    public void anAccountMadeOrUpdatedElsewhereIsShownBeforeTheLoginGoesOn() {
        LoginActivity login = TestLogin.logIn("13700000003");
        AccountDialog made = latest(AccountDialog.class, null);
        assertEquals(login.getString(R.string.tal_acc_acount_creat_tip), text(made, R.id.tv_tal_acc_title_tip));
        assertEquals(2, ((GridView) made.findViewById(R.id.gv_tal_acc_company)).getAdapter().getCount());
        made.findViewById(R.id.rl_dialog_tal_acc_know).performClick();
        // New in this app: registration follows.
        assertEquals(RegUserInfoActivity.class.getName(),
                Host.next(login).getComponent().getClassName());

        LoginActivity updated = TestLogin.logIn("13700000005");
        AccountDialog update = latest(AccountDialog.class, made);
        assertEquals(login.getString(R.string.tal_acc_acount_update_tip), text(update, R.id.tv_tal_acc_title_tip));
        update.findViewById(R.id.rl_dialog_tal_acc_know).performClick();
        waitFor(() -> updated.isFinishing() ? updated : null);
        assertEquals("Amy", UserSession.getEngName());
    }

    private static <T extends Dialog> T latest(Class<T> type, Dialog other) {
        return waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != other
                ? type.cast(ShadowDialog.getLatestDialog()) : null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
