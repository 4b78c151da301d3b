/*
 * RecyclerView adapter for the order list. Position 0 is a header row and every other position is
 * an order card. OrderActivity passes the list in by reference, so it and the adapter work on one
 * list. OrderHolder binds one order and wires its add-address area to AddressClickListener, which
 * reads the package-private orders and listener fields. updateAddress fills a missing shipping
 * address after OrderActivity gets a pick back, and appendOrders adds a later page.
 */
package com.evrirex.yummy.app.business.user.ordr;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.AddressListModel;
import com.evrirex.yummy.app.model.MyOrdrModel;
import com.evrirex.yummy.app.model.OrderShippingAddress;
import com.evrirex.yummy.app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the caller passed in, read directly by AddressClickListener.
     * getItemCount and appendOrders treat null as empty.
     */
    List<MyOrdrModel> orders;
    private Context context;
    /**
     * Null until setAddressClickListener is called, and AddressClickListener checks it before
     * calling it.
     */
    OnAddressClickListener listener;

    public OrderAdapter(List<MyOrdrModel> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the header and type 1 is an order. For example, 4 items give types 2, 1, 1, 1.
        return position == 0 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders are not bound, so the blank model at position 0 is never shown.
        if (viewHolder instanceof OrderHolder) {
            MyOrdrModel order = orders.get(position);
            ((OrderHolder) viewHolder).bind(position, order);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
            OrderHolder vh = new OrderHolder(view);
            return vh;
        }else if(viewType == 2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_head, parent, false);
            OrderHeadHolder vh = new OrderHeadHolder(view);
            return vh;
        }
        // Any other view type gets a bare TextView built from the adapter's context.
        return new EmptyHolder(new TextView(context));
    }

    public void setAddressClickListener(OnAddressClickListener listener){
        this.listener = listener;
    }

    /**
     * OrderActivity implements this interface. orderId receives the order's lid.
     */
    public interface OnAddressClickListener {
        void onAddAddressClick(boolean isRoot, int position, String orderId);
    }

    public void updateAddress(int position, AddressListModel addressList) {
        // An address with no lid is treated as no choice, and nothing changes.
        if (addressList == null || TextUtils.isEmpty(addressList.getLid())) {
            return;
        }

        // Only the upper bound is checked here; callers pass the position recorded from a tap.
        if (orders != null && orders.size() > 0 && position < orders.size()) {
            MyOrdrModel order = orders.get(position);
            if (order == null) {
                return;
            }

            // Only the name, full address and mobile are copied into the order's address.
            OrderShippingAddress shippingAddress = new OrderShippingAddress();
            shippingAddress.setAddresseeName(addressList.getAddresseeName());
            shippingAddress.setFullAddress(addressList.getFullAddress());
            shippingAddress.setMobile(addressList.getMobile());

            // An order that already has an address keeps it and is not refreshed.
            if(orders.get(position).getOrderShippingAddress() == null){
                orders.get(position).setOrderShippingAddress(shippingAddress);
                // Rebinding this single row hides the add-address area and shows the new address.
                notifyItemChanged(position);
            }

        }
    }

    public void appendOrders(List<MyOrdrModel> orders){
        // Guards against an adapter built with a null list.
        if(this.orders == null)
            this.orders = new ArrayList<>();
        // The elements are added to the existing list, which OrderActivity shares.
        this.orders.addAll(orders);
        // A full refresh is needed because the appended range and the header are not signalled
        // separately.
        notifyDataSetChanged();
    }

    @Instrumented
    class OrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView actualAccountText;
        private TextView totalAccountText;
        private TextView reducedAccountText;
        private TextView orderNumberText;
        private TextView paymentModeText;
        private TextView createTimeText;
        private RelativeLayout titleLayout;
        private TextView goodsNameText;
        private TextView addresseeNameText;
        private TextView mobileText;
        private TextView fullAddressText;
        private View addressLineView;
        private RelativeLayout orderAddressLayout;
        private RelativeLayout addAddressLayout;


        public OrderHolder(View itemView) {
            super(itemView);
            actualAccountText = itemView.findViewById(R.id.actualAccountTV);
            totalAccountText = itemView.findViewById(R.id.totalAccountTV);
            reducedAccountText = itemView.findViewById(R.id.reducedAccountTV);
            orderNumberText = itemView.findViewById(R.id.orderLidTV);
            paymentModeText = itemView.findViewById(R.id.paymentModeNameTV);
            createTimeText = itemView.findViewById(R.id.createTimeTV);
            titleLayout = itemView.findViewById(R.id.ordrTitleRL);
            goodsNameText = itemView.findViewById(R.id.goodsNameTV);
            addresseeNameText = itemView.findViewById(R.id.addresseeNameTV);
            mobileText = itemView.findViewById(R.id.mobileTV);
            fullAddressText = itemView.findViewById(R.id.fullAddressTV);
            addressLineView = itemView.findViewById(R.id.addressLineView);
            orderAddressLayout = itemView.findViewById(R.id.orderAddressRL);
            addAddressLayout = itemView.findViewById(R.id.add_address_layout);

            // The listener is set once per holder. It looks up the position on each tap, so it
            // stays correct when the holder is reused for another row.
            addAddressLayout.setOnClickListener(new AddressClickListener(this, OrderAdapter.this));
        }


        void bind(int position, MyOrdrModel order) {
            if (order != null) {
                // The raw amounts go into the positive_money format (money is the bare sign the
                // layouts show). The reduced amount uses the negative_money format.
                actualAccountText.setText(String.format(context.getString(R.string.positive_money), order.getActualAccount()));
                totalAccountText.setText(String.format(context.getString(R.string.positive_money), order.getTotalAccount()));
                // The reduced amount is formatted with the negative_money string.
                reducedAccountText.setText(String.format(context.getString(R.string.negative_money), order.getReducedAccount()));
                orderNumberText.setText(order.getOrderNumber());
                paymentModeText.setText(order.getPaymentModeName());
                // The creation time is turned into display text by DateUtil.formatDateTime.
                createTimeText.setText(DateUtil.formatDateTime(order.getCreateTime()));

                String goodsName;
                // Course type 1 is labelled as a trial course and every other type as a system
                // course, each followed by " Level" and the grade. For example, type 1 and grade 2
                // give "体验课 Level2".
                if (order.getCourseType() == 1) {
                    goodsName = "体验课 Level" + order.getGrade();
                } else {
                    goodsName = "系统课 Level" + order.getGrade();
                }
                goodsNameText.setText(goodsName);

                OrderShippingAddress address = order.getOrderShippingAddress();
                // Both layouts are set on every bind, because a recycled holder may still show the
                // other state.
                if (address != null) {
                    addresseeNameText.setText(address.getAddresseeName());
                    mobileText.setText(address.getMobile());
                    fullAddressText.setText(address.getFullAddress());

                    orderAddressLayout.setVisibility(View.VISIBLE);
                    addAddressLayout.setVisibility(View.GONE);
                } else {
                    orderAddressLayout.setVisibility(View.GONE);
                    addAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        }


        /**
         * This handler only brackets the click for the Welvilio agent and records it for Sensors
         * Data. No item action runs.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, OrderAdapter.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            MethodInfo.onClickEventEnd();
        }
    }

    /**
     * Placeholder holder for view types other than 1 and 2.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder with no fields; onBindViewHolder skips it.
     */
    public static class OrderHeadHolder extends RecyclerView.ViewHolder {
        public OrderHeadHolder(View itemView) {
            super(itemView);
        }
    }
}
