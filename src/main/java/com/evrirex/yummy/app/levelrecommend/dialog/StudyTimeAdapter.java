/*
 * A single-choice list of study-duration options. Each row shows a name, and is marked selected
 * when its position equals the adapter's selected index. Row clicks go to StudyTimeClickListener,
 * which writes selected and lastSelected directly, rebinds the rows and notifies the
 * StudyTimeSelectListener. Callers read the choice with getSelected.
 */
package com.evrirex.yummy.app.levelrecommend.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.levelrecommend.dialog.callback.StudyTimeSelectListener;
import com.evrirex.yummy.app.model.StudyDurationListBean;

import java.util.List;

public class StudyTimeAdapter extends RecyclerView.Adapter<StudyTimeAdapter.ViewHolder> {
    private List<StudyDurationListBean> items;
    /**
     * -1 means nothing is chosen yet. It is package-private so the click listener can set it.
     */
    int selected = -1;
    /**
     * Position of the previous click. The click listener compares it with the new one before
     * marking the row.
     */
    int lastSelected = -1;
    StudyTimeSelectListener listener;

    public StudyTimeAdapter(List<StudyDurationListBean> items, StudyTimeSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_study_time, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // One listener per holder. It reads the holder's position at click time, so a recycled
        // holder reports the row it currently shows.
        view.setOnClickListener(new StudyTimeClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).getName());
        // Both branches are needed: a recycled row would otherwise keep the selected state of the
        // item it showed before.
        if (selected == position) {
            holder.nameText.setSelected(true);
        } else {
            holder.nameText.setSelected(false);
        }
    }

    public int getSelected() {
        return selected;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item_study_time);
        }
    }
}
