/*
 * Serves a fixed list of already built page fragments to a ViewPager. The item at a position is
 * the list element cast to a Fragment, and the count is the list size.
 */
package com.evrirex.yummy.app.business.book;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class PictureBookPagerAdapter extends FragmentStatePagerAdapter
{
    final ArrayList pages;
    final PictureBookActivity activity;

    PictureBookPagerAdapter(PictureBookActivity activity, FragmentManager fm, ArrayList pages) {
        super(fm);
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)this.pages.get(position);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }
}
