/*
 * Runnable that makes the downloader of owner.jsonStep call notifyStart and then finishDownload,
 * in that order.
 */
package com.evrirex.yummy.app.common.download;

class GamingStartTask implements Runnable {
    final SpeakingResourceStep owner;

    GamingStartTask(SpeakingResourceStep owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.jsonStep.downloader.notifyStart();
        owner.jsonStep.downloader.finishDownload();
    }
}
