/*
 * A BaseCallback whose onSuccess ignores the response. Any other handling is left to BaseCallback.
 */
package com.garrora.user.fusion.account;

import com.garrora.user.fusion.http.BaseCallback;

class DiscardObjectCallback extends BaseCallback
{
    final AccountManager manager;

    DiscardObjectCallback(AccountManager manager)
    {
        this.manager = manager;
    }


    @Override
    public void onSuccess(Object response)
    {
    }
}
