/*
 * Lets the user choose a region level by level through three tabs, province, city and district,
 * above one list served by a single AddressAdapter whose level follows the selected tab.
 * setRegionItem stores a chosen name and id for a level and reveals the next tab with a prompt.
 * selectTab marks the tab, switches the adapter level and posts a TabSwitchRunnable.
 * createIndicatorAnimator builds the animation that moves the indicator under a tab. The cancel
 * icon clears the main-looper handler and calls the listener's cancel, and the view always
 * measures to screen width by two thirds of screen height.
 */
package com.evrirex.yummy.app.business.user.address;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.AddressInfoBean;
import com.evrirex.yummy.app.model.AddressListModel;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AddressPickerView extends LinearLayout implements View.OnClickListener {
    
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Index of the current tab, -1 until initView selects 0. The indexes match the order of the
     * children in the tab layout.
     */
    int selectedTab = -1;
    List<AddressInfoBean> provinceList = new ArrayList<>();
    List<AddressInfoBean> cityList = new ArrayList<>();
    List<AddressInfoBean> countryList = new ArrayList<>();
    private int viewWidth;
    private int viewHeight;
    TextView provinceTab;
    TextView cityTab;
    TextView countryTab;
    View indicator;
    private LinearLayout tabLayout;
    Handler uiHandler;
    /**
     * Ids chosen at levels 0, 1 and 2 by setRegionItem; each stays 0 until a choice is made at its
     * level.
     */
    long provinceId;
    long cityId;
    long countryId;
    long townId;
    long streetId;
    private ImageView cancelIcon;
    /**
     * Receives the chosen address or a cancel. While it is null, the cancel icon only records the
     * click.
     */
    public SelectAddressListener selectListener;

    AddressAdapter adapter;
    
    AddressListPresenter presenter;
    
    public Handler getUiHandler() {
        return uiHandler;
    }
    
    public AddressPickerView(Context context) {
        this(context, null);
    }
    
    public AddressPickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    public AddressPickerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // The handler is created first because initView sends it a message.
        this.uiHandler = new AddressPickerHandler(this, Looper.getMainLooper());
        this.context = context;
        this.setOrientation(VERTICAL);
        // View.inflate attaches the layout to this view and returns this view, so the lookups
        // below search this view's own children.
        View root = View.inflate(context, R.layout.custom_address_picker, this);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler);
        this.provinceTab = (TextView) root.findViewById(R.id.tv_province);
        this.cityTab = (TextView) root.findViewById(R.id.tv_city);
        this.countryTab = (TextView) root.findViewById(R.id.tv_country);
        this.indicator = root.findViewById(R.id.indicator);
        this.tabLayout = (LinearLayout) root.findViewById(R.id.ll_tab);
        this.cancelIcon = (ImageView) root.findViewById(R.id.tv_cancel);
        this.initView(context);
        // The display size is read once here, and onMeasure keeps using these pixel values for
        // every later measure.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.viewWidth = dm.widthPixels;
        this.viewHeight = dm.heightPixels;
        this.recyclerView.setNestedScrollingEnabled(true);
    }
    
    private void bindListeners() {
        this.adapter.setOnAddressSelectedListener(new AddressPickerSelectionListener(this));
        this.provinceTab.setOnClickListener(new ProvinceTabClickListener(this));
        this.cityTab.setOnClickListener(new CityTabClickListener(this));
        this.countryTab.setOnClickListener(new DistrictTabClickListener(this));
        this.cancelIcon.setOnClickListener(this);
    }
    
    private void initView(Context context) {
        ArrayList<AddressInfoBean> beans = new ArrayList<>();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter starts with an empty list at level 0, the same level that selectTab(0) sets
        // next.
        this.adapter = new AddressAdapter(context, beans, 0);
        this.recyclerView.setAdapter(this.adapter);
        this.provinceTab.setVisibility(VISIBLE);
        this.selectTab(0, false);
        this.uiHandler.sendEmptyMessage(100);
        this.bindListeners();
    }
    
    /**
     * Level 0 stores the province, shows the city tab with the prompt and hides the district tab;
     * level 1 stores the city and shows the district tab with the prompt; level 2 only stores the
     * district. Other levels are ignored. Ids at deeper levels are not reset, so an earlier cityId
     * or countryId stays until it is overwritten.
     */
    public void setRegionItem(int level, String name, long id) {
        if (level == 0) {
            this.provinceTab.setText(name);
            this.provinceId = id;
            if (this.cityTab.getVisibility() != VISIBLE) {
                this.cityTab.setVisibility(VISIBLE);
            }
            
            this.cityTab.setText("请选择");
            this.countryTab.setVisibility(GONE);
        } else if (level == 1) {
            this.cityTab.setText(name);
            this.cityId = id;
            if (this.countryTab.getVisibility() != VISIBLE) {
                this.countryTab.setVisibility(VISIBLE);
            }
            
            this.countryTab.setText("请选择");
        } else if (level == 2) {
            this.countryTab.setText(name);
            this.countryId = id;
        }
        
    }
    
    /**
     * The tab highlight and the adapter level change at once, while the TabSwitchRunnable is
     * posted and runs later on the main thread.
     */
    final void selectTab(int id, boolean lockView) {
        this.selectedTab = id;
        this.updateTabSelection(this.selectedTab);
        this.adapter.setLevel(id);
        this.post(new TabSwitchRunnable(this, lockView));
    }
    
    /**
     * Selects the tab child whose index equals selectedId and deselects the others; an id outside
     * the child range, such as -1, deselects every tab. A null child is skipped.
     */
    private void updateTabSelection(int selectedId) {
        int count = this.tabLayout.getChildCount();
        
        for (int index = 0; index < count; ++index) {
            boolean isSelected = index == selectedId;
            TextView tab = (TextView) this.tabLayout.getChildAt(index);
            if (tab != null) {
                tab.setSelected(isSelected);
            }
        }
        
    }
    
    /**
     * Animates the indicator's X from its current position to the tab's X, and its layout width
     * from the current value to the tab's measured width, together on a fast-out-slow-in curve.
     * Measuring the tab as UNSPECIFIED gives its natural content width; for example, the indicator
     * can grow from 60 px to a 90 px tab. The returned set is not started here.
     */
    AnimatorSet createIndicatorAnimator(TextView tab) {
        ObjectAnimator x = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), tab.getX());
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        tab.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        ValueAnimator width = ValueAnimator.ofInt(params.width, tab.getMeasuredWidth());
        width.addUpdateListener(new LayoutWidthAnimatorListener(this, params));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(x, width);
        return animatorSet;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressPickerView.class);
        // Pending handler work is cleared before cancel, so queued messages cannot run after the
        // picker is closed.
        if (selectListener != null) {
            clearHandlerCallbacks();
            selectListener.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints and fixes the size to screen width by two thirds of
        // screen height; for example, a 1080x2400 screen gives 1080x1600.
        this.setMeasuredDimension(this.viewWidth, this.viewHeight * 2 / 3);
    }
    
    public interface SelectAddressListener {
        
        void onAddressSelected(AddressListModel model);
        
        void cancel();
    }
    
    public void setPresenter(AddressListPresenter presenter) {
        this.presenter = presenter;
    }
    
    public void setSelectAddressListener(SelectAddressListener listener) {
        this.selectListener = listener;
    }
    
    /**
     * A null token removes every pending message and callback on the handler.
     */
    public void clearHandlerCallbacks() {
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        
    }
}
