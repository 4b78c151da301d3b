/*
 * Feeds each card's updateShadowRadius from the ViewPager scroll offset while two cards are
 * visible during a swipe. The constructor registers the instance as a page-change listener, so
 * only the onPageScrolled callback does work. The transformer and state callbacks are empty.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CardShadowListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager pager;
    private List<WordCardFragment> cards;

    /**
     * Holds the offset from the previous scroll callback. Comparing the new offset against it
     * tells whether the offset is falling.
     */
    private float lastOffset;
    private boolean scrolling;

    public CardShadowListener(ViewPager pager, List<WordCardFragment> cards) {
        this.pager = pager;
        this.pager.addOnPageChangeListener(this);
        this.cards = cards;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean leftToRight = (lastOffset > positionOffset);
        int currentPosition;
        float realOffset;
        if (leftToRight) {
            currentPosition = position + 1;
            realOffset = 1 - positionOffset;
        } else {
            currentPosition = position;
            realOffset = positionOffset;
            position++;
        }
        // On the last page, position + 1 is past the end of the list, so the method returns early
        // and lastOffset keeps its older value.
        if(position>cards.size()-1||currentPosition>cards.size()-1){
            return;
        }
        // Both branches end with the same pairing. For position 2 and offset 0.3, card 2 receives
        // 0.7 and card 3 receives 0.3.
        WordCardFragment cur = cards.get(currentPosition);
        Log.d("ShadowTransformer", "realOffset:"+realOffset);
        if (cur != null) {
            cur.updateShadowRadius(1-realOffset);
        }
        WordCardFragment nextCard = cards.get(position);
        if (nextCard != null) {
            nextCard.updateShadowRadius(realOffset);
        }
        lastOffset = positionOffset;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
