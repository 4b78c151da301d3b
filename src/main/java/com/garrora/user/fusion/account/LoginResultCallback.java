/*
 * Intercepts a successful SMS login before it reaches the caller. A non-empty tal_id is first
 * recorded on AccountManager. Then, by dispatch_type, it shows a non-cancelable MergeDialog (7),
 * shows an AccountDialog (3 or 5), or passes the response straight to the caller's callback. In
 * the two dialog cases the caller's callback is handed to the dialog rather than being called
 * here.
 */
package com.garrora.user.fusion.account;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.garrora.user.fusion.accountmerge.AccountDialog;
import com.garrora.user.fusion.accountmerge.MergeDialog;
import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

class LoginResultCallback extends ApiCallback<TalAccResp.TokenResp>
{
    final LoginManager loginManager;
    final Activity activity;
    final int dialogType;
    final int scene;
    final ApiCallback callback;


    LoginResultCallback(LoginManager loginManager, Activity activity, int dialogType, int scene, ApiCallback callback)
    {
        this.loginManager = loginManager;
        this.activity = activity;
        this.dialogType = dialogType;
        this.scene = scene;
        this.callback = callback;
    }


    @Override
    public void onSuccess(TalAccResp.TokenResp resp)
    {
        if (resp != null && !TextUtils.isEmpty(resp.tal_id))
        {
            AccountManager.getInstance().setTalId(resp.tal_id);
        }

        // A dialog is shown only for a non-null response and an activity that is not finishing.
        // For example, dispatch_type 7 with a finishing activity goes straight to
        // callback.onSuccess.
        if (resp != null && !activity.isFinishing() && resp.dispatch_type == 7)
        {
            Dialog dialog = new MergeDialog(activity, dialogType, scene, resp, callback);
            dialog.setCancelable(false);
            dialog.show();
        } else
        {
            if (resp != null && !activity.isFinishing() && (resp.dispatch_type == 5
                    || resp.dispatch_type == 3))
            {
                new AccountDialog(activity, dialogType, scene, resp, callback).show();
            } else
            {
                callback.onSuccess(resp);
            }
        }
    }


    @Override
    public void onError(TalAccErrorMsg msg)
    {
        // Runs ApiCallback's default error handling first, then forwards the same error to the
        // caller.
        super.onError(msg);
        callback.onError(msg);
    }
}
