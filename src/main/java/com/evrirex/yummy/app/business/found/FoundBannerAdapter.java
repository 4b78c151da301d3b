/*
 * Binds banner entries to a BannerView and leaves titles unset. Each image is loaded with 12dp
 * rounded corners and a placeholder. Clicking an entry with a non-empty linkUrl opens it in
 * WebViewActivity, titled with the banner name, and then fires the owning FoundAdapter's
 * guide-expose event. The banner holder's view supplies the context for starting the activity.
 */
package com.evrirex.yummy.app.business.found;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.webview.WebViewActivity;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.widget.banner.BannerAdapter;

import java.util.List;

class FoundBannerAdapter extends BannerAdapter<BookInfoModel.BannerListEntity> {
    final FoundAdapter adapter;

    final FoundAdapter.BannerViewHolder bannerHolder;

    FoundBannerAdapter(FoundAdapter adapter, List<BookInfoModel.BannerListEntity> data, FoundAdapter.BannerViewHolder bannerHolder) {
        super(data);
        this.adapter = adapter;
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void bindImage(ImageView imageView, BookInfoModel.BannerListEntity data) {
        // A null entry binds nothing, leaving the recycled ImageView showing its previous image.
        if(data==null){
            return;
        }
        ImageLoader.loadImage(imageView.getContext(),data.imageUrl,R.mipmap.img_default,imageView.getContext().
                getResources().getDimensionPixelSize(R.dimen.dp_12), RoundedCornersTransformation.CornerType.ALL, imageView);
    }

    @Override
    public void bindTitle(TextView tvTitle, BookInfoModel.BannerListEntity data) {

    }

    @Override
    public void onItemClicked(int position,BookInfoModel.BannerListEntity item) {
        if(item==null){
            return;
        }
        // Entries without a link are ignored entirely, including the tracking event.
        if(!TextUtils.isEmpty(item.linkUrl)){
            Intent intent= WebViewActivity.getStartIntent(bannerHolder.itemView.getContext(),item.linkUrl,item.bannerName);
            bannerHolder.itemView.getContext().startActivity(intent);
            adapter.reportGuideExpose();
        }
    }
}
