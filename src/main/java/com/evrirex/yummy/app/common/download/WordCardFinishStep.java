/*
 * Last link of the word-card chain, run after the zip is unpacked; it calls onDownloadEnough and
 * then performFinish on the downloader.
 */
package com.evrirex.yummy.app.common.download;

class WordCardFinishStep implements Runnable {
    final WordCardResourceStep resourceStep;

    WordCardFinishStep(WordCardResourceStep step) {
        this.resourceStep = step;
    }

    @Override
    public void run() {
        resourceStep.jsonStep.downloader.onDownloadEnough();
        resourceStep.jsonStep.downloader.performFinish();
    }
}
