/*
 * Renders the system-class detail page as one RecyclerView list whose rows are chosen by the
 * runtime class of each item. The class model becomes the header, addition beans become promotion
 * rows, phase models become phase rows and plain strings become full-width pictures.
 * getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the item to what that holder expects, so the three must stay in step.
 * Header and picture rows size their images to the screen width and derive the height from width
 * and height query parameters in the image URL.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.common.base.BaseActivity;
import com.evrirex.yummy.app.log.YMLog;
import com.evrirex.yummy.app.model.PhaseModel;
import com.evrirex.yummy.app.model.SystemClassModel;
import com.evrirex.yummy.app.util.DateUtil;
import com.evrirex.yummy.app.util.ImageLoader;
import com.evrirex.yummy.app.util.SpacingItemDecoration;
import com.evrirex.yummy.app.util.UrlUtils;

import java.util.List;
import java.util.Map;

public class SystemClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "i";
    /**
     * View-type ids. getItemViewType returns them and onCreateViewHolder branches on them, so a
     * new row kind needs a value here and a branch in both methods.
     */
    private final static int TYPR_HEAD = 1;
    private final static int TYPR_ADDITION = 2;
    private final static int TYPR_PHASE = 3;
    private final static int TYPE_PIC = 4;

    /**
     * Mixed list in display order. Each element's class decides its row, and an element of any
     * other class gets an empty row.
     */
    private List<Object> items;
    private Context context;
    /**
     * Passed to every header bind. When true, the header shows the subtitle instead of the phase
     * fields.
     */
    private boolean showSubtitle; // 是否显示后副标题信息

    public SystemClassAdapter(List<Object> items, Context context, boolean showSubtitle){
        this.items = items;
        this.context = context;
        this.showSubtitle = showSubtitle;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order and the first match wins. Anything unmatched yields
        // -1, which onCreateViewHolder turns into an empty row.
        if(items.get(position) instanceof SystemClassModel) {
            return TYPR_HEAD;
        }
        if(items.get(position) instanceof SystemClassModel.AdditionListBean) {
            return TYPR_ADDITION;
        }
        if(items.get(position) instanceof PhaseModel) {
            return TYPR_PHASE;
        }
        if(items.get(position) instanceof String) {
            return TYPE_PIC;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatch is on the holder's class, not the view type. The casts hold because each holder
        // type is created only for its matching item class.
        Object item = items.get(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head_holder = (HeadViewHolder)holder;
            head_holder.bindHead(position, (SystemClassModel) item, showSubtitle);
        }
        if (holder instanceof AdditionViewHolder) {
            AdditionViewHolder addition_holder = (AdditionViewHolder)holder;
            addition_holder.bindAddition(position, (SystemClassModel.AdditionListBean) item);
        }
        if (holder instanceof PhaseViewHolder) {
            PhaseViewHolder phase_holder = (PhaseViewHolder)holder;
            phase_holder.bindPhase(position, (PhaseModel) item);
        }
        if (holder instanceof PicViewHolder) {
            PicViewHolder pic_holder = (PicViewHolder)holder;
            pic_holder.bindPic(position, (String) item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPR_HEAD) {

            // Inflated against the parent so it gets the right layout params, but not attached;
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_class_head, parent, false);
            // Holders receive the adapter's context, which they use for resources and image
            // loading.
            return new HeadViewHolder(context, view);

        }
        if (viewType == TYPR_ADDITION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_detail_addition, parent, false);
            return new AdditionViewHolder(context, view);
        }
        if (viewType == TYPR_PHASE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_class_phase, parent, false);
            return new PhaseViewHolder(context, view);
        }
        if (viewType == TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_detail_pic, parent, false);
            return new PicViewHolder(context, view);
        }
        // Unknown types get a bare TextView so the row exists but shows nothing. onBindViewHolder
        // binds nothing to it.
        return new EmptyViewHolder(new TextView(context));
    }

    /**
     * Header row holding the banner, titles, current-phase details and a horizontal goods list.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView bannerIV; // 课程banner
        private TextView titleTV; // 课程标题
        private TextView subtitleTV; // 课程subtitle
        private TextView phaseTV; // 当前期数
        private TextView startTimeTV; // 开课时间
        private TextView countdownTV; // 本期倒计时信息
        private RecyclerView goodsRecycler; // 商品列表
        private GoodsListAdapter goodsAdapter;

        public HeadViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            bannerIV = itemView.findViewById(R.id.iv_banner);
            titleTV = itemView.findViewById(R.id.courseTitleTV);
            subtitleTV = itemView.findViewById(R.id.tv_subtitle);
            phaseTV = itemView.findViewById(R.id.phaseTV);
            startTimeTV = itemView.findViewById(R.id.courseStartTimeTV);
            countdownTV = itemView.findViewById(R.id.countdownInfoTV);
            goodsRecycler = itemView.findViewById(R.id.rv_goodsList);
            // Goods scroll sideways inside the vertical page list.
            goodsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // The dimension resource is truncated to whole pixels and used as the gap between
            // goods.
            goodsRecycler.addItemDecoration(new SpacingItemDecoration((int) context.getResources().getDimension(R.dimen.dp_10)));
            // banner适配屏幕
            bannerIV.getLayoutParams().width = BaseActivity.dm.widthPixels;
            // The default banner keeps a 375:338 width-to-height shape. On a 1080-pixel-wide
            // screen, 1080 * 338 / 375 = 973 after integer division; multiplying first keeps the
            // fraction from being lost.
            bannerIV.getLayoutParams().height = BaseActivity.dm.widthPixels * 338 / 375;
        }

        /**
         * Either the subtitle or the phase fields are filled, depending on showSubtitle. The
         * banner and goods list are handled in both cases.
         */
        void bindHead(int position, SystemClassModel classModel, boolean showSubtitle) {
            if (classModel != null) {
                titleTV.setText(classModel.getCourseTitle());
                if (showSubtitle) {
                    subtitleTV.setText(classModel.getSubtitle());
                } else {
                    // Each phase field is written only when its value is present, and a zero start
                    // time counts as absent.
                    if (classModel.getCurrentPhase() != null) {
                        if (!TextUtils.isEmpty(classModel.getCurrentPhase().getPhaseSerialNumber())) {
                            phaseTV.setText(String.format(context.getString(R.string.product_detail_phase), classModel.getCurrentPhase().getPhaseSerialNumber()));
                        }
                        if (classModel.getCurrentPhase().getPhaseCourseStartTime() != 0) {
                            String startTime = String.format(context.getString(R.string.trial_lesson_start_time), DateUtil.formatChineseMonthDay(classModel.getCurrentPhase().getPhaseCourseStartTime()));
                            startTimeTV.setText(startTime);
                        }
                        if (!TextUtils.isEmpty(classModel.getCurrentPhase().getPhaseSaleStateInfo())) {
                            countdownTV.setText(classModel.getCurrentPhase().getPhaseSaleStateInfo());
                        }
                    } else {
                        subtitleTV.setText(null);
                    }
                }
                // The banner is sized and loaded only when a URL exists.
                if (!TextUtils.isEmpty(classModel.getBannerUrl())) {
                    UrlUtils.UrlParts urlParts = UrlUtils.parseUrl(classModel.getBannerUrl());
                    // The URL's width and height parameters override the default ratio. For
                    // example, width=750 and height=500 on a 1080-pixel screen give 1080 * 500 /
                    // 750 = 720.
                    if (urlParts != null && urlParts.params != null && urlParts.params.containsKey("width") && urlParts.params.containsKey("height")) {
                        int banner_width = Integer.parseInt(urlParts.params.get("width"));
                        int banner_height = Integer.parseInt(urlParts.params.get("height"));
                        bannerIV.getLayoutParams().height = BaseActivity.dm.widthPixels * banner_height / banner_width;
                        YMLog.debug(TAG, "banner_width:" + banner_width + " " + "banner_height:" + banner_height);
                        YMLog.debug(TAG, "banner_width11111:" + bannerIV.getLayoutParams().width + " " + "banner_height111111:" + bannerIV.getLayoutParams().height);
                    }
                    // Loaded after the height is set, so the image is drawn at the final size.
                    ImageLoader.loadImage(context, classModel.getBannerUrl(), bannerIV);
                }
            }
            // The goods list shows only when it is non-empty. GONE removes its space from the
            // header.
            if (classModel.getGoodsList() != null && classModel.getGoodsList().size() > 0) {
                goodsRecycler.setVisibility(View.VISIBLE);
                // The goods adapter is created on every bind with the model's current list.
                goodsAdapter = new GoodsListAdapter(context, classModel.getGoodsList());
                goodsRecycler.setAdapter(goodsAdapter);
            } else {
                goodsRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Promotion row showing a label and a name. The whole row is clickable.
     */
    public static class AdditionViewHolder extends RecyclerView.ViewHolder{
        private TextView typeNameTV; // 活动标签名称
        private TextView nameTV; // 优惠内容名称
        private ImageView arrowIV; // 查看详情
        private RelativeLayout additionRL;
        Context context;

        public AdditionViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            typeNameTV = itemView.findViewById(R.id.additionTypeNameTV);
            nameTV = itemView.findViewById(R.id.additionNameTV);
            arrowIV = itemView.findViewById(R.id.arrowIV);
            additionRL = itemView.findViewById(R.id.additionRL);
        }

        void bindAddition(int position, SystemClassModel.AdditionListBean additionBean){
            if (additionBean != null) {
                typeNameTV.setText(additionBean.getAdditionTypeName());
                nameTV.setText(additionBean.getAdditionName());
                // The arrow signals a link only when a skip URL exists. The click listener is set
                // either way.
                if (!TextUtils.isEmpty(additionBean.getSkipUrl())) {
                    arrowIV.setVisibility(View.VISIBLE);
                } else {
                    arrowIV.setVisibility(View.GONE);
                }
                // A fresh listener on each bind replaces the old one, so a recycled row acts on
                // the bean it now shows.
                additionRL.setOnClickListener(new AdditionItemClickListener(AdditionViewHolder.this, additionBean));
            }
        }
    }

    /**
     * Phase row with two styled blocks: the current phase and the next phase.
     */
    public static class PhaseViewHolder extends RecyclerView.ViewHolder {
        private TextView currentPhaseTV; // 当前期次信息
        private TextView nextPhaseTV; // 下期期次信息
        private Context context;

        public PhaseViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            currentPhaseTV = itemView.findViewById(R.id.tv_current_phase);
            nextPhaseTV = itemView.findViewById(R.id.tv_next_phase);
        }
        /**
         * Each block shows the phase's not-exist message when that message is non-empty; otherwise
         * it shows a two-line styled summary.
         */
        void bindPhase(int position, PhaseModel phaseModel) {
            if (phaseModel != null) {
                // 期次不存在信息不为空，当前期次展示期次不存在信息，否则展示期次信息
                if (!TextUtils.isEmpty(phaseModel.getmCurrentPhase().getPhaseNotExistInfo())){
                    currentPhaseTV.setText(phaseModel.getmCurrentPhase().getPhaseNotExistInfo());
                } else {
                    String startTime = context.getResources().getString(R.string.trial_lesson_start_time, DateUtil.formatChineseMonthDay(phaseModel.getmCurrentPhase().getPhaseCourseStartTime()));
                    // The first line is the serial number, two spaces, then the formatted start
                    // time.
                    String currentPhaseInfo = phaseModel.getmCurrentPhase().getPhaseSerialNumber() + "  " + startTime;
                    String currentPhaseState = phaseModel.getmCurrentPhase().getPhaseSaleStateInfo();
                    // Both lines share one SpannableString, so a single TextView can show them
                    // with different styles.
                    SpannableString currentPhaseText = new SpannableString(currentPhaseInfo + "\n" + currentPhaseState);
                    // Passing true makes the size density-independent, so this is 14dip.
                    AbsoluteSizeSpan currentPhaseSizeSpan = new AbsoluteSizeSpan(14, true);
                    ForegroundColorSpan currentPhaseColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222));
                    // SPAN_INCLUSIVE_EXCLUSIVE widens a span for text inserted at its start but
                    // not at its end.
                    currentPhaseText.setSpan(currentPhaseSizeSpan, 0, currentPhaseInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    currentPhaseText.setSpan(currentPhaseColorSpan, 0, currentPhaseInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan currentPhaseStateSizeSpan = new AbsoluteSizeSpan(12, true);
                    ForegroundColorSpan currentPhaseStateColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_f14232));
                    // If line one is 20 characters, the first size and color cover [0, 20) and the
                    // state styles cover [20, end). The newline at index 20 falls into the second
                    // range.
                    currentPhaseText.setSpan(currentPhaseStateSizeSpan, currentPhaseInfo.length(), currentPhaseText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    currentPhaseText.setSpan(currentPhaseStateColorSpan, currentPhaseInfo.length(), currentPhaseText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    currentPhaseTV.setText(currentPhaseText);
                }

                // The next phase uses the same layout and sizes, but one color resource for both
                // lines.
                if (!TextUtils.isEmpty(phaseModel.getmNextPhase().getPhaseNotExistInfo())){
                    nextPhaseTV.setText(phaseModel.getmNextPhase().getPhaseNotExistInfo());
                } else {
                    String startTime = context.getResources().getString(R.string.trial_lesson_start_time, DateUtil.formatChineseMonthDay(phaseModel.getmNextPhase().getPhaseCourseStartTime()));
                    String nextPhaseInfo = phaseModel.getmNextPhase().getPhaseSerialNumber() + "  " + startTime;
                    String nextPhaseState = phaseModel.getmNextPhase().getPhaseSaleStateInfo();
                    SpannableString nextPhaseText = new SpannableString(nextPhaseInfo + "\n" + nextPhaseState);
                    // 支持传入两种字体大小的单位：dip 或者 pixel，这里对应的是 dip
                    AbsoluteSizeSpan nextPhaseSizeSpan = new AbsoluteSizeSpan(14, true);
                    ForegroundColorSpan nextPhaseColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999));
                    nextPhaseText.setSpan(nextPhaseSizeSpan, 0, nextPhaseInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    nextPhaseText.setSpan(nextPhaseColorSpan, 0, nextPhaseInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan nextPhaseStateSizeSpan = new AbsoluteSizeSpan(12, true);
                    ForegroundColorSpan nextPhaseStateColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999));
                    nextPhaseText.setSpan(nextPhaseStateSizeSpan, nextPhaseInfo.length(), nextPhaseText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    nextPhaseText.setSpan(nextPhaseStateColorSpan, nextPhaseInfo.length(), nextPhaseText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    nextPhaseTV.setText(nextPhaseText);
                }
            }
        }
    }

    /**
     * Full-width picture row whose height follows the URL's size parameters.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView picIV;
        private Context context;
        /**
         * Layout height captured once at creation and restored on every bind.
         */
        private int defaultPicHeight;

        public PicViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            picIV = itemView.findViewById(R.id.lessonDetailPicIV);
            defaultPicHeight = picIV.getLayoutParams().height;
        }

        /**
         * The width is always full screen. The height is set only when the URL has width and
         * height parameters; otherwise the layout's own height is used.
         */
        void bindPic(int position, String picUrl) {
            // A null URL leaves the row as it was. An empty URL gets the full width and the
            // default height, but no image.
            if (picUrl != null) {
                // 图片适配屏幕宽度
                picIV.getLayoutParams().width = BaseActivity.dm.widthPixels;
                // Reset first, so a recycled holder doesn't keep the previous picture's computed
                // height when the new URL has no size parameters.
                picIV.getLayoutParams().height = defaultPicHeight;
                // 主要解析图片的宽高，截取图片对应占位比例
                if (!TextUtils.isEmpty(picUrl)) {
                    UrlUtils.UrlParts urlParts = UrlUtils.parseUrl(picUrl);
                    if (urlParts != null && urlParts.params != null && urlParts.params.containsKey("width") && urlParts.params.containsKey("height")) {
                        int width = Integer.parseInt(urlParts.params.get("width"));
                        int height = Integer.parseInt(urlParts.params.get("height"));
                        // For example, width=375 and height=1000 on a 1080-pixel screen give 1080
                        // * 1000 / 375 = 2880.
                        picIV.getLayoutParams().height = BaseActivity.dm.widthPixels * height /width;
                        YMLog.debug(TAG, "width:" + width + " " + "height:" + height);
                        YMLog.debug(TAG, "width11111:" + picIV.getLayoutParams().width + " " + "height111111:" + picIV.getLayoutParams().height);
                    }
                    // Loaded whether or not size parameters were found; without them the image
                    // sits at the default height.
                    ImageLoader.loadImage(context, picUrl, picIV, false, BaseActivity.dm.widthPixels);
                }
            }
        }
    }

    /**
     * Holder for rows whose item class matched no view type.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
