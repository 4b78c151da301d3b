package com.evrirex.yummy.app.business.found.content;

import android.view.View;

import com.evrirex.yummy.app.widget.MessageDialog;

/**
 * Answer to the "not on wifi" question. Download starts the download over the current network,
 * the same way a wifi connection starts it at once; cancel leaves the download button as it is.
 */
class NoWifiCallback implements MessageDialog.Callback {
    final BookActivity activity;

    NoWifiCallback(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String name) {
        activity.trackDownloadClick();
        activity.presenter.downloadBook(activity, activity.book);
        activity.downloadButton.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {

    }
}
