package com.garrora.imonkey.lib_usermigration.ui.listener;

/**
 * Progress of the new app's download as shown in the migration dialog; called on the main thread.
 */
public interface DownloadCallback {
    void onDownloadProgress(int progress);

    void onComplete();
}
