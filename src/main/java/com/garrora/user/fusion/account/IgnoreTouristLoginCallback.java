/*
 * An ApiCallback for tourist login whose onSuccess ignores the response, so a successful tourist
 * login through it changes nothing in AccountManager.
 */
package com.garrora.user.fusion.account;

import com.garrora.user.fusion.entity.TalAccResp;
import com.garrora.user.fusion.http.ApiCallback;

class IgnoreTouristLoginCallback extends ApiCallback<TalAccResp.TouristLoginResp>
{
    final AccountManager manager;

    IgnoreTouristLoginCallback(AccountManager manager)
    {
        this.manager = manager;
    }


    @Override
    public void onSuccess(TalAccResp.TouristLoginResp touristLoginResp)
    {
    }
}
