/*
 * Runnable that parses the round big-star SVGA asset and passes the result to BigStarAnimCallback.
 * It carries the activity, the round number and a follow-up Runnable for that callback chain.
 */
package com.evrirex.yummy.app.business.speaking;

class BigStarAnimTask implements Runnable {
    final int round;
    final SpeakingActivity activity;
    final Runnable callback;

    BigStarAnimTask(SpeakingActivity activity, int round, Runnable callback) {
        this.activity = activity;
        this.round = round;
        this.callback = callback;
    }

    @Override
    public void run() {
        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(activity);
        parser.parse("native_anim/speaking_round_bigstar.svga", new BigStarAnimCallback(this));
    }
}
