package com.evrirex.yummy.app.widget.banner;

import android.view.View;

/**
 * Hands a tap on a banner page to the banner adapter with the item's real position.
 */
class BannerPageClickListener implements View.OnClickListener {
    final BannerPagerAdapter pagerAdapter;
    final int position;

    BannerPageClickListener(BannerPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        pagerAdapter.adapter.onItemClicked(position, pagerAdapter.adapter.getItem(position));
    }
}
