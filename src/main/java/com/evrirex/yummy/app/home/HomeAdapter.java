/*
 * Renders the home feed from a list of HomeDataBean rows, choosing a layout per row from its
 * banner and course fields, and routes taps and video surface events to a HomePresenter.
 * getItemViewType derives each row's type and also records which row holds the video card
 * (playPosition). setCommentHidden later uses that row to find and rebind the video holder. The
 * adapter is its own SurfaceTextureListener: each texture reported available is stored and wrapped
 * as a Surface for the presenter, and each bind of the video card reattaches the stored texture.
 * The inner holders expose the adapter through an adapter field, so the package's click and banner
 * classes can read mData and mListener.
 */
package com.evrirex.yummy.app.home;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.player.ResizeTextureView;
import com.evrirex.yummy.app.model.HomeBean;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.ScreenUtil;
import com.evrirex.yummy.app.widget.banner.BannerIndicator;
import com.evrirex.yummy.app.widget.banner.BannerView;
import com.evrirex.yummy.app.widget.home.CommentLayout;
import com.evrirex.yummy.app.widget.home.HeadersLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 首页适配器
 */
public class HomeAdapter extends RecyclerView.Adapter implements TextureView.SurfaceTextureListener {

    /**
     * Used to inflate layouts, load images and read dimensions. BannerItemClickListener also reads
     * it.
     */
    Context mContext;

    /**
     * Receives course opens, click events and the video Surface. It may be null; the click
     * listeners and onSurfaceTextureAvailable check for that before using it.
     */
    HomePresenter mListener;

    /**
     * Rows to display. This is null until setItems is called, and while it is null getItemCount
     * and getItemViewType produce three default rows.
     */
    List<HomeBean.HomeDataBean> mData;

    /**
     * Last texture reported available by a TextureView. It is kept so a rebound video card can
     * attach it instead of waiting for a new one.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * 胶片item类型的位置
     */
    private int playPosition = 2;

    /**
     * 是否隐藏评论
     */
    private boolean isHideComment;

    /**
     * Assigned only in onCreateViewHolder, so it is null until the first holder is created.
     * setCommentHidden depends on it being set.
     */
    private RecyclerView mRecyclerView;

    public HomeAdapter(Context context, HomePresenter listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mRecyclerView = (RecyclerView) parent;
        // Types come from getItemViewType: 1 is a banner, 2 an experience card, 3 an experience
        // card with video and 4 a system card. Any other value, 6 in practice, gets the default
        // card.
        switch (viewType) {
            case 1:
                return new BannerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_banner, parent, false));
            case 2:
                return new ExperienceCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_experience, parent, false));
            case 3:
                return new ExperienceVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_experience_49, parent, false));
            case 4:
                return new SystemCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_system, parent, false));
            default:
                return new DefaultCardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_default, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each case casts without checking, so the holder must be the class onCreateViewHolder
        // built for this same type.
        int itemType = getItemViewType(position);

        switch (itemType) {
            case 1:
                ((BannerHolder) holder).bindBanner(position);
                break;
            case 2:
                ((ExperienceCardHolder) holder).bind(position);
                break;
            case 3:
                ((ExperienceVideoHolder) holder).bind(position);
                break;
            case 4:
                ((SystemCardHolder) holder).bind(position);
                break;
            default:
                ((DefaultCardHolder) holder).bindBackground(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // With no data three rows are reported. getItemViewType returns 6 for them, so three
        // default cards appear with the three backgrounds chosen by position.
        return mData != null ? mData.size() : 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Rules are checked in order, and a non-empty banner list wins over a course, so a row
        // with both is shown as a banner. Course type 1 becomes 2 (appearance 0) or 3 (any other
        // appearance), type 2 becomes 4, and anything else becomes 6.
        if (mData != null) {
            if (mData.get(position).getBanner() != null && mData.get(position).getBanner().getBannerList() != null && mData.get(position).getBanner().getBannerList().size() > 0) {
                return 1;
            } else if (mData.get(position).getCourse() != null) {
                if (mData.get(position).getCourse().getCourseType() == 1) {
                    if (mData.get(position).getCourse().getAppearance() == 0) {
                        return 2;
                    } else if (mData.get(position).getCourse().getAppearance() == 1) {
                        // Only appearance 1 records the video row. If several rows qualify,
                        // playPosition holds whichever was typed last, and other non-zero
                        // appearances get a video card without being recorded.
                        playPosition = position;
                        return 3;
                    } else {
                        return 3;
                    }
                } else if (mData.get(position).getCourse().getCourseType() == 2) {
                    return 4;
                } else {
                    return 6;
                }
            } else {
                return 6;
            }
        } else {
            return 6;
        }
    }

    /**
     * Keeps the given list reference and redraws every row. Passing null returns the list to the
     * three default cards.
     */
    public void setItems(List<HomeBean.HomeDataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setCommentHidden(boolean commentHidden) {
        // bindVideo reads this flag, so any later bind of the video card also honours it.
        isHideComment = commentHidden;
        // Only the row at playPosition is rebound, and only if it is currently laid out and is a
        // video holder. Otherwise the new state applies the next time that row is bound.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(playPosition);
        if (holder != null && holder instanceof ExperienceVideoHolder) {
            ((ExperienceVideoHolder) holder).bindVideo(playPosition);
        }
    }

    /***************************************监听******************************************************/

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Stored before the presenter is notified, so a card bound later can attach the same
        // texture in bindVideo.
        mSurfaceTexture = surface;
        if (mListener != null) {
            // A new Surface is wrapped around the texture on every availability callback.
            mListener.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        // Returning false tells TextureView not to release the texture, which keeps
        // mSurfaceTexture usable for reattaching to the next video view.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Holder for system courses (view type 4). It shows course text and prices, an image banner of
     * the course's background images and a sale label, and a tap on the card goes to
     * SystemCardClickListener.
     */
    class SystemCardHolder extends RecyclerView.ViewHolder {
        /**
         * 所属适配器,供同包的监听器访问
         */
        final HomeAdapter adapter = HomeAdapter.this;

        private TextView       titleView;
        private TextView       descView;
        private TextView       timeView;
        private TextView       costPriceView;
        private TextView       curPrefixView;
        private TextView       curPriceView;
        private TextView       curSuffixView;
        private RelativeLayout priceLayout;
        private BannerView     bannerView;
        private TextView       buyView;

        public SystemCardHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_card_title);
            descView = (TextView) itemView.findViewById(R.id.tv_card_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_card_time);
            costPriceView = (TextView) itemView.findViewById(R.id.tv_card_cost_price);
            curPrefixView = (TextView) itemView.findViewById(R.id.tv_card_cur_prefix);
            curPriceView = (TextView) itemView.findViewById(R.id.tv_card_cur_price);
            curSuffixView = (TextView) itemView.findViewById(R.id.tv_card_cur_suffix);
            priceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_card_mid);
            bannerView = (BannerView) itemView.findViewById(R.id.bv_card_banner);
            buyView = (TextView) itemView.findViewById(R.id.tv_card_buy);

            // The time and price views share one typeface from FontManager, and bind uses the same
            // key for the date spans.
            Typeface typeface = FontManager.getTypeface("DNAB");
            timeView.setTypeface(typeface);
            costPriceView.setTypeface(typeface);
            curPrefixView.setTypeface(typeface);
            curPriceView.setTypeface(typeface);
            curSuffixView.setTypeface(typeface);

            setItemClick();
        }

        private void setItemClick() {
            itemView.setOnClickListener(new SystemCardClickListener(this));
        }

        /**
         * getItemViewType gives type 4 only to rows whose course is non-null, so bean is set here.
         */
        private void bind(int position) {
            HomeBean.HomeDataBean.CourseBean bean = mData.get(position).getCourse();

            titleView.setText(bean.getTitle());
            descView.setText(bean.getPromotion());

            // The digit counts of the start month and day set the span widths. Month 12 and day 5
            // give spans over characters 0–2 and 3–4 of the trimmed start time, skipping the one
            // character after the month.
            int month = String.valueOf(bean.getCourseStartMouth()).length();
            int day = String.valueOf(bean.getCourseStartDay()).length();
            TypefaceSpan span = new TypefaceSpan(FontManager.getTypeface("DNAB"));

            SpannableString spannableString = new SpannableString(bean.getCourseStartTime().trim());
            spannableString.setSpan(span, 0, month, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan(FontManager.getTypeface("DNAB")), month + 1, month + 1 + day, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            timeView.setText(spannableString);

            SpannableString costPriceString = new SpannableString(bean.getPrice());
            // The strike-through spans the whole original price string.
            costPriceString.setSpan(new StrikethroughSpan(), 0, bean.getPrice().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            costPriceView.setText(costPriceString);

            curPrefixView.setText(bean.getPromotionPricePrefix());
            curPriceView.setText(bean.getPromotionPrice());
            curSuffixView.setText(bean.getPromotionPriceSuffix());

            bannerView.setStyle(0);

            // The banner gets a new adapter, an 8-second page delay and the crossfade transformer
            // only when the course has at least one background image. With none, a recycled view
            // keeps what an earlier bind set.
            if (bean.getBackImage().length > 0) {
                bannerView.setAdapter(new BannerItemClickListener(this, Arrays.asList(bean.getBackImage())));
                bannerView.setDelayTime(8 * 1000);
                bannerView.setPageTransformer(true, new BannerPageTransformer(this));
            }

            buyView.setText(bean.getSaleDesc());
        }
    }

    /**
     * Holder for view type 3: the experience card plus a cover image, a comment strip and a video
     * TextureView. Its bind fills the card fields first, then the video part.
     */
    class ExperienceVideoHolder extends ExperienceCardHolder {

        private ImageView    coverView;
        private CommentLayout commentView;

        private ResizeTextureView videoView;

        public ExperienceVideoHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_card_mid);
            commentView = (CommentLayout) itemView.findViewById(R.id.cl_card_speek);
            videoView = (ResizeTextureView) itemView.findViewById(R.id.video_texture);
            // The video view is sized to the screen width and the dp_192 dimension, both as its
            // video size and as its layout size. The cast requires the parent layout to give it
            // RelativeLayout params.
            int screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
            int height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_192);
            if (videoView != null){
                videoView.setVideoSize(screenWidth, height);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = screenWidth;
                params.height = height;
                videoView.setLayoutParams(params);
            }

        }

        /**
         * Also called from setCommentHidden to refresh an already bound card. The cover always
         * shows the course's first background image.
         */
        private void bindVideo(int position) {
            HomeBean.HomeDataBean.CourseBean bean = mData.get(position).getCourse();
            ImageLoader.loadImage(mContext, bean.getBackImage()[0], coverView);
            // While comments are hidden, the cover and comment strip stay laid out but invisible
            // (INVISIBLE, not GONE), and comment cycling stops. Showing them again hands the
            // course's comment list back to the strip.
            if (isHideComment) {
                coverView.setVisibility(View.INVISIBLE);
                commentView.setVisibility(View.INVISIBLE);
                commentView.stopCycling();
            } else {
                coverView.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                commentView.setData(mData.get(position).getCourse().getCommentList());
            }

            // The stored texture is attached only when this view has none, so a view that already
            // has a texture keeps it. The listener is set on every bind so new textures reach the
            // adapter.
            if (mSurfaceTexture != null && videoView.getSurfaceTexture() == null) {
                videoView.setSurfaceTexture(mSurfaceTexture);
            }

            videoView.setSurfaceTextureListener(HomeAdapter.this);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            bindVideo(position);
        }
    }

    /**
     * Holder for experience courses (view type 2) and base class of the video holder. It shows
     * title, promotion, start time, prices, remaining stock with a progress bar, buyer avatars and
     * a sale status, and taps go to ExperienceCardClickListener.
     */
    class ExperienceCardHolder extends RecyclerView.ViewHolder {
        /**
         * 所属适配器,供同包的监听器访问
         */
        final HomeAdapter adapter = HomeAdapter.this;

        private HeadersLayout headersLayout;
        private TextView      titleView;
        private TextView      descView;
        private TextView      timeView;
        private TextView      costPriceView;
        private TextView      curPrefixView;
        private TextView      curPriceView;
        private TextView      curSuffixView;
        private TextView      residuePrefixView;
        private TextView      residueCountView;
        private TextView      totalView;
        private TextView      totalSuffixView;
        private ProgressBar   progressBar;
        private TextView      sellingStatusView;

        public ExperienceCardHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_card_title);
            descView = (TextView) itemView.findViewById(R.id.tv_card_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_card_time);
            costPriceView = (TextView) itemView.findViewById(R.id.tv_card_cost_price);
            curPrefixView = (TextView) itemView.findViewById(R.id.tv_card_cur_prefix);
            curPriceView = (TextView) itemView.findViewById(R.id.tv_card_cur_price);
            curSuffixView = (TextView) itemView.findViewById(R.id.tv_card_cur_suffix);
            residuePrefixView = (TextView) itemView.findViewById(R.id.tv_card_residue_prefix);
            residueCountView = (TextView) itemView.findViewById(R.id.tv_card_residue_count);
            totalView = (TextView) itemView.findViewById(R.id.tv_card_total);
            totalSuffixView = (TextView) itemView.findViewById(R.id.tv_card_total_suffix);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_card_residue);
            headersLayout = (HeadersLayout) itemView.findViewById(R.id.ch_view_item_experience_header_layout);
            sellingStatusView = (TextView) itemView.findViewById(R.id.tv_card_selling_status);

            Typeface typeface = FontManager.getTypeface("DNAB");
            timeView.setTypeface(typeface);
            costPriceView.setTypeface(typeface);
            curPrefixView.setTypeface(typeface);
            curPriceView.setTypeface(typeface);
            curSuffixView.setTypeface(typeface);
            residueCountView.setTypeface(typeface);
            totalView.setTypeface(typeface);

            setItemClick();
        }

        private void setItemClick() {
            itemView.setOnClickListener(new ExperienceCardClickListener(this));
        }

        /**
         * ExperienceVideoHolder overrides this and calls it before binding the video.
         */
        public void bind(int position) {
            HomeBean.HomeDataBean.CourseBean bean = mData.get(position).getCourse();

            titleView.setText(bean.getTitle());
            descView.setText(bean.getPromotion());

            // The start-time spans are sized from the month and day digit counts in the same way
            // as in SystemCardHolder.bind.
            int month = String.valueOf(bean.getCourseStartMouth()).length();
            int day = String.valueOf(bean.getCourseStartDay()).length();
            TypefaceSpan span = new TypefaceSpan(FontManager.getTypeface("DNAB"));

            SpannableString spannableString = new SpannableString(bean.getCourseStartTime().trim());
            spannableString.setSpan(span, 0, month, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TypefaceSpan(FontManager.getTypeface("DNAB")), month + 1, month + 1 + day, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            timeView.setText(spannableString);

            SpannableString costPriceString = new SpannableString(bean.getPrice());
            costPriceString.setSpan(new StrikethroughSpan(), 0, bean.getPrice().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            costPriceView.setText(costPriceString);

            curPrefixView.setText(bean.getPromotionPricePrefix());
            curPriceView.setText(bean.getPromotionPrice());
            curSuffixView.setText(bean.getPromotionPriceSuffix());

            residuePrefixView.setText(bean.getSoldDescPrefix());
            residueCountView.setText(bean.getRemainingStock());
            // The character 份 is removed from the initial stock text before it is displayed.
            totalView.setText(bean.getInitStock().replace("份", ""));
            totalSuffixView.setText(bean.getSoldDescSuffix());
            // remainingPercent is treated as a fraction: 0.25 becomes progress 25, and the int
            // cast drops any remainder.
            progressBar.setProgress((int) (100.0 * bean.getRemainingPercent()));
            // A remaining fraction of exactly zero unselects the status label and hides the avatar
            // row. Any other value selects the label and fills the avatars from the course's user
            // list.
            if (bean.getRemainingPercent() == 0d) {
                sellingStatusView.setSelected(false);
                headersLayout.setVisibility(View.GONE);
            } else {
                sellingStatusView.setSelected(true);
                headersLayout.setVisibility(View.VISIBLE);
                headersLayout.setData(bean.getUserList());
            }
            sellingStatusView.setText(bean.getSaleDesc());
        }
    }

    /**
     * Holder for any row without a usable banner or course. It shows only a fixed background
     * image.
     */
    class DefaultCardHolder extends RecyclerView.ViewHolder {

        private View backgroundView;

        public DefaultCardHolder(View itemView) {
            super(itemView);

            backgroundView = itemView.findViewById(R.id.iv_card_default);
        }

        private void bindBackground(int position) {
            // Positions 0 and 1 get their own backgrounds, and every later position shares the
            // third. This matches the three rows shown before data is set.
            if (position == 0) {
                backgroundView.setBackgroundResource(R.mipmap.bg_home_default1);
            } else if (position == 1) {
                backgroundView.setBackgroundResource(R.mipmap.bg_home_default2);
            } else {
                backgroundView.setBackgroundResource(R.mipmap.bg_home_default3);
            }
        }
    }

    /**
     * Holder for banner rows (view type 1). It holds a BannerView of the row's banner list, a page
     * indicator and one page-change listener.
     */
    class BannerHolder extends RecyclerView.ViewHolder {

        private BannerView     bannerView;
        private BannerIndicator indicator;
        private BannerPageChangeListener pageChangeListener;
        // HomeBannerItem reports banner clicks through this adapter's listener.
        final HomeAdapter adapter = HomeAdapter.this;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.bv_banner);
            indicator = itemView.findViewById(R.id.indicator);
        }

        private void bindBanner(int position) {

            bannerView.setPageCanScroll(true);
            // timeLength is scaled by 1000 and truncated, so 3.5 becomes 3500. This is the same
            // unit as the 8 * 1000 delay used for system cards.
            bannerView.setDelayTime((int) (1000.0 * mData.get(position).getBanner().getTimeLength()));
            bannerView.setOffscreenPageLimit(3);
            bannerView.setStyle(0);

            bannerView.setPageTransformer(true, new ScalePageTransformer(this));

            // getItemViewType assigns type 1 only when this row's banner list is non-empty.
            if (mData.get(position).getBanner().getBannerList().size() > 0) {
                bannerView.setAdapter(new HomeBannerItem(this, mData.get(position).getBanner().getBannerList()));
            }

            // A single banner hides the indicator. Otherwise the indicator is bound to the
            // banner's inner ViewPager.
            if (mData.get(position).getBanner().getBannerList().size() == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setUpWidthViewPager(bannerView.getmViewPager());
            }

            // bindBanner runs on every bind of a reused holder. The null check adds the page
            // listener only once, so callbacks are not duplicated.
            if (pageChangeListener == null) {
                pageChangeListener = new BannerPageChangeListener(this);
                bannerView.addOnPageChangeListener(pageChangeListener);
            }
        }

        /**
         * 获得真实的Position
         */
        public int getRealPosition(int position) {
            // Maps a pager index to a banner list index when the pager adapter holds two more
            // pages than the list. With a count of 5, pages 1–3 map to 0–2, page 0 wraps to 2 and
            // page 4 wraps to 0.
            int count = bannerView.getmViewPager().getAdapter().getCount() - 2;
            int realPosition = (position - 1) % count;
            if (realPosition < 0)
                realPosition += count;
            return realPosition;
        }
    }

}
