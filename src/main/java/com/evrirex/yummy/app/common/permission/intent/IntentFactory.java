package com.evrirex.yummy.app.common.permission.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The screen a permission is granted on when no more specific one is given: the app's own page in
 * the system settings.
 */
public class IntentFactory {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }
}
