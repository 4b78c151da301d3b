/*
 * Responds to an account-update broadcast by reading the AccountManager singleton's current type,
 * id and source and passing each back into it through setTokenType, storeToken (with false) and
 * setLoginStatus.
 */
package com.garrora.user.fusion.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountUpdateReceiver extends BroadcastReceiver
{
    final TalAccSdk sdk;

    AccountUpdateReceiver(TalAccSdk sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AccountManager.getInstance().setTokenType(AccountManager.getInstance().getType());
        AccountManager.getInstance().storeToken(AccountManager.getInstance().getId(), false);
        AccountManager.getInstance().setLoginStatus(AccountManager.getInstance().getSource());
    }
}
