/*
 * RecyclerView adapter for the age choices in AgeStudyTimeDialog, showing each
 * GenerationListBean's name and marking at most one row as selected. AgeItemClickListener,
 * attached to each holder, writes the clicked position into selectedPosition and lastPosition,
 * rebinds all rows and notifies the StudyTimeSelectListener; onBindViewHolder then sets each row's
 * selected state from selectedPosition.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.GenerationListBean;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.StudyTimeSelectListener;

import java.util.List;

public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.AgeViewHolder> {
    /**
     * Index of the chosen row, or -1 while nothing is chosen; AgeStudyTimeDialog reads it through
     * getSelectedPosition.
     */
    int selectedPosition = -1;
    /**
     * Position chosen on the previous click, compared against the new one in AgeItemClickListener.
     */
    int lastPosition = -1;

    public static class AgeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public AgeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_age);
        }
    }

    private List<GenerationListBean> items;
    StudyTimeSelectListener listener;

    public AgeAdapter(List<GenerationListBean> items, StudyTimeSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public AgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_age, parent, false);
        AgeViewHolder viewHolder = new AgeViewHolder(v);
        viewHolder.itemView.setOnClickListener(new AgeItemClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AgeViewHolder holder, int position) {
        GenerationListBean item = items.get(position);

        holder.nameView.setText(item.getName());
        // Every bound row is set explicitly, so recycled views never keep a stale selected state.
        if (selectedPosition == position) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
