/*
 * Last step of the coin animation chain: after the bounce ends it reaches back through
 * BounceStartRunnable and FloatUpRunnable to the owning activity and starts the star fly-in for
 * the same view.
 */
package com.evrirex.yummy.app.business.aiclass;

class BounceEndRunnable implements Runnable {
    final BounceStartRunnable parent;

    BounceEndRunnable(BounceStartRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.item.owner.activity.performStarFlyinAnim(parent.parent.item.view);
    }
}
