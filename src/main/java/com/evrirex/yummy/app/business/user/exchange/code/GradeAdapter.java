/*
 * Binds each grade to a row showing its English full name plus its name, an optional intro and a
 * check mark, and installs a GradeClickListener on each bind. Only one row is checked at a time:
 * onBindViewHolder derives the check from selectedPosition, so a recycled view never keeps a stale
 * check, while the click listener updates both selection fields and notifies the listener passed
 * in. The first row has no top margin, and every later row gets the dp_m_17 offset.
 */
package com.evrirex.yummy.app.business.user.exchange.code;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.Grade;

import java.util.List;

/**
 * Single-choice grade list. The selection lives in selectedPosition and selectedView (the check of
 * the selected row while it is bound), which GradeClickListener reads and writes.
 */
public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {

    /**
     * Held as given; getItemCount treats null as empty, but onBindViewHolder indexes it directly.
     */
    private List<Grade> grades;
    private Context context;
    /*package*/ View selectedView;
    /*package*/ int selectedPosition = RecyclerView.NO_POSITION;

    /*package*/ GradeAdapter.OnGradeSelectedListener listener;

    public GradeAdapter(List<Grade> grades, Context context, OnGradeSelectedListener listener) {
        this.grades = grades;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return grades != null ? grades.size() : 0;
    }

    @Override
    public GradeAdapter.GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_code_level, parent, false);
        return new GradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GradeAdapter.GradeViewHolder holder, final int position) {

        final Grade grade = grades.get(position);
        if (grade != null) {
            holder.levelText.setText(grade.getFullNameEn() + " " + grade.getName());

            // The position tag lets GradeClickListener read back which row a check mark belongs
            // to.
            holder.checkIcon.setTag(position);
            // A recycled holder shows the check only on the selected row, and selectedView follows
            // that row rather than the view.
            holder.checkIcon.setSelected(position == selectedPosition);
            if (position == selectedPosition) {
                selectedView = holder.checkIcon;
            } else if (selectedView == holder.checkIcon) {
                // The holder was reused for another row, so its check mark no longer stands for
                // the selection.
                selectedView = null;
            }

            // A null or empty intro hides the intro view instead of leaving the previous row's
            // text showing.
            if (!TextUtils.isEmpty(grade.getIntro())) {
                holder.introText.setText(grade.getIntro());
                holder.introText.setVisibility(View.VISIBLE);
            } else {
                holder.introText.setVisibility(View.GONE);
            }

            //设置RelativeLayout上面的margin
            if (position == 0) {
                ((RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams()).topMargin = 0;
            } else {
                ((RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams()).topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_m_17);
            }

            // A new listener is made on each bind so it captures this holder and this row's grade;
            // setOnClickListener replaces the listener from the previous bind.
            holder.rootLayout.setOnClickListener(new GradeClickListener(GradeAdapter.this, holder, grade));
        }

    }

    public static class GradeViewHolder extends RecyclerView.ViewHolder {

        private TextView levelText;
        private TextView introText;
        /*package*/ ImageView checkIcon;
        private RelativeLayout rootLayout;

        public GradeViewHolder(View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.levelTV);
            introText = itemView.findViewById(R.id.introTV);
            checkIcon = itemView.findViewById(R.id.checkIV);
            rootLayout = itemView.findViewById(R.id.rootRL);
        }
    }

    public interface OnGradeSelectedListener {
        public void onGradeSelected(Grade grade);
    }

}
