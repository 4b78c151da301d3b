/*
 * Run when the intro ends, this loops the monkey animation over frames 16 to 89.
 */
package com.evrirex.yummy.app.common.svga;

class MonkeyResultReplayTask implements Runnable {
    final ResultMonkeyView view;

    MonkeyResultReplayTask(ResultMonkeyView v) {
        this.view = v;
    }

    @Override
    public void run() {
        view.playSegment(0, 16, 0, 89, true);
    }
}
