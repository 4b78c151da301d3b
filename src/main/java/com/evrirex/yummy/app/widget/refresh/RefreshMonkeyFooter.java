/*
 * Load-more footer for the refresh layout that shows the static item_home_bottom layout whatever
 * the loading state. Each constructor inflates that layout into this view. All RefreshFooter
 * callbacks are either empty or return fixed values, so the footer never animates.
 */
package com.evrirex.yummy.app.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.evrirex.monkeyabc.app.R;

/**
 * @描述: 刷新尾部
 */
public class RefreshMonkeyFooter extends RelativeLayout implements RefreshFooter{
    private Context context;

    public RefreshMonkeyFooter(Context context) {
        super(context);
        this.context = context;
        inflateLayout(this.context);
    }

    public RefreshMonkeyFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(this.context);
    }

    public RefreshMonkeyFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout(this.context);
    }

    /**
     * Attaches item_home_bottom as a child of this RelativeLayout, so getView can return the
     * footer itself.
     */
    private void inflateLayout(Context context){
        LayoutInflater.from(context)
                .inflate(R.layout.item_home_bottom,this,true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide up with the content rather than stay fixed beneath it.
        return SpinnerStyle.Translate;
    }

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
        // Returning 0 means the layout closes the footer with no extra delay after loading ends.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Left empty: the footer looks the same in every refresh state.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    /**
     * Returns false, telling the refresh layout that this footer has no separate no-more-data
     * display.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
