/*
 * Last step of each coin's chain: it walks four parent links back to the burst's activity and
 * hands it this coin's view through performCoinFlyin.
 */
package com.evrirex.yummy.app.business.book.result;

class CoinRemoveRunnable implements Runnable {
    final CoinRiseAnimation parent;

    CoinRemoveRunnable(CoinRiseAnimation coinRiseAnimation) {
        this.parent = coinRiseAnimation;
    }

    @Override
    public void run() {
        PictureBookResultActivity activity = this.parent.parent.parent.parent.activity;
        activity.performCoinFlyin(this.parent.parent.parent.view);
    }
}
