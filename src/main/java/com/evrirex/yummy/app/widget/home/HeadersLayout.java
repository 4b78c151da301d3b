/*
 * Shows up to four header avatars that step across in a rotation every three seconds. setData
 * stores the user list, shows the layout and starts the ticker, which calls showNext on each tick.
 * showNext brings in one more header per tick until all four are active, then animates all four
 * each tick. animateHeader chooses what to do from the view's visibility and current x. A hidden
 * view gets the image for the current index and animates in. A visible view whose x equals one of
 * the outOffsets values slides to the matching inOffsets value or animates out, and is hidden
 * again after that.
 */
package com.evrirex.yummy.app.widget.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.DensityUtil;
import com.evrirex.yummy.app.util.ui.ViewClickUtil;
import com.evrirex.yummy.app.widget.banner.DelayedTaskRunner;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeadersLayout extends ConstraintLayout {

    final Runnable ticker;
    DelayedTaskRunner scheduler;
    private final long animDuration = 500;
    private final long displayDuration = 3000;


    private ImageView headerOne;
    private ImageView headerTwo;
    private ImageView headerThree;
    private ImageView headerFour;
    float[] inOffsets;
    private float[] outOffsets;

    private List<HomeBean.HomeDataBean.CourseBean.UserListBean> users;

    private int index = -1;

    /**
     * Set once index reaches 3; from then on every tick animates all four headers.
     */
    private boolean cycleDone;

    public HeadersLayout(Context context) {
        super(context);
        scheduler = new DelayedTaskRunner();
        ticker = new HeadersLayoutTicker(this);
        initViews();
        initOffsets();
    }

    private void setImageData(ImageView imageView) {
        if (users != null && users.size() > 0) {
            // This writes the shared index back to 0 whenever it is out of range. With one user,
            // for example, showNext reaches case 1, headerTwo resets index to 0, and the next tick
            // lands on case 1 again.
            if (index < 0 || index > users.size() - 1) {
                index = 0;
            }
            HomeBean.HomeDataBean.CourseBean.UserListBean comment = users.get(index);
            if (comment != null) {

                ImageLoader.loadRoundImageWithBorder(imageView.getContext(), comment.getHeaderImage(), 10, imageView, YMApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_1), -1);

            } else {
                // A null entry, or an empty list, shows the default head image instead.
                imageView.setImageResource(R.mipmap.bcmpt_icon_head);
            }
        } else {
            imageView.setImageResource(R.mipmap.bcmpt_icon_head);
        }
    }

    public void setData(List<HomeBean.HomeDataBean.CourseBean.UserListBean> users) {
        if (users != null && users.size() > 0) {
            this.users = users;
            setVisibility(View.VISIBLE);
            startCycling();
        } else {
            if (this.users != null) {
                // Drops the list the caller passed earlier. The ticker is not cancelled, and
                // showNext returns early while the list is null.
                this.users = null;
            }
            setVisibility(View.INVISIBLE);
        }
    }

    final void showNext(){

        // Without users, a tick returns before touching index, so the rotation resumes where it
        // stopped once new data arrives.
        if (users==null || users.size() == 0)
            return;

        index++;

        if (cycleDone){
            animateHeader(headerOne);
            animateHeader(headerTwo);
            animateHeader(headerThree);
            animateHeader(headerFour);
        }else
            switch (index){
                case 0:
                    animateHeader(headerOne);
                    break;

                case 1:
                    animateHeader(headerOne);
                    animateHeader(headerTwo);
                    break;

                case 2:
                    animateHeader(headerOne);
                    animateHeader(headerTwo);
                    animateHeader(headerThree);
                    break;

                default: {
                    animateHeader(headerOne);
                    animateHeader(headerTwo);
                    animateHeader(headerThree);
                    animateHeader(headerFour);
                    cycleDone = true;
                }
            }
    }

    /**
     * With dp2px returning 28 for 14, inOffsets would be {28, 28, -56} and outOffsets {0, 28, 56}.
     * animateHeader compares getX() against the out values and moves translationX to the in
     * values.
     */
    private void initOffsets() {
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
        inflate(getContext(), R.layout.custom_home_card_headers, this);
        headerOne = findViewById(R.id.view_header_text_header_one_iv);
        // Each header starts invisible, so the first animateHeader call on it takes the animate-in
        // branch.
        headerOne.setVisibility(INVISIBLE);
        headerTwo = findViewById(R.id.view_header_text_header_two_iv);
        headerTwo.setVisibility(INVISIBLE);
        headerThree = findViewById(R.id.view_header_text_header_three_iv);
        headerThree.setVisibility(INVISIBLE);
        headerFour = findViewById(R.id.view_header_text_header_four_iv);
        headerFour.setVisibility(INVISIBLE);
    }

    /**
     * start header animation
     */
    public void startCycling(){
        if (scheduler != null){
            // Cancelling first keeps a single ticker pending when setData is called repeatedly.
            scheduler.cancel(ticker);
            scheduler.postDelayed(ticker, displayDuration);
        }
    }

    @SuppressLint("CheckResult")
    private void animateHeader(ImageView view) {
        if (view.getVisibility() == View.VISIBLE){
            // getX() is the left position plus translationX, compared with exact float equality. A
            // view whose x matches none of the three values is left alone on this tick.
            if (view.getX() == outOffsets[0]) {
                view.setElevation(2);
                ViewClickUtil.animateTranslationX(view, view.getTranslationX(), inOffsets[0], animDuration);
            } else if (view.getX() == outOffsets[1]) {
                view.setElevation(3);
                ViewClickUtil.animateTranslationX(view, view.getTranslationX(), inOffsets[1], animDuration);
            } else if (view.getX() == outOffsets[2]) {
                view.setElevation(1);
                ViewClickUtil.animateOut(view, animDuration);
                // The delay equals the out animation's length. Afterwards, on the main thread, the
                // view is hidden and moved to inOffsets[2], so the next tick finds it invisible
                // and brings it in with a fresh image.
                Observable.just(animDuration)
                        .delay(animDuration, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            view.setVisibility(INVISIBLE);
                            ViewClickUtil.animateTranslationX(view, view.getTranslationX(), inOffsets[2], animDuration);
                        });
            }
        }else {
            setImageData(view);
            // Elevation 0 keeps a newly entering header under those already shown, whose
            // elevations are set to 1 to 3 as they move.
            view.setElevation(0);
            view.setVisibility(View.VISIBLE);
            ViewClickUtil.animateIn(view, animDuration);
        }
    }

    public HeadersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scheduler = new DelayedTaskRunner();
        ticker = new HeadersLayoutTicker(this);
        initViews();
        initOffsets();
    }

    public HeadersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scheduler = new DelayedTaskRunner();
        ticker = new HeadersLayoutTicker(this);
        initViews();
        initOffsets();
    }

}
