/*
 * Pull-to-refresh header that plays one of three frame animations by refresh state: an entry
 * animation while pulling, an idle loop while refreshing and an exit animation when done.
 * initViews inflates the layout and takes each ImageView's background as its AnimationDrawable.
 * onStateChanged then shows exactly one image per handled state and starts or stops the matching
 * drawables. Most other RefreshHeader callbacks are left empty, so drag distance and colors have
 * no effect.
 */
package com.evrirex.yummy.app.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.evrirex.monkeyabc.app.R;

/**
 * @描述: 蜜蜂刷新头部
 */
public class RefreshBeeHeader extends RelativeLayout implements RefreshHeader{
    /**
     * Kept so initViews can inflate with the same context the constructor received.
     */
    private Context context;
    private ImageView inImage;
    private AnimationDrawable inAnimation;
    private ImageView idleImage;
    private AnimationDrawable idleAnimation;
    private ImageView outImage;
    private AnimationDrawable outAnimation;

    public RefreshBeeHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RefreshBeeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RefreshBeeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Each of the three image backgrounds in refresh_view_header_bee must be an AnimationDrawable,
     * or the casts here throw when the header is built.
     */
    private void initViews(){
        View.inflate(context, R.layout.refresh_view_header_bee,this);
        inImage = findViewById(R.id.view_header_bee_in_iv);
        inAnimation = (AnimationDrawable) inImage.getBackground();

        idleImage = findViewById(R.id.view_header_bee_idle_iv);
        idleAnimation = (AnimationDrawable) idleImage.getBackground();

        outImage = findViewById(R.id.view_header_bee_out_iv);
        outAnimation = (AnimationDrawable) outImage.getBackground();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the pulled content rather than staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * Left empty: this header ignores theme colors, release, horizontal drag and start-animator
     * events.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The refresh layout waits 950 milliseconds after a finished refresh before collapsing,
        // giving the exit animation time to play.
        return 950;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States without a case, such as ReleaseToRefresh, leave the current image and animation
        // running unchanged.
        switch (newState){
            // Back at rest, every image is hidden and all three animations are stopped, so the
            // next pull starts from their first frames.
            case None:
                inImage.setVisibility(GONE);
                idleImage.setVisibility(GONE);
                outImage.setVisibility(GONE);
                inAnimation.stop();
                idleAnimation.stop();
                outAnimation.stop();
                break;
            case PullDownToRefresh:
                inImage.setVisibility(VISIBLE);
                idleImage.setVisibility(GONE);
                outImage.setVisibility(GONE);
                // Starts the entry animation only if it is not already running.
                if(inAnimation!=null && !inAnimation.isRunning()){
                    inAnimation.start();
                }
                break;
            // The exit animation replaces the others. It is left running until the None state
            // stops it.
            case RefreshFinish:
                outImage.setVisibility(VISIBLE);
                inImage.setVisibility(GONE);
                idleImage.setVisibility(GONE);
                inAnimation.stop();
                idleAnimation.stop();
                if(outAnimation!=null && !outAnimation.isRunning()){
                    outAnimation.start();
                }
                break;
            // Refreshing swaps the entry image for the idle loop. The entry animation is stopped
            // so only the idle animation runs.
            case Refreshing:
                idleImage.setVisibility(VISIBLE);
                inImage.setVisibility(GONE);
                outImage.setVisibility(GONE);
                inAnimation.stop();
                if(idleAnimation!=null && !idleAnimation.isRunning()){
                    idleAnimation.start();
                }
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }
}
