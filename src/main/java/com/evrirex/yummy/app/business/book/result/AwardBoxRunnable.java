/*
 * Starts the breathing loop on the award box held by the given BoxAnimatorListener, which hands
 * this runnable to the box's appear animation.
 */
package com.evrirex.yummy.app.business.book.result;

class AwardBoxRunnable implements Runnable
{
    final BoxAnimatorListener listenerHolder;
    AwardBoxRunnable(BoxAnimatorListener listenerHolder) {this.listenerHolder = listenerHolder;}

    @Override
    public void run() {
        listenerHolder.view.startBreathe();
    }
}
