/*
 * Shows one level of address choices in a RecyclerView and reports a tapped row to
 * OnAddressSelectedListener, together with the adapter's level. Two ints decide whether a click
 * counts. level is the level whose picks are reported, changed by setLevel. activeLevel is the
 * level of the rows on screen, changed by updateData. Each row's container carries its position as
 * a tag, which onClick reads back, and the beans' select flag is what onBindViewHolder turns into
 * bold text and a visible check icon.
 */
package com.evrirex.yummy.app.business.user.address;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.AddressInfoBean;

import java.util.List;

@Instrumented
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> implements View.OnClickListener {
    /**
     * Kept by reference from the constructor; updateData clears and refills this same list, so the
     * caller's list changes with it.
     */
    private List<AddressInfoBean> addresses;
    private int level;
    private int activeLevel;
    public AddressAdapter.OnAddressSelectedListener listener;
    private Context context;

    public AddressAdapter(Context context, List<AddressInfoBean> addressList, int level) {
        this.addresses = addressList;
        this.level = level;
        this.activeLevel = level;
        this.context = context;
    }

    /**
     * Returns this so calls can chain. After a pick at level 0 the selection listener sets level 1
     * here before the next rows arrive, so activeLevel (still 0) differs and onClick ignores taps
     * on the old rows until updateData(list, 1) runs.
     */
    public AddressAdapter setLevel(int
                                           level) {
        this.level = level;
        return this;
    }

    @Override
    public int getItemCount() {
        return this.addresses.size();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, AddressAdapter.class);
        // Position stored by onBindViewHolder; the cast needs the tag to be an Integer.
        int index = (Integer) view.getTag();
        if (this.listener != null) {

            // clicks only count on the level whose data is currently shown
            if (activeLevel != level) {
                // The early return still makes both tracking calls, so Enter and End stay paired.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                MethodInfo.onClickEventEnd();
                return;
            }

            // Clears every flag first so only the tapped row ends up selected; the flags show on
            // screen only when rows are rebound.
            for (AddressInfoBean bean : addresses) {
                bean.setSelect(false);
            }
            addresses.get(index).setSelect(true);
            listener.onAddressSelected(addresses.get(index), level);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.container.setTag(position);
        AddressInfoBean addressInfoBean = addresses.get(position);

        holder.labelView.setSelected(addressInfoBean.isSelect());

        if (holder.labelView.isSelected()) {
            holder.labelView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.labelView.setTypeface(Typeface.DEFAULT);
        }
        holder.checkIcon.setVisibility(addressInfoBean.isSelect() ? View.VISIBLE : View.GONE);
        holder.labelView.setText(addresses.get(position).getLabel());
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View addressView = LayoutInflater.from(context).inflate(R.layout.address_pick_recycler_item, parent, false);
        AddressViewHolder holder = new AddressViewHolder(addressView);
        holder.container.setOnClickListener(this);
        return holder;
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;
        ImageView checkIcon;
        RelativeLayout container;

        public AddressViewHolder(View view) {
            super(view);
            labelView = (TextView) view.findViewById(R.id.tv_address);
            checkIcon = (ImageView) view.findViewById(R.id.iv_address);
            container = (RelativeLayout) view.findViewById(R.id.ll_address);
        }
    }

    public void updateData(List<AddressInfoBean> dataList, int activeLevel) {
        this.activeLevel = activeLevel;
        addresses.clear();
        addresses.addAll(dataList);
        this.notifyDataSetChanged();
    }

    public void setOnAddressSelectedListener(AddressAdapter.OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressInfoBean bean, int level);
    }
}
