/*
 * Base page of a picture book that shows one page's text, highlights its words one by one and
 * measures how long the page is visible. Arguments supply the position, the image and audio paths
 * and the English text, which is split into words. Highlighting searches forward from the end of
 * the last highlighted word, so calls must come in word order, and resetText starts over. Visible
 * time runs from becoming visible, or resuming while visible, until becoming hidden or stopping.
 * It is reported in whole seconds to the period listener.
 */
package com.evrirex.yummy.app.business.book;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseView;
import com.evrirex.yummy.app.common.base.MVPBaseFragment;

public abstract class PictureBookPageFragment extends MVPBaseFragment<BaseView, PictureBookPagePresenter> implements BaseView
{
    protected int position;
    protected View pageView;
    protected ImageView pageImage;
    protected TextView pageText;
    protected String imagePath;
    protected String audioPath;
    protected String englishText;
    /**
     * End offset in englishText of the last highlighted word. The next search starts here, and
     * resetText sets it back to 0.
     */
    private int highlightIndex;

    protected long startTime;
    protected long stopTime;
    protected boolean tracking;
    protected String[] words;
    protected PeriodEventListener periodListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Needs arguments holding a non-null english string; words are split on single spaces.
     */
    protected void readArguments()
    {
        Bundle args = getArguments();
        position = args.getInt("position");
        imagePath = args.getString("imagePath");
        audioPath = args.getString("audioPath");
        englishText = args.getString("english");
        words = englishText.split(" ");
    }

    public void resetText() {
        SpannableString spannableString = new SpannableString(englishText);
        ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_222222));
        spannableString.setSpan(color,
                0,
                englishText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pageText.setText(spannableString);
        highlightIndex = 0;
    }

    public void highlightWord(int wordIndex)
    {
        if(wordIndex == -1) return;
        if(wordIndex >= words.length){
            resetText();
        }else {
            highlightIndex = englishText.indexOf(words[wordIndex],highlightIndex) + words[wordIndex].length();
            SpannableString spannableString = new SpannableString(englishText);
            ForegroundColorSpan color = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_67e078));
            ForegroundColorSpan color2 = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_222222));
            spannableString.setSpan(color,
                    0,
                    highlightIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(color2,
                    highlightIndex,
                    englishText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            pageText.setText(spannableString);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing only if not already tracking and the page is the visible one.
        if(!tracking && getUserVisibleHint()){
            tracking = true;
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        if(tracking){
            // Whole seconds, truncated: a page started at 10,000 ms and stopped at 12,900 ms gives
            // 2.
            int period = (int) ((stopTime - startTime) / 1000);
            if(null != periodListener){
                periodListener.eventPeriod(period,position);
            }
            tracking = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Arguments are read again on every visibility change, and becoming visible restarts the
        // timer even if it is already tracking.
        readArguments();
        if(isVisibleToUser){
            tracking = true;
            startTime = System.currentTimeMillis();
        } else {
            stopTime = System.currentTimeMillis();
            if(tracking){
                int period = (int) ((stopTime - startTime) / 1000);
                if(null != periodListener){
                    periodListener.eventPeriod(period,position);
                }
                tracking = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
