package com.garrora.imonkey.lib_usermigration.ui;

import androidx.core.content.FileProvider;

/**
 * The FileProvider behind "<package>.apkDownloadProvider", through which ApkDownloadManager hands
 * the downloaded app to the installer. A class of its own, because a manifest can declare a
 * provider class only once and the app has a FileProvider of its own.
 */
public class ApkFileProvider extends FileProvider {
}
