package com.evrirex.yummy.app.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of a BannerView: the banner items plus one wrap page at each end (a copy of the last
 * item before the first, and of the first after the last), so the banner can loop.
 */
class BannerPagerAdapter extends PagerAdapter {
    final BannerView bannerView;
    final BannerAdapter adapter;

    BannerPagerAdapter(BannerView bannerView, BannerAdapter adapter) {
        this.bannerView = bannerView;
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        return count == 0 ? 0 : count + 2;
    }

    /**
     * Page 0 shows the last item and page count + 1 the first.
     */
    int toRealPosition(int page) {
        int count = adapter.getCount();
        int real = (page - 1) % count;
        return real < 0 ? real + count : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int page) {
        int position = toRealPosition(page);
        Object item = adapter.getItem(position);
        FrameLayout pageView = new FrameLayout(container.getContext());
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pageView.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.bindImage(imageView, item);
        if (bannerView.style == BannerView.STYLE_TITLE) {
            TextView titleView = new TextView(container.getContext());
            pageView.addView(titleView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM));
            adapter.bindTitle(titleView, item);
        }
        pageView.setOnClickListener(new BannerPageClickListener(this, position));
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
