/*
 * Keeps its own copy of the grade categories and binds each one to a row inflated from
 * item_grade_level. Each row's tap goes through GradeItemClickListener to the single listener the
 * caller sets. The selected state is read from each category on every bind. A changed selection
 * therefore shows only after the rows are rebound, for example through setData.
 */
package com.evrirex.yummy.app.business.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.data.network.model.UserCodeLoginRespMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * List of grade categories on the level screen. A row shows the name and intro and is marked
 * selected when its category is.
 */
public class GradeLevelAdapter extends RecyclerView.Adapter<GradeLevelAdapter.GradeLevelHolder> {

    /**
     * Final and filled in place, never replaced, so holders and listeners always see the current
     * rows.
     */
    final List<UserCodeLoginRespMsg.GradeCategory> levels = new ArrayList<>();
    /**
     * May stay null; taps are then dropped by GradeItemClickListener.
     */
    OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Receives the adapter position at tap time, an index into the list last given to setData.
         */
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is copied, so the rows change only through another setData.
     */
    public void setData(List<UserCodeLoginRespMsg.GradeCategory> list) {
        // Clearing first means a null list leaves the adapter empty.
        levels.clear();
        if (list != null) {
            levels.addAll(list);
        }
        // Every row is rebound, since any part of the list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public GradeLevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade_level, parent, false);
        return new GradeLevelHolder(view);
    }

    @Override
    public void onBindViewHolder(GradeLevelHolder holder, int position) {
        UserCodeLoginRespMsg.GradeCategory level = levels.get(position);
        holder.nameText.setText(level.name);
        holder.introText.setText(level.intro);
        // The row's selected state follows the category, so a recycled row never keeps an old
        // highlight.
        holder.itemView.setSelected(level.isSelectStatus());
    }

    class GradeLevelHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView introText;

        GradeLevelHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_level_name);
            introText = itemView.findViewById(R.id.text_level_intro);
            // The listener is set once per holder rather than per bind. It reads the holder's
            // adapter position when tapped, so a recycled holder reports its current row.
            itemView.setOnClickListener(new GradeItemClickListener(this, GradeLevelAdapter.this));
        }
    }
}
