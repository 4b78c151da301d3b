/*
 * Feeds a RecyclerView for an experience-course detail screen from one mixed list of Objects,
 * choosing the row by each element's runtime class: a GoodsGroupDetail becomes the header, an
 * Addition an add-on row, a String an image URL row, and anything else an empty TextView.
 * getItemViewType maps the class to a code, onCreateViewHolder inflates the layout for that code,
 * and onBindViewHolder casts the element back by holder type, so the three must stay in step. The
 * header banner and the picture rows both size their ImageView to the screen width from
 * BaseActivity.dm and take the height from width and height query parameters in the image URL.
 */
package com.evrirex.yummy.app.business.course.detail.experience;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.Addition;
import com.evrirex.yummy.app.model.Common;
import com.evrirex.yummy.app.model.ExperienceCourse;
import com.evrirex.yummy.app.model.Goods;
import com.evrirex.yummy.app.model.GoodsGroupDetail;
import com.evrirex.yummy.app.model.Grade;
import com.evrirex.yummy.app.util.FontManager;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.UrlUtils;

import java.util.List;
import java.util.Map;

public class ExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "h";

    /**
     * Backing list held by reference from the caller; it may mix the handled types in any order,
     * and a null list gives zero rows.
     */
    private List<Object> items;

    /**
     * Handed to every holder for string resources, dimensions and image loading; the inflater
     * itself uses the parent's context.
     */
    private Context context;

    public ExperienceAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 1, 2 and 3 must match the branches in onCreateViewHolder; any other element type
        // yields -1, which gets a bare placeholder row.
        if (items.get(position) instanceof GoodsGroupDetail) {
            return 1;
        } else if (items.get(position) instanceof Addition) {
            return 2;
        } else if (items.get(position) instanceof String) {
            return 3;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, not the view type; each cast of object is valid because
        // the holder was created from that element's own view type. A PlaceholderViewHolder
        // matches no branch and stays blank.
        Object object = items.get(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            GoodsGroupDetail goodsGroupDetail = (GoodsGroupDetail) object;
            headViewHolder.bind(position, goodsGroupDetail);
        } else if (holder instanceof AdditionViewHolder) {
            AdditionViewHolder additionViewHolder = (AdditionViewHolder) holder;
            Addition addition = (Addition) object;
            additionViewHolder.bind(position, addition);
        } else if (holder instanceof PicViewHolder) {
            PicViewHolder pic_holder = (PicViewHolder) holder;
            pic_holder.bindPic(position, (String) object);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_detail_head, parent, false);
            return new HeadViewHolder(context, itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods_detail_addition, parent, false);
            return new AdditionViewHolder(context, itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lesson_detail_pic, parent, false);
            return new PicViewHolder(context, itemView);
        }
        // Fallback for unknown element types: an empty TextView built in code, with no layout
        // inflated.
        return new PlaceholderViewHolder(new TextView(context));
    }


    /**
     * Header row with title, banner, phase, start time, daily limit and prices; bindPrices decides
     * which of its text views are visible.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private TextView titleView;

        private TextView phaseView;

        private TextView startTimeView;

        private TextView countdownView;

        private TextView favorablePriceTipView;

        private TextView favorablePriceView;

        private TextView goodPriceView;

        private TextView priceMoreTipView;

        private TextView introductionView;

        private TextView waitOpenTipView;

        private ImageView bannerView;

        public HeadViewHolder(Context context, View view) {
            super(view);

            this.context = context;
            titleView = view.findViewById(R.id.courseTitleTV);
            phaseView = (TextView) view.findViewById(R.id.phaseTV);
            startTimeView = view.findViewById(R.id.courseStartTimeTV);
            countdownView = view.findViewById(R.id.countdownInfoTV);
            favorablePriceTipView = view.findViewById(R.id.favorablePriceTipTV);
            favorablePriceView = view.findViewById(R.id.favorablePriceTV);
            goodPriceView = view.findViewById(R.id.goodPriceTV);
            priceMoreTipView = view.findViewById(R.id.priceMoreTipTV);
            introductionView = view.findViewById(R.id.introductionTV);
            waitOpenTipView = view.findViewById(R.id.waitOpenTipTV);
            bannerView = view.findViewById(R.id.bannerIV);
            // The default banner fills the screen width at a 375:338 width-to-height ratio,
            // multiplied before dividing in integer math; a 1080 px wide screen gives 1080 * 338 /
            // 375 = 973 px. bind may then override the height from the URL.
            bannerView.getLayoutParams().width = BaseActivity.dm.widthPixels;
            bannerView.getLayoutParams().height = BaseActivity.dm.widthPixels * 338 / 375;

            // QSDM is used for the discounted price and its tip, FZCY for the waiting-to-open tip.
            Typeface typeface = FontManager.getTypeface("FZCY");
            Typeface qsdmTypeface = FontManager.getTypeface("QSDM");
            favorablePriceView.setTypeface(qsdmTypeface);
            favorablePriceTipView.setTypeface(qsdmTypeface);

            waitOpenTipView.setTypeface(typeface);
        }

        /**
         * Sets title and banner, then hands every other field to bindPrices. A null detail leaves
         * the recycled row unchanged; a null Common skips only title and banner.
         */
        void bind(int position, GoodsGroupDetail goodsGroupDetail) {
            if (goodsGroupDetail != null) {
                Common common = goodsGroupDetail.getCommon();
                if (common != null) {
                    titleView.setText(common.getCourseTitle());
                    if (!TextUtils.isEmpty(common.getBannerUrl())) {
                        // When both width and height query parameters are present, the height
                        // follows them: width=750&height=400 on a 1080 px screen gives 1080 * 400
                        // / 750 = 576 px. Otherwise the current height is kept. The image loads
                        // whether or not the parameters were found.
                        UrlUtils.UrlParts urlParts = UrlUtils.parseUrl(common.getBannerUrl());
                        if(urlParts!=null) {
                            Map<String, String> map = urlParts.params;
                            if (map != null && map.containsKey("width") && map.containsKey("height")) {
                                int bannerWidth = Integer.parseInt(map.get("width"));
                                int bannerHeight = Integer.parseInt(map.get("height"));

                                bannerView.getLayoutParams().height = BaseActivity.dm.widthPixels * bannerHeight / bannerWidth;
                            YMLog.debug(TAG, "banner_width:" + bannerWidth + " banner_height:" + bannerHeight);
                            YMLog.debug(TAG, "banner_width11111:" + bannerView.getLayoutParams().width + " banner_height111111:" + bannerView.getLayoutParams().height);
                            }
                        }
                            ImageLoader.loadImage(context, common.getBannerUrl(), bannerView);
                    }
                }
                bindPrices(goodsGroupDetail);
            }
        }

        /**
         * Fills the price and schedule fields, then fixes visibility for any non-null detail:
         * phase, start time, daily limit and both prices are shown, while the extra price tip,
         * introduction and waiting-to-open tip are hidden. This happens even when the data for a
         * field is missing.
         */
        public void bindPrices(GoodsGroupDetail goodsGroupDetail) {
            if (goodsGroupDetail == null) {
                return;
            }
            ExperienceCourse experienceCourse = goodsGroupDetail.getExperienceCourse();
            if (experienceCourse != null) {
                // The daily limit is turned into a String before formatting, so the resource's
                // placeholder receives text.
                countdownView.setText(String.format(context.getString(R.string.product_detail_daily_limit), experienceCourse.getDailyLimit() + ""));
            }
            Common common = goodsGroupDetail.getCommon();
            if (common != null) {
                if (!TextUtils.isEmpty(common.getPhase())) {
                    phaseView.setText(String.format(context.getString(R.string.product_detail_phase), common.getPhase()));
                }
                if (!TextUtils.isEmpty(common.getCourseStartTime())) {
                    startTimeView.setText(common.getCourseStartTime());
                }
                List<Grade> grades = common.getGradeList();
                if (grades != null && grades.size() > 0) {
                    // Only the first goods of the first grade is priced here.
                    // favorablePriceTipView is made visible only on this path, unlike the views
                    // shown unconditionally below.
                    Grade grade = grades.get(0);
                    if (grade != null) {
                        List<Goods> list = grade.getGoodsList();
                        if (list != null && list.size() > 0) {
                            Goods goods = list.get(0);
                            if (goods != null) {
                                favorablePriceTipView.setVisibility(View.VISIBLE);
                                favorablePriceView.setText(goods.getFavourablePrice());
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) favorablePriceView.getLayoutParams();
                                // Margin, text size and padding are read as pixels from dimension
                                // resources; COMPLEX_UNIT_PX is used because getDimensionPixelSize
                                // already returns pixels.
                                layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
                                favorablePriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_36));
                                goodPriceView.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp_6));
                                goodPriceView.setText("¥" + goods.getGoodsPrice());
                                // setFlags replaces all paint flags, so anti-aliasing is set
                                // together with strike-through to show the original price crossed
                                // out.
                                goodPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            }
                        }
                    }
                }
            }

            phaseView.setVisibility(View.VISIBLE);
            startTimeView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
            favorablePriceView.setVisibility(View.VISIBLE);
            goodPriceView.setVisibility(View.VISIBLE);
            priceMoreTipView.setVisibility(View.GONE);
            introductionView.setVisibility(View.GONE);
            waitOpenTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Row for one Addition: a type name, a name, and an arrow shown only when the addition has a
     * skip URL.
     */
    public static class AdditionViewHolder extends RecyclerView.ViewHolder {

        Context context;

        private TextView typeNameView;

        private TextView nameView;

        private ImageView arrowView;

        private RelativeLayout additionView;

        public AdditionViewHolder(Context context, View view) {
            super(view);
            this.context = context;

            typeNameView = view.findViewById(R.id.additionTypeNameTV);
            nameView = view.findViewById(R.id.additionNameTV);
            arrowView = view.findViewById(R.id.arrowIV);
            additionView = view.findViewById(R.id.additionRL);
        }

        void bind(int position, Addition addition) {
            if (addition != null) {
                typeNameView.setText(addition.getAdditionTypeName());
                nameView.setText(addition.getAdditionName());
                if (!TextUtils.isEmpty(addition.getSkipUrl())) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }

                // Each bind attaches a new listener built from the current Addition, replacing the
                // one from the row's previous item. The whole row stays clickable even when the
                // arrow is hidden.
                AdditionLinkClickListener additionLinkClickListener = new AdditionLinkClickListener(this, addition);
                additionView.setOnClickListener(additionLinkClickListener);
            }
        }
    }

    /**
     * Full-width image row whose height follows the width and height parameters in the URL.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private ImageView picView;

        private int defaultPicHeight;

        public PicViewHolder(Context context, View view) {
            super(view);

            this.context = context;
            picView = view.findViewById(R.id.lessonDetailPicIV);
            // Height from the inflated layout, kept so each bind can start from it; without the
            // reset below, a recycled row would keep the height computed for its previous image.
            defaultPicHeight = picView.getLayoutParams().height;

        }

        void bindPic(int position, String url) {
            if (url != null) {
                picView.getLayoutParams().width = BaseActivity.dm.widthPixels;
                picView.getLayoutParams().height = defaultPicHeight;
                if (!TextUtils.isEmpty(url)) {
                    UrlUtils.UrlParts urlParts = UrlUtils.parseUrl(url);
                    if (urlParts != null) {
                        Map<String, String> map = urlParts.params;
                        if (map != null && map.containsKey("width") && map.containsKey("height")) {
                            int bannerWidth = Integer.parseInt(map.get("width"));
                            int bannerHeight = Integer.parseInt(map.get("height"));

                            picView.getLayoutParams().height = BaseActivity.dm.widthPixels * bannerHeight / bannerWidth;
                            YMLog.debug(TAG, "width:" + bannerWidth + " height:" + bannerHeight);
                            YMLog.debug(TAG, "width11111:" + picView.getLayoutParams().width + " height111111:" + picView.getLayoutParams().height);
                        }
                    }
                    // Loaded with the screen width as the extra size argument. An empty URL resets
                    // the size but loads nothing, and a null URL leaves the row untouched.
                    ImageLoader.loadImage(context, url, picView, false, BaseActivity.dm.widthPixels);
                }
            }
        }
    }

    /**
     * Holder for the empty TextView of unknown element types; nothing is bound to it.
     */
    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
