/*
 * Handles a tourist login result for AccountManager. It clears touristPending on both success and
 * error, then forwards the result to the caller's callback. When the manager's source is 1, the
 * response is forwarded with no state changes. Otherwise a non-empty token sets login status 2 and
 * token type 3, stores the token and broadcasts the login state, and a non-empty tal_id is saved.
 */
package com.garrora.user.fusion.account;

import android.text.TextUtils;

import com.garrora.user.fusion.entity.TalAccErrorMsg;
import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

class TouristLoginCallback extends ApiCallback<TalAccResp.TouristLoginResp>
{
    final AccountManager manager;
    final ApiCallback callback;

    TouristLoginCallback(AccountManager manager, ApiCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }


    @Override
    public void onSuccess(TalAccResp.TouristLoginResp touristLoginResp)
    {
        manager.touristPending = false;
        if (manager.getSource() == 1)
        {
            callback.onSuccess(touristLoginResp);
            return;
        }

        // An empty token skips all token and status updates, but a tal_id in the response is still
        // saved.
        if (!TextUtils.isEmpty(touristLoginResp.tal_token))
        {
            manager.setLoginStatus(2);

            manager.setTokenType(3);

            manager.updateToken(touristLoginResp.tal_token);

            manager.sendLoginStateBroadcast(true, true);
        }

        if (!TextUtils.isEmpty(touristLoginResp.tal_id))
        {
            manager.setTalId(touristLoginResp.tal_id);
        }
        callback.onSuccess(touristLoginResp);
    }


    @Override
    public void onError(TalAccErrorMsg errorMsg)
    {
        super.onError(errorMsg);
        manager.touristPending = false;
        callback.onError(errorMsg);
    }
}
