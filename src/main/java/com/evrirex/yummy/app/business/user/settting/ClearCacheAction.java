/*
 * Runs as an RxJava mapping step that deletes stored courses and then clears the app cache. It
 * ignores its string input and returns null.
 */
package com.evrirex.yummy.app.business.user.settting;

import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.core.DiskManager;
import com.evrirex.yummy.app.util.CacheUtil;

import io.reactivex.functions.Function;

class ClearCacheAction implements Function<String, Object> {
    final SettingPresenter presenter;

    ClearCacheAction(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(String s) throws Exception {
        // An exception from either call is printed and swallowed, so the stream sees no error. A
        // failure in course deletion skips the cache clear.
        try {
            DiskManager.deleteAllCourses();
            CacheUtil.clearAllCache(YMApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
