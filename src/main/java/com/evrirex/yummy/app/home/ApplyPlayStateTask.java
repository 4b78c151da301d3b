/*
 * Runnable that, when run, copies the fragment's delayPending flag into the adapter's
 * comment-hidden state.
 */
package com.evrirex.yummy.app.home;

class ApplyPlayStateTask implements Runnable {
    final HomeFragment owner;

    ApplyPlayStateTask(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.setCommentHidden(owner.delayPending);
    }
}
