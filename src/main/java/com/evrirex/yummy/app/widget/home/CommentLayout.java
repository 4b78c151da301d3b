/*
 * Shows one comment from a list at a time: its text in commentText and its header image in
 * headerImage. setData stores the list and calls startCycling, which posts the shared ticker after
 * displayDuration. Each tick calls nextComment and posts the ticker again, so the view advances
 * every three seconds. nextComment increments the index, and showComment wraps an out-of-range
 * index back to 0, sets the text, makes the view visible, plays the show animation and loads the
 * image.
 */
package com.evrirex.yummy.app.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.DensityUtil;
import com.evrirex.yummy.app.util.ui.ViewClickUtil;
import com.evrirex.yummy.app.widget.banner.DelayedTaskRunner;

import java.util.List;

public class CommentLayout extends ConstraintLayout {
    final Runnable ticker;
    DelayedTaskRunner scheduler;
    /**
     * Length of the show animation in milliseconds.
     */
    private final long animDuration = 500;
    /**
     * The ticker reposts itself with a literal 3000, so changing this value alone only changes the
     * first delay.
     */
    private final long displayDuration = 3000;

    private ImageView headerImage;
    private AnimationTextView commentText;

    private List<HomeBean.HomeDataBean.CourseBean.CommentListBean> comments;
    /**
     * Starts at -1 so that the first tick moves it to 0. With three comments the index runs 0, 1,
     * 2, then 3, which showComment resets to 0.
     */
    private int commentIndex = -1;

    private float[] inOffsets;
    private float[] outOffsets;



    public CommentLayout(Context context) {
        super(context);
        scheduler = new DelayedTaskRunner();
        ticker = new CommentLayoutTicker(this);
        initViews();
        initOffsets();
    }

    private void initOffsets() {
        // Fills each array only when it is null or empty, so calling this again changes nothing.
        // If dp2px returned 28 for 14, inOffsets would be {28, 28, -56} and outOffsets {0, 28,
        // 56}.
        if (inOffsets == null || inOffsets.length == 0) {
            inOffsets = new float[3];
            inOffsets[0] = DensityUtil.dp2px(getContext(), 14);
            inOffsets[1] = inOffsets[0];
            inOffsets[2] = -inOffsets[0] * 2;
        }
        if (outOffsets == null || outOffsets.length == 0) {
            outOffsets = new float[3];
            outOffsets[0] = 0;
            outOffsets[1] = DensityUtil.dp2px(getContext(), 14);
            outOffsets[2] = outOffsets[1] * 2;
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.custom_home_card_comment, this);
        commentText = findViewById(R.id.tv_custom_home_card_speek_text);
        headerImage = findViewById(R.id.iv_home_card_speek_header);
    }

    private void showComment() {
        if (comments != null && comments.size() > 0) {
            if (commentIndex < 0 || commentIndex > comments.size() - 1) {
                commentIndex = 0;
            }
            HomeBean.HomeDataBean.CourseBean.CommentListBean comment = comments.get(commentIndex);
            if (comment != null) {
                commentText.setText(comment.getComment());
            } else {
                // A null entry still takes its turn in the cycle, showing empty text; setImageData
                // then skips loading for it.
                commentText.setText("");
            }
            setVisibility(VISIBLE);
            startAnimation(ViewClickUtil.createShowAnimation(animDuration));
            setImageData(headerImage);
        }

    }

    private void setImageData(ImageView imageView) {
        if (comments != null && comments.size() > 0) {
            if (commentIndex < 0 || commentIndex > comments.size() - 1) {
                // Repeats showComment's bounds check, so a direct call cannot index past the list.
                commentIndex = 0;
            }
            HomeBean.HomeDataBean.CourseBean.CommentListBean comment = comments.get(commentIndex);
            if (comment != null) {
                ImageLoader.loadImage(imageView.getContext(), comment.getHeaderImage(), (float) getResources().getDimensionPixelSize(R.dimen.dp_10), imageView);
            }
        }
    }

    public void setData(List<HomeBean.HomeDataBean.CourseBean.CommentListBean> comments) {
        if (comments != null && comments.size() > 0) {
            // Kept by reference, not copied. An empty setData later drops this reference.
            this.comments = comments;
            // The first comment appears only after the first delay, since the ticker is posted
            // with displayDuration rather than run at once.
            startCycling();
        } else {
            if (this.comments != null) {
                this.comments = null;
            }
            // The ticker keeps running, and nextComment does nothing while no list is set.
            setVisibility(View.INVISIBLE);
        }
    }

    final void nextComment() {
        if (comments != null && comments.size() > 0) {
            commentIndex++;
            showComment();
        }
    }

    /**
     * start comment animation
     */
    public void startCycling(){
        if (scheduler != null){
            // Cancelling first keeps at most one ticker pending, even when setData is called
            // repeatedly.
            scheduler.cancel(ticker);
            scheduler.postDelayed(ticker, displayDuration);
        }
    }

    /**
     * stop comment animation
     */
    public void stopCycling(){
        if (scheduler != null){
            scheduler.cancel(ticker);
        }
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scheduler = new DelayedTaskRunner();
        ticker = new CommentLayoutTicker(this);
        initViews();
        initOffsets();
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scheduler = new DelayedTaskRunner();
        ticker = new CommentLayoutTicker(this);
        initViews();
        initOffsets();
    }


}
