/*
 * Reports the play thread's id to its callback as stopped, then drops the callback reference.
 */
package com.evrirex.yummy.app.common.player;

class StopRunnable implements Runnable {
    final YMMp3Player.PlayThread state;

    StopRunnable(YMMp3Player.PlayThread state) {
        this.state = state;
    }

    @Override
    public void run() {

        state.callback.onStop(state.playId);
        state.callback = null;
    }
}
