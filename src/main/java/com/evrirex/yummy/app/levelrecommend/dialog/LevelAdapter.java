/*
 * RecyclerView adapter for grade levels that shows each level's English full name, marks one row
 * as selected, and shows a recommend label on rows whose grade equals the gradeId given at
 * construction. recommendedPosition holds the current selection: the constructor seeds it with the
 * matching grade's index, LevelItemClickListener overwrites it on click, and getSelectedPosition
 * returns it.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.LevelRecommendModel.GradeListBean;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {
    //点选位置变量
    int selectedPosition = -1;

    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView recommendView;

        public LevelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_level);
            recommendView = itemView.findViewById(R.id.tv_item_recommend);
        }
    }

    private List<GradeListBean> items;
    private int grade;
    int recommendedPosition;

    public LevelAdapter(int gradeId, List<GradeListBean> items) {
        grade = gradeId;

        this.items = items;
        // If several items share gradeId the last index wins, and if none matches
        // recommendedPosition stays 0, so the first row starts selected; items must be non-null
        // here. Example: grades 1, 2, 2 with gradeId 2 gives 2.
        int i=0;
        for(;i<items.size();i++){
            int grade1 = items.get(i).getGrade();
            if(gradeId == grade1){
                recommendedPosition = i;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_level, parent, false);
        LevelViewHolder viewHolder = new LevelViewHolder(v);
        viewHolder.itemView.setOnClickListener(new LevelItemClickListener(this, viewHolder));
        return viewHolder;
    }

    public int getSelectedPosition() {
        return recommendedPosition;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {

        holder.nameView.setText(items.get(position).getFullNameEn());
        if (recommendedPosition == position) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }
        int gradeId = items.get(position).getGrade();
        // The label follows grade, not the selection, so it stays on the matching rows after the
        // user picks another.
        if (grade == gradeId) {
            holder.recommendView.setVisibility(View.VISIBLE);
        } else {
            holder.recommendView.setVisibility(View.GONE);
        }
    }


}
