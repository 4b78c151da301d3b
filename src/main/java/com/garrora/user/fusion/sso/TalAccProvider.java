/*
 * Content provider that returns this app's quick-login details as one encrypted string. query
 * builds the same TalAccQuickLoginInfo as ShareLogInfoBinder: Base64 PNG icon, app id, package,
 * name and locale. It serialises that to JSON and passes it through CryptoUtils.encrypt, but only
 * when share status and provider status are both 1. The answer is always a one-row cursor with a
 * single content column, which holds an empty string when sharing is disabled or a step fails.
 * Insert, update, delete and getType do nothing.
 */
package com.garrora.user.fusion.sso;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.garrora.user.fusion.account.AccountProvider;
import com.garrora.user.fusion.account.AppConfig;
import com.garrora.user.fusion.account.TalAccSdk;
import com.garrora.user.fusion.entity.TalAccQuickLoginInfo;
import com.garrora.user.fusion.util.CryptoUtils;
import com.garrora.user.fusion.util.DeviceUtils;
import com.garrora.user.fusion.util.IoUtils;
import com.garrora.user.fusion.util.Logger2;

import java.io.ByteArrayOutputStream;

public class TalAccProvider extends ContentProvider {
    @Override
    public Cursor query(
            Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String result = "";
        AppConfig config = AccountProvider.getConfig();
        System.currentTimeMillis();
        // Both flags must equal 1; any other value leaves result as the empty string.
        if (config.getShareStatus() == 1
                && config.getProviderStatus() == 1) {
            ByteArrayOutputStream os = null;
            try {
                Application app = TalAccSdk.getInstance().getApplication();
                Bitmap bitmap = DeviceUtils.getAppIcon(app);
                os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                String iconEcString = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
                String appId = config.getAppId();
                String appPackage = TalAccSdk.getInstance().getAppPackage();
                String appName = TalAccSdk.getInstance().getAppName();
                String locale = DeviceUtils.getLocale(app);
                TalAccQuickLoginInfo info = new TalAccQuickLoginInfo(
                        iconEcString,
                        appId,
                        appPackage,
                        appName,
                        locale);
                result = CryptoUtils.encrypt(JSON.toJSONString(info), "<encryption-key>");
            } catch (Exception e) {
                Logger2.get("TalFusion").log("query:" + e);
            } finally {
                // os is still null when an exception is thrown before it is created, for example
                // by getApplication or getAppIcon.
                if (os != null) {
                    IoUtils.closeQuietly(os);
                }
            }
        }
        // A row is added even when result is empty, so callers always get exactly one row and must
        // treat an empty value as unavailable.
        MatrixCursor c = new MatrixCursor(new String[]{"content"}, 1);
        c.addRow(new Object[]{result});
        return c;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        // The cancellation signal is ignored; the call delegates to the five-argument query.
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Writes are not supported: delete and update report zero rows, and insert returns null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // No setup is done here; query gets everything it needs from TalAccSdk and AccountProvider
        // when it is called.
        return false;
    }

    @Override
    public int update(
            Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
