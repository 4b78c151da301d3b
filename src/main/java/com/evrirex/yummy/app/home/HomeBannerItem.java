/*
 * Turns home banner entries into banner pages. Each cover image loads with rounded corners, and
 * titles use the base binding. A click opens the entry's skip URL in a web view when one is set,
 * then reports two tracking events through the listener that the shared holder's adapter exposes.
 */
package com.evrirex.yummy.app.home;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.widget.banner.BannerAdapter;

import java.util.List;

class HomeBannerItem extends BannerAdapter<HomeBean.HomeDataBean.BannerBean.BannerListBean> {

    /**
     * The owning holder. Its item view gives the context for starting activities, and its adapter
     * gives the tracking listener.
     */
    final HomeAdapter.BannerHolder holder;

    HomeBannerItem(HomeAdapter.BannerHolder holder, List datas) {
        super(datas);
        this.holder = holder;
    }

    @Override
    public void bindImage(ImageView itemImage, HomeBean.HomeDataBean.BannerBean.BannerListBean bean) {
        // The default banner drawable is used as the placeholder, and all four corners are rounded
        // by the dp_10 dimension in pixels.
        ImageLoader.loadImage(itemImage.getContext(), bean.getCoverUrl(),
                R.mipmap.bg_banner_default,
                itemImage.getContext().getResources().getDimensionPixelSize(R.dimen.dp_10),
                RoundedCornersTransformation.CornerType.ALL,
                itemImage);
    }

    @Override
    public void bindTitle(TextView v, HomeBean.HomeDataBean.BannerBean.BannerListBean data) {
        super.bindTitle(v, data);
    }

    @Override
    public void onItemClicked(int position, HomeBean.HomeDataBean.BannerBean.BannerListBean data) {
        if (data == null) {
            return;
        }

        // An entry without a skip URL opens nothing, but both tracking calls below still run for
        // it.
        if (!TextUtils.isEmpty(data.getSkipUrl())) {
            Intent intent = WebViewActivity.getStartIntent(holder.itemView.getContext(), data.getSkipUrl(), data.getTitle(), true, data.getLid());
            holder.itemView.getContext().startActivity(intent);
        }
        holder.adapter.mListener.trackRollingBannerClick(data.getLid(), data.getTitle());
        holder.adapter.mListener.trackBannerDetailExpose(data.getLid(), data.getTitle());
    }

}
