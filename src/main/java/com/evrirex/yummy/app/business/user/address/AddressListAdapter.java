/*
 * Backs the address list RecyclerView. In selection mode it shows one row per address plus a
 * trailing add footer, and it tracks one selected address by lid and by position. In manage mode
 * it shows only the addresses and hides the selection icon. Separate listener classes handle row,
 * edit, delete and footer taps; they read this adapter's package-private fields, and deletion goes
 * through host.
 */
package com.evrirex.yummy.app.business.user.address;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.AddressListModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the weak reference once in the constructor, so from then on this is a strong
     * reference. It is null when no reference, or an empty one, was given.
     */
    AddressPresenter host;
    /**
     * Set at construction. It decides the item count, the view types and whether the selection
     * icon is shown.
     */
    boolean isManageMode;


    List<AddressListModel> addresses = new ArrayList<>();
    /**
     * -1 means no address is selected. setAddresses and row clicks update this value.
     */
    int selectedPosition = -1;
    /**
     * Kept across setAddresses, which uses it to find and mark the matching address in the new
     * list.
     */
    String selectedLid;

    //选择按钮状态控制
    AddressListAdapterListener listener;


    ConfirmInputDialog dialog;

    public AddressListAdapter(WeakReference<AddressPresenter> hosts, boolean isManagerMode) {
        if (hosts != null) {
            this.host = hosts.get();
        }
        this.isManageMode = isManagerMode;
    }


    @Override
    public int getItemCount() {
        // Example: five addresses give 5 items in manage mode and 6 otherwise, where the sixth is
        // the footer.
        if (isManageMode) {
            return addresses.size();
        }
        return addresses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isManageMode) {
            return 0;
        }
        // Only the last position in selection mode is type 1, the footer, and onCreateViewHolder
        // depends on these two values.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == 0) {

            AddressViewHolder aHolder = (AddressViewHolder) holder;

            if (null == aHolder) {
                return;
            }
            AddressListModel model = addresses.get(i);
            if (null == model) {
                return;
            }

            // The icon is set for both states because holders are reused across rows.
            if (model.isSelected()) {//选择地址Icon
                aHolder.selectedIcon.setImageResource(R.mipmap.imb_selected_f14232);
            } else {
                aHolder.selectedIcon.setImageResource(R.drawable.shape_address_flag);
            }

            String title = model.getAddresseeName()+"  "+model.getMobile();
            // Bolds only the name part of the name-and-mobile title. The end index equals the
            // name's length because the span starts at 0.
            applyBoldRange(aHolder.nameView,title,0,model.getAddresseeName().length());

            aHolder.detailView.setText(model.getFullAddress());

        }

    }




    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view;
        LayoutInflater in = LayoutInflater.from(viewGroup.getContext());
        // Despite its name, the second argument is the view type from getItemViewType, so 0 builds
        // an address row and 1 builds the footer.
        if (position == 0) {
            view = in.inflate(R.layout.item_address_list, viewGroup,
                    false);
            return new AddressViewHolder(view);
        } else {
            view = in.inflate(R.layout.item_address_list_foot, viewGroup,
                    false);
            return new AddFooterViewHolder(view);
        }
    }

    public void setListener(AddressListAdapterListener listener) {
        this.listener = listener;
    }

    public void setSelectedLid(String lid) {
        this.selectedLid = lid;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public AddressListModel getItem(int i) {

        if (addresses.size() <= i) {
            return null;
        }
        return addresses.get(i);
    }

    /*地址列表*/
    public void setAddresses(List<AddressListModel> addresses) {
        this.addresses.clear();
        if (addresses != null) {
            this.addresses.addAll(addresses);
        }

        // Selection is recomputed from selectedLid, skipping null items and items whose lid is
        // null. If several items share the lid, all are marked and the last one sets the position.
        selectedPosition = -1;
        for (int i = 0; i < this.addresses.size(); i++) {
            AddressListModel item = this.addresses.get(i);
            if (item == null) {
                continue;
            }
            if (item.getLid() == null) {
                continue;
            }
            if (item.getLid().equals(selectedLid)) {
                selectedPosition = i;
                this.addresses.get(i).setSelected(true);
            }

        }


        boolean state;
        if (listener != null) {
            // The listener's button is enabled only when the new list contains the remembered lid.
            state = selectedPosition != -1;
            listener.onButtonState(state);
        }
        notifyDataSetChanged();
    }

    /*地址选择的listener*/
    public interface AddressListAdapterListener {
        void onClickButtonAdd();

        void onButtonState(boolean state);

    }


    class AddressViewHolder extends RecyclerView.ViewHolder {

        // 每个ViewHolder对应于条目的内容
        public TextView nameView;
        public TextView detailView;


        public TextView editView;
        public TextView deleteView;

        public ImageView selectedIcon;


        public AddressViewHolder(View v) {
            super(v);

            nameView = v.findViewById(R.id.address_title);
            detailView = v.findViewById(R.id.address_detail);

            editView = v.findViewById(R.id.edit_address);
            deleteView = v.findViewById(R.id.delete_address);

            selectedIcon = v.findViewById(R.id.view_selected);

            // The row, its delete view and its edit view each get their own listener. Each
            // listener holds this holder and this adapter so it can read the position at click
            // time.
            v.setOnClickListener(new AddressItemClickListener(this,AddressListAdapter.this));
            deleteView.setOnClickListener(new AddressDialogClickListener(this,AddressListAdapter.this,v));
            editView.setOnClickListener(new AddressItemClickListener2(this,AddressListAdapter.this));


            // Visibility is decided when the holder is created, not when it is bound, so it
            // follows the mode the adapter had at that moment.
            if (isManageMode) {
                selectedIcon.setVisibility(View.GONE);
            } else {
                selectedIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyBoldRange(TextView tv, String strSpan, int start, int length) {
        // Leaves the view's text as it was when the title is empty or no longer than the bold
        // length.
        if (tv != null && !TextUtils.isEmpty(strSpan) && strSpan.length() > length) {
            SpannableStringBuilder builder = new SpannableStringBuilder(strSpan);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
    }


    class AddFooterViewHolder extends RecyclerView.ViewHolder {

        public AddFooterViewHolder(View v) {
            super(v);
            v.setOnClickListener(new AddFooterClickListener(this,AddressListAdapter.this));
        }

    }

}
