package com.evrirex.yummy.app.widget.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The data of a banner and how one item is shown and answers a tap. The base binds nothing and
 * ignores taps; subclasses override what they show.
 */
public class BannerAdapter<T> {
    private final List<T> datas;

    public BannerAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void bindImage(ImageView imageView, T data) {
    }

    public void bindTitle(TextView textView, T data) {
    }

    public void onItemClicked(int position, T data) {
    }
}
