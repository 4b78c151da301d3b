/*
 * Flattens a BookInfoModel into one mixed list and renders it in a RecyclerView: the banner list
 * as a single row, then for each theme its title string followed by its books. getItemViewType
 * maps each entry's runtime type to 0 (banner list), 1 (title) or 2 (book), and onCreateViewHolder
 * and onBindViewHolder switch on the same codes, so all three must change together. bookInfo,
 * items and presenter have package access and are read directly by BookItemClickListener and
 * FoundBannerAdapter, which the holders and banner bind create.
 */
package com.evrirex.yummy.app.business.found;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.YMApplication;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.BookInfoModel;
import com.evrirex.yummy.app.util.DensityUtil;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.RoundedCornersTransformation;
import com.evrirex.yummy.app.util.StatisticsUtil;
import com.evrirex.yummy.app.util.UserSession;
import com.evrirex.yummy.app.widget.banner.BannerAnimation;
import com.evrirex.yummy.app.widget.banner.BannerView;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Source model for the rows. The click listener also copies its grade, skip URLs and content
     * fields onto a clicked book.
     */
    BookInfoModel bookInfo;

    /**
     * When null, clicks on books do nothing beyond tracking.
     */
    FoundPresenter presenter;

    /**
     * Raw list holding a List (banners), Strings (titles) and book entries; only buildItems fills
     * it.
     */
    List items = new ArrayList();

    public FoundAdapter(Context ctx, BookInfoModel bookInfo, FoundPresenter presenter) {
        this.context = ctx;
        this.bookInfo = bookInfo;
        this.presenter = presenter;
        buildItems();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unknown entry types return -1. onCreateViewHolder's default branch still inflates a book
        // card for them, while onBindViewHolder binds nothing.
        if (items.get(position) instanceof List) {
            return 0;
        } else {
            if (items.get(position) instanceof String) {
                return 1;
            } else {
                if (items.get(position) instanceof BookInfoModel.BookThemeListEntity.BookListEntity) {
                    return 2;
                }
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (items.size() == 0) {
            return;
        }
        final Object category = items.get(position);
        // buildItems copies book lists element by element, so a null book can reach this point and
        // is skipped.
        if (category == null) {
            return;
        }
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                // Banner row: 30dp top margin on the row and 20dp side margins on the banner. The
                // banner's LayoutParams are cast to LinearLayout's, so its parent in that layout
                // must be a LinearLayout.
                BannerViewHolder bannerHolder = (BannerViewHolder) viewHolder;
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).topMargin= YMApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_30);

                ((LinearLayout.LayoutParams)bannerHolder.banner.getLayoutParams()).leftMargin= DensityUtil.dp2px(context, 20);
                ((LinearLayout.LayoutParams)bannerHolder.banner.getLayoutParams()).rightMargin= DensityUtil.dp2px(context, 20);
                // A new FoundBannerAdapter is attached on every bind. buildItems adds this row
                // only when bannerList is non-empty, so the size check normally passes.
                if (bannerHolder != null && bookInfo.bannerList.size()>0) {
                    bannerHolder.banner.setAnimation(BannerAnimation.DEFAULT)
                            .setAdapter(new FoundBannerAdapter(this, bookInfo.bannerList, bannerHolder));
                }
                break;
            // Title row: 10dp top and 20dp left margins, with the text taken directly from the
            // theme string.
            case 1:
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).topMargin= DensityUtil.dp2px(context, 10);
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin= DensityUtil.dp2px(context, 20);
                TitleViewHolder title = ((TitleViewHolder) viewHolder);
                title.title.setText((String) category);
                break;
            // Book card: 15dp top margin, and a cover loaded with 12dp rounded corners and a
            // default placeholder.
            case 2:
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).topMargin= DensityUtil.dp2px(context, 15);
                BookCardViewHolder cardViewHolder = (BookCardViewHolder) viewHolder;
            BookInfoModel.BookThemeListEntity.BookListEntity book = (BookInfoModel.BookThemeListEntity.BookListEntity) category;
            ImageLoader.loadImage(context,book.coverImage,R.mipmap.defaulr,context.getResources().getDimensionPixelSize(R.dimen.dp_12),RoundedCornersTransformation.CornerType.ALL,cardViewHolder.cover);
            // With no schedulers this subscribe runs synchronously during the bind. The user value
            // is not read, and the error branch shows the same locked state as a book whose status
            // is not "NoLock".
            Single.just(UserSession.getUser()).subscribe(user -> {
                if ("NoLock".equals(book.lookStatus)) {
                    cardViewHolder.lockIcon.setVisibility(View.GONE);
                    cardViewHolder.starLayout.setVisibility(View.VISIBLE);
                    YMLog.warn("starNum", book.starNum + "  ******");
                    // 0 hides the star row, and 1 to 3 colour that many stars yellow from the
                    // left, so 2 gives yellow, yellow, grey. Any other value keeps whatever stars
                    // the recycled holder last showed.
                    switch (book.starNum) {
                        case 0:
                            cardViewHolder.starLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            cardViewHolder.star1.setImageResource(R.mipmap.icon_star_yellow);
                            cardViewHolder.star2.setImageResource(R.mipmap.icon_star_grey);
                            cardViewHolder.star3.setImageResource(R.mipmap.icon_star_grey);
                            break;
                        case 2:
                            cardViewHolder.star1.setImageResource(R.mipmap.icon_star_yellow);
                            cardViewHolder.star2.setImageResource(R.mipmap.icon_star_yellow);
                            cardViewHolder.star3.setImageResource(R.mipmap.icon_star_grey);
                            break;
                        case 3:
                            cardViewHolder.star1.setImageResource(R.mipmap.icon_star_yellow);
                            cardViewHolder.star2.setImageResource(R.mipmap.icon_star_yellow);
                            cardViewHolder.star3.setImageResource(R.mipmap.icon_star_yellow);
                            break;
                    }
                } else {
                    cardViewHolder.lockIcon.setVisibility(View.VISIBLE);
                    cardViewHolder.starLayout.setVisibility(View.GONE);
                }
            }, throwable -> {
                cardViewHolder.lockIcon.setVisibility(View.VISIBLE);
                cardViewHolder.starLayout.setVisibility(View.GONE);
            });
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.item_found_list_banner, parent, false);
                viewHolder = new BannerViewHolder(v);
                break;
            case 1:
                View v1 = inflater.inflate(R.layout.item_found_list_title, parent, false);
                viewHolder = new TitleViewHolder(v1);
                break;
            // Covers type 2 and also the -1 returned for unknown entries.
            default:
                View card = inflater.inflate(R.layout.item_found_list_card, parent, false);
                viewHolder = new BookCardViewHolder(card);
                break;
        }
        return viewHolder;
    }

    class BookCardViewHolder extends RecyclerView.ViewHolder{

        private ImageView cover;

        private ImageView lockIcon;

        private LinearLayout starLayout;

        private ImageView star1;

        private ImageView star2;

        private ImageView star3;

        public BookCardViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cardIV);
            lockIcon = (ImageView) itemView.findViewById(R.id.lockIV);
            starLayout = (LinearLayout) itemView.findViewById(R.id.starLL);
            star1 = (ImageView) itemView.findViewById(R.id.starIV1);
            star2 = (ImageView) itemView.findViewById(R.id.starIV2);
            star3 = (ImageView) itemView.findViewById(R.id.starIV3);

            // The listener keeps the holder rather than a position and reads the position at click
            // time, so it stays correct after the holder is rebound to another row.
            itemView.setOnClickListener(new BookItemClickListener(BookCardViewHolder.this,FoundAdapter.this));
        }

        /**
         * Sends picture_book_click with current_level "L"+currentGrade (grade 2 gives "L2") and
         * the book id; a JSONException is only printed.
         */
        final void reportBookClick(String bookId){
            JSONObject properties=new JSONObject();
            try {
                properties.put("current_level","L"+bookInfo.currentGrade);
                properties.put("picture_book_id",bookId);
                StatisticsUtil.trackEvent("picture_book_click",properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        public TitleViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.titleTV);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder{
        private BannerView banner;
        public BannerViewHolder(View v) {
            super(v);
            banner = (BannerView) v.findViewById(R.id.banner);
        }
    }

    /**
     * Called by FoundBannerAdapter after a banner link is opened.
     */
    final void reportGuideExpose(){
        StatisticsUtil.trackEvent("read_guide_page_expose");
    }

    /**
     * Only swaps the model and returns this for chaining. items and the screen stay stale until
     * buildItems is called.
     */
    public FoundAdapter setBookInfo(BookInfoModel bookInfo) {
        this.bookInfo = bookInfo;
        return this;
    }

    /**
     * Row order is the banner list as one entry (when non-null and non-empty), then each theme's
     * title followed by its books. For example, banners plus themes of 3 and 2 books give 1 +
     * (1+3) + (1+2) = 8 rows. When bookInfo is non-null, bookThemeList and every bookList must
     * also be non-null, or the loops throw.
     */
    public void buildItems() {
        items.clear();
        if (bookInfo != null) {
            if (bookInfo.bannerList != null) {
                if (bookInfo.bannerList.size() > 0) {
                    items.add(bookInfo.bannerList);
                }
            }
            for (int i = 0; i < bookInfo.bookThemeList.size(); i++) {
                items.add(bookInfo.bookThemeList.get(i).theme);
                for (int j = 0; j < bookInfo.bookThemeList.get(i).bookList.size(); j++) {
                    items.add(bookInfo.bookThemeList.get(i).bookList.get(j));
                }
            }
        }
        // Runs even when bookInfo is null, so the list on screen is cleared.
        notifyDataSetChanged();
    }
}
