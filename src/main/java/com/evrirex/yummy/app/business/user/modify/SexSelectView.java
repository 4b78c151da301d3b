/*
 * Provides a two-option boy/girl picker built from an inflated layout, and keeps the choice as an
 * int code (-1 none, 1 boy, 2 girl) that callers read through getSex. Taps and setSex both go
 * through updateSelection, which writes the code and flips the selected state and text colors of
 * both options together, so the code and the display stay in step. Only taps notify the registered
 * listener; setSex changes the display silently.
 */
package com.evrirex.yummy.app.business.user.modify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.FontManager;

/**
 * 性别选择控件
 **/
@Instrumented
public class SexSelectView extends RelativeLayout implements View.OnClickListener {
    
    /**
     * 性别，-1未选择，1男生，2女生
     */
    private int sex = -1;
    
    private LinearLayout boyLayout;
    private LinearLayout girlLayout;
    private TextView boyText;
    private TextView girlText;
    
    public interface SexSelectListener {
        /**
         * 选择性别
         *
         * @param boy true 代表男其它为女
         */
        void onSexSelected(boolean boy);
    }
    
    private SexSelectListener selectedListener;
    
    public SexSelectView(Context context) {
        this(context, null);
    }
    
    public SexSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public SexSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout as children of this view, so the findViewById calls below search
        // inside it.
        inflater.inflate(R.layout.sex_select_view, this, true);
        boyLayout = findViewById(R.id.layout_boy);
        girlLayout = findViewById(R.id.layout_girl);
        boyText = findViewById(R.id.boyTV);
        girlText = findViewById(R.id.girlTV);
        Typeface typeface = FontManager.getTypeface("DNAB");
        boyText.setTypeface(typeface);
        girlText.setTypeface(typeface);
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
    }
    
    /**
     * 设置选中性别
     *
     * @param sex 1男 2女
     */
    public void setSex(int sex) {
        // Values other than 1 and 2 are ignored, leaving the previous code and display in place.
        // No listener is called from here.
        if (sex == 1) {
            updateSelection(true);
        } else if (sex == 2) {
            updateSelection(false);
        }
    }
    
    public int getSex() {
        return this.sex;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter call is paired with trackViewOnClick and onClickEventEnd on every exit path,
        // including the null return.
        MethodInfo.onClickEventEnter(view, SexSelectView.class);
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
            return;
        }
        // Only the two layouts register this listener, so any id other than layout_boy means the
        // girl option.
        boolean boy = view.getId() == R.id.layout_boy;
        updateSelection(boy);
        if (selectedListener != null) {
            selectedListener.onSexSelected(boy);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }
    
    /**
     * Writes the code and updates both options at once: the chosen one is selected with white
     * text, and the other is unselected with black text.
     */
    private void updateSelection(boolean boy) {
        if (boy) {
            sex = 1;
            boyLayout.setSelected(true);
            boyText.setTextColor(Color.WHITE);
            girlText.setTextColor(Color.BLACK);
            girlLayout.setSelected(false);
            
        } else {
            sex = 2;
            boyLayout.setSelected(false);
            girlText.setTextColor(Color.WHITE);
            boyText.setTextColor(Color.BLACK);
            girlLayout.setSelected(true);
        }
    }
    
    /**
     * Replaces any earlier listener; passing null stops tap notifications.
     */
    public void setSelectedListen(SexSelectListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
