/*
 * Supplies a list of WordCardFragment instances to a ViewPager through FragmentStatePagerAdapter.
 * It returns the fragment at each position and reports a count of zero when the list is null.
 */
package com.evrirex.yummy.app.business.wordcard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class WordCardPagerAdapter extends FragmentStatePagerAdapter{
    private List<WordCardFragment> cards;

    private float cardWidth;

    WordCardPagerAdapter(FragmentManager fm, List<WordCardFragment> cards, float cardWidth) {
        super(fm);
        this.cards = cards;
        this.cardWidth = cardWidth;

    }

    @Override
    public int getCount() {
        return null == cards ? 0 :cards.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the list rather than building a new fragment.
        return cards.get(position);
    }

}
