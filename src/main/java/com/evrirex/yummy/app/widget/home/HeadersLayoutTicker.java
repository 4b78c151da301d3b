/*
 * A repeating tick for a HeadersLayout: it calls showNext, then reposts itself on the owner's
 * scheduler 3000 ms later.
 */
package com.evrirex.yummy.app.widget.home;

class HeadersLayoutTicker implements Runnable {
    final HeadersLayout owner;

    HeadersLayoutTicker(HeadersLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.showNext();

        if (owner.scheduler != null)
            owner.scheduler.postDelayed(owner.ticker, 3000);
    }
}
