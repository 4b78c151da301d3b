/*
 * Banner page adapter for a system course card. It loads each image URL string into its page, with
 * a default banner bitmap, and opens the owning card's course when any page is tapped.
 */
package com.evrirex.yummy.app.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.ui.ViewClickUtil;
import com.evrirex.yummy.app.widget.banner.BannerAdapter;

import java.util.List;

class BannerItemClickListener extends BannerAdapter<String> {
    final HomeAdapter.SystemCardHolder holder;

    BannerItemClickListener(HomeAdapter.SystemCardHolder holder, List datas) {
        super(datas);
        this.holder = holder;
    }

    @Override
    public void bindImage(ImageView imageView, String data) {
        super.bindImage(imageView, data);

        ImageLoader.loadImage2(holder.adapter.mContext, data, R.mipmap.bg_banner_default, imageView);
    }

    @Override
    public void bindTitle(TextView textView, String title) {
        super.bindTitle(textView, title);
    }

    @Override
    public void onItemClicked(int pos, String obj) {
        // The tapped page index pos is not used. The course comes from the holder's current
        // adapter position, so every page of the banner opens the same course.
        int position = holder.getAdapterPosition();

        // getAdapterPosition is negative while the holder has no bound position, and the list may
        // have shrunk since binding. Both cases drop the tap.
        if (position < 0 || position >= holder.adapter.getItemCount()) {
            return;
        }

        HomeBean.HomeDataBean.CourseBean item = holder.adapter.mData.get(position).getCourse();

        if (item == null) {
            return;
        }

        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.openCourse(item);
        }

        ViewClickUtil.recordClick(holder.itemView);
    }
}
