/*
 * Feeds a RecyclerView from a list of image URLs. Each row inflates item_lesson_detail_pic and
 * hands the URL at that position to ImageLoader. The list passed to the constructor is kept as
 * given and is later rewritten in place.
 */
package com.evrirex.yummy.app.business.lesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.ImageLoader;

import java.util.List;

/**
 * The lesson's publicity pictures, one full-width image per row.
 */
class LessonDetailAdapter extends RecyclerView.Adapter<LessonDetailAdapter.PicHolder> {

    private final List<String> publicityUrls;
    private final Context context;

    LessonDetailAdapter(List<String> publicityUrls, Context context) {
        this.publicityUrls = publicityUrls;
        this.context = context;
    }

    /**
     * Clears and refills the same list object, so the constructor's argument must be mutable and
     * is changed by this call. An empty urls list leaves zero rows, and notifyDataSetChanged
     * rebinds everything.
     */
    void setPublicityUrls(List<String> urls) {
        publicityUrls.clear();
        publicityUrls.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lesson_detail_pic, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        // position is always below getItemCount, which reads the same list.
        ImageLoader.loadImage(context, publicityUrls.get(position), holder.picView);
    }

    @Override
    public int getItemCount() {
        return publicityUrls.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        final ImageView picView;

        PicHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.lessonDetailPicIV);
        }
    }
}
