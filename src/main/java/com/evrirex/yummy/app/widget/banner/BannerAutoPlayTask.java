package com.evrirex.yummy.app.widget.banner;

/**
 * Moves the banner one page on and schedules itself again after the banner's delay.
 */
class BannerAutoPlayTask implements Runnable {
    final BannerView bannerView;

    BannerAutoPlayTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        bannerView.showNextPage();
        bannerView.scheduleNextPage();
    }
}
