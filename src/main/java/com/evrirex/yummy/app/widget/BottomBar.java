/*
 * Three-tab bottom bar that inflates a layout with three tab containers. It tags them 0, 1 and 2
 * in the same order it stores them in mTabs, so a tag doubles as a list index. A click deselects
 * the current tab and calls setSelectedState, which marks the new tab selected, notifies the
 * listener and records mIndex. Selection does nothing until a listener is set, because
 * setSelectedState returns early without one. onClick is also wrapped by two click-tracking
 * helpers.
 */
package com.evrirex.yummy.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class BottomBar extends LinearLayout implements View.OnClickListener{

    private Context context;
    private List<View> mTabs;

    /**
     * -1 means no tab selected yet; both state methods skip their work for it.
     */
    private int mIndex = -1;

    private OnItemChangedListener  onItemChangedListener;


    public BottomBar(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    private void setupViews() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null root, so LayoutParams (wrap content, weight 1.0) are set by hand
        // before addView.
        View view = inflater.inflate(R.layout.bottom_bar, null);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,1.0f));

        LinearLayout ll_bottom_one = view.findViewById(R.id.ll_bottom_one);
        LinearLayout ll_bottom_two = view.findViewById(R.id.ll_bottom_two);
        LinearLayout ll_bottom_three = view.findViewById(R.id.ll_bottom_three);
        ll_bottom_one.setOnClickListener(this);
        ll_bottom_two.setOnClickListener(this);
        ll_bottom_three.setOnClickListener(this);
        ll_bottom_one.setTag(0);
        ll_bottom_two.setTag(1);
        ll_bottom_three.setTag(2);

        mTabs = new ArrayList<>();
        mTabs.add(ll_bottom_one);
        mTabs.add(ll_bottom_two);
        mTabs.add(ll_bottom_three);


        addView(view);
    }

    private void setNormalState(int defaultIndex) {
        if (defaultIndex == -1)
            return;
        if(defaultIndex > mTabs.size()){
            throw new RuntimeException("the value of default bar item can not bigger than string array's length");
        }
        mTabs.get(defaultIndex).setSelected(false);
    }

    /**
     * OnItem点击切换
     *
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, BottomBar.class);
        // Tags come from setupViews, so each tab yields 0, 1 or 2 here.
        int index = (Integer) v.getTag();
        if (index == 0 || index == 1 || index == 2) {
            //修改点击后的状态
            setNormalState(mIndex);
            setSelectedState(index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        MethodInfo.onClickEventEnd();
    }

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener){
        this.onItemChangedListener = onItemChangedListener;
    }

    /**
     * Public entry for picking a tab from code, e.g. the initial tab; the listener fires even when
     * the index equals the current one. Trace: mIndex 0, setSelectedState(2) clears tab 0, selects
     * tab 2, notifies with 2 and sets mIndex to 2.
     */
    public void setSelectedState(int defaultIndex) {
        if (defaultIndex == -1 || onItemChangedListener == null)
            return;
        if(defaultIndex > mTabs.size()){
            throw new RuntimeException("the value of default bar item can not bigger than string array's length");
        }

        if (mIndex != -1) {
            mTabs.get(mIndex).setSelected(false);
        }
        mTabs.get(defaultIndex).setSelected(true);
        // The listener runs before mIndex is updated, so during the callback mIndex still holds
        // the previous tab.
        onItemChangedListener.onItemChanged(defaultIndex);
        mIndex = defaultIndex;
    }

    public interface  OnItemChangedListener{
        void onItemChanged(int index);
    }
}
