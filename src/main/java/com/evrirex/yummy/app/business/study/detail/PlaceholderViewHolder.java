/*
 * Blank holder that the adapter creates for view types it does not recognise; it only wraps the
 * given view and keeps a reference to the adapter.
 */
package com.evrirex.yummy.app.business.study.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    final StudyDetailAdapter adapter;

    PlaceholderViewHolder(StudyDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
