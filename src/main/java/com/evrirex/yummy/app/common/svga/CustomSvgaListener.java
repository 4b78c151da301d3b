/*
 * Load outcome and playback events for CustomSVGAImageView. The adapter gives empty bodies to
 * every method except onComplete and onFinished, which subclasses must still implement.
 */
package com.evrirex.yummy.app.common.svga;

public interface CustomSvgaListener {

    void onLoadError();

    void onStep(int i, double v);

    void onRepeat();

    void onComplete();

    void onFinished();

    void onPause();

    abstract class CustomSvgaListenerAdapter implements CustomSvgaListener {

        @Override
        public void onLoadError() {

        }

        @Override
        public void onStep(int i, double v) {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onPause() {

        }
    }

}
