/*
 * Shows a SpinnerAdapter list in a popup with a fixed width and content height, and turns a row
 * tap into a dismissal followed by the listener's onItemSelected. Every call to dismiss, including
 * the one made for a tap, also reports onDismiss to the listener when one is set. The list view
 * exists from the constructor on, so setAdapter and setListener may be called at any time after
 * construction.
 */
package com.evrirex.yummy.app.business.found.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.DensityUtil;

@Instrumented
public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;
    private SpinnerAdapter adapter;
    private SpinnerAdapter.SelectListener listener;

    public SpinnerPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setListener(SpinnerAdapter.SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss(){
        super.dismiss();
        if(listener!=null){
            listener.onDismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MethodInfo.onItemClickEnter(view, position, SpinnerPopupWindow.class);
        // Dismisses first, so the listener sees onDismiss before onItemSelected for the same tap's
        // position.
        dismiss();
        if(listener!=null){
            listener.onItemSelected(position);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        MethodInfo.onItemClickEnd();
    }

    public void setAdapter(SpinnerAdapter adapter){
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    private void initView(){

        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        // Fixed 128dp width converted to pixels; the height follows the list content.
        setWidth(DensityUtil.dp2px(context, 128));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The literal is zero, so the background is a fully transparent color.
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);

    }
}
