/*
 * Keeps WordCardActivity's shared drag state in step with the ViewPager. Scroll state changes set
 * dragging and scrollState, and record dragStartPosition when a drag begins. Scroll callbacks use
 * these to reset the player of the card the drag started from and to show the result once for a
 * drag at the last card. Selection updates the page indicator and clears first_word_card_skip for
 * any page but the first.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.evrirex.yummy.app.core.prefs.AppPreferences;

class PageChangeListener implements ViewPager.OnPageChangeListener {
        final WordCardActivity activity;

        PageChangeListener(WordCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("WordCardActivity", "onPageScrollStateChanged,state:" + state);
            activity.dragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            activity.scrollState = state;
            if (activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                // Recorded at drag start so scroll callbacks can find the card being left.
                activity.dragStartPosition = activity.viewPager.getCurrentItem();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d("WordCardActivity", "onPageScrolled,position:" + position + ",positionOffset:" + positionOffset + ",positionOffsetPixels:" + positionOffsetPixels);
            if (activity.dragging) {
                int selectPosition;
                // Both directions resolve to the start card. Starting at 3, dragging forward
                // reports position 3, and dragging back reports position 2, so 2 + 1 gives 3. min
                // keeps the index inside the list.
                if (activity.dragStartPosition == position) {
                    selectPosition = position;
                } else {
                    selectPosition = Math.min(position + 1, activity.cards.size() - 1);
                }
                WordCardFragment page = activity.cards.get(selectPosition);
                if (null != page) {
                    page.resetPlayer();
                }
            }
            // A drag on the last card with zero offset is what ViewPager reports when the user
            // pulls past the end. canShowResult is cleared so the result is not shown again on
            // later callbacks.
            if (position == activity.cards.size() - 1 && positionOffset == 0 && activity.dragging && activity.canShowResult) {
                activity.showResult();
                activity.canShowResult = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log.d("WordCardActivity", "onPageSelected,position:" + position);
            // Receives the new index and the card count, such as 2 and 5.
            activity.updatePageIndicator(position, activity.cards.size());
            if (position != 0) {
                AppPreferences.getInstance().putBoolean("first_word_card_skip", false);
            }
        }
    }
