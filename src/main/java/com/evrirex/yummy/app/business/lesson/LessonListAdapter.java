/*
 * Shows one plain TextView per lesson in a RecyclerView, bound to the lesson's courseware name.
 * The list given to the constructor is kept and later cleared and refilled by setLessons, so it
 * must be mutable.
 */
package com.evrirex.yummy.app.business.lesson;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.yummy.app.data.network.model.LessonListRespMsg;

import java.util.List;

/**
 * One card per lesson, showing the courseware name.
 */
class LessonListAdapter extends RecyclerView.Adapter<LessonListAdapter.LessonHolder> {

    private List<LessonListRespMsg.Lesson> lessons;

    LessonListAdapter(List<LessonListRespMsg.Lesson> lessons) {
        this.lessons = lessons;
    }

    /**
     * Replaces the shown lessons; null shows none.
     */
    void setLessons(List<LessonListRespMsg.Lesson> lessons) {
        // The caller's original list object is emptied here, since it is the one held.
        this.lessons.clear();
        if (lessons != null) {
            this.lessons.addAll(lessons);
        }
        notifyDataSetChanged();
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView nameView = new TextView(parent.getContext());
        // Each row is as wide as its text and as tall as the RecyclerView.
        nameView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new LessonHolder(nameView);
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        // Binding and getItemCount read the same list, so they stay in step after setLessons.
        holder.nameView.setText(lessons.get(position).getCoursewareName());
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    static class LessonHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        LessonHolder(TextView itemView) {
            super(itemView);
            // The holder's view is the TextView itself; no layout is inflated.
            nameView = itemView;
        }
    }
}
