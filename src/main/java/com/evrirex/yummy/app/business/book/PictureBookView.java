/*
 * Operations the picture book screen offers its presenter: the progress bar, pager movement and
 * scrolling limits, page change listeners and the adapter of page fragments.
 */
package com.evrirex.yummy.app.business.book;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.yummy.app.common.base.BaseView;

import java.util.ArrayList;

public interface PictureBookView extends BaseView
{

    void setSeekBarMax(int max);

    void setSeekBarProgress(int progress);

    void setViewPagerCanRight(boolean canRight);

    void setViewPagerCanScroll(boolean canScroll);

    void setCurrentItem(int item);

    void addOnPageChangeListener(ViewPager.OnPageChangeListener l);

    void initAdapter(ArrayList<PictureBookPageFragment> pages);
}
