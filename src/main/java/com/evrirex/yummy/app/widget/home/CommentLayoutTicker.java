/*
 * A repeating tick for a CommentLayout: it advances to the next comment, then reposts itself on
 * the owner's scheduler 3000 ms later.
 */
package com.evrirex.yummy.app.widget.home;

class CommentLayoutTicker implements Runnable{
    final CommentLayout owner;

    CommentLayoutTicker(CommentLayout owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.nextComment();

        if (owner.scheduler!=null)
            owner.scheduler.postDelayed(owner.ticker, 3000);
    }
}
