/*
 * Builds the on-disk folder layout for downloaded course content under the app's private files
 * directory: one folder per schedule, a sub-folder per module, and resource, word-card and game
 * folders below them.
 */
package com.evrirex.yummy.app.common.download;

import com.evrirex.yummy.app.YMApplication;

import java.io.File;

public class CoursePaths {
    /**
     * The result ends with a separator, and getModuleDirPath and getModuleRootPath return the same
     * string. With files dir /files, schedule s1 and module m1 it gives /files/course_dir/s1/m1/.
     */
    public static String getModulePath(String scheduleRefLid, String moduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator + moduleRefLid + File.separator;
    }

    public static String getModuleDirPath(String scheduleRefLid, String moduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator + moduleRefLid + File.separator;
    }

    public static String getModuleRootPath(String scheduleRefLid, String moduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator + moduleRefLid + File.separator;
    }

    public static String getResourcePath(String scheduleRefLid, String moduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator + moduleRefLid + File.separator + "resource/";
    }

    public static String getWordCardResourcePath(String scheduleRefLid, String moduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator + moduleRefLid + File.separator + "wordCardResource" + File.separator;
    }

    public static String getGamePath(String scheduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator + "game" + File.separator;
    }

    public static String getScheduleDirPath(String scheduleRefLid) {
        return getBaseDirPath() + scheduleRefLid + File.separator;
    }

    /**
     * Dereferences the application instance, so that instance must be set before any path is
     * built.
     */
    private static String getBaseDirPath() {
        return YMApplication.getInstance().getFilesDir().getPath() + File.separator + "course_dir" + File.separator;
    }
}
