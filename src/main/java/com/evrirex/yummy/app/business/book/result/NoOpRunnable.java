/*
 * Runnable with an empty body, used as the end action of the coin fade in performCoinFlyin.
 */
package com.evrirex.yummy.app.business.book.result;

class NoOpRunnable
        implements Runnable
{
   final PictureBookResultActivity activity;

    NoOpRunnable(PictureBookResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
