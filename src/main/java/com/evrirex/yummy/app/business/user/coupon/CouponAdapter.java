/*
 * Feeds a RecyclerView with coupon rows and picks one of two row layouts per item: a full coupon
 * card, or a compact "no coupon" row for items whose isNoUse() is true. Both holder kinds share
 * the adapter's selection state: selectedView is the one select icon currently marked selected,
 * selectedCouponId names the chosen coupon, and selectedPosition is the one card whose description
 * is expanded. Cards are styled by the list-wide type (1 unused, 2 used, 3 expired). When source
 * is "pre_book_order" they become selectable, and whether each can be used is judged against
 * orderAmount and courseType. Selections and "use" taps go out through the CouponCallback, and
 * EllipsisCheckTask decides after layout whether a card shows its expand arrow.
 */
package com.evrirex.yummy.app.business.user.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.agent.android.engine.external.Instrumented;
import com.welvilio.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.CouponModel;
import com.evrirex.yummy.app.util.FontManager;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 and addCoupons creates a new ArrayList.
     * The constructor keeps the caller's list reference, so clearCoupons and addCoupons change
     * that same list.
     */
    private List<CouponModel> coupons;// 优惠券
    private Context context;
    /**
     * Applies to every row at once, not per coupon. bind reads it on each call, and setType does
     * not notify, so rows show a new type only after they are rebound.
     */
    private int type;// 1未使用 2 已使用 3 已过期
    private CouponCallback listener;
    /**
     * Points at a view rather than a position because holders are recycled. It is shared by both
     * holder kinds, so selecting any row unselects the icon selected before it.
     */
    private View selectedView;// 选中的View
    /**
     * -1 means no card is expanded, and at most one card is expanded at a time.
     */
    private int selectedPosition = -1;// 展开简介的优惠券的索引
    /**
     * Only the value "pre_book_order" enables selection and availability styling. With any other
     * value, tapping a card does nothing.
     */
    private String source;// 请求来源
    /**
     * bind uses this to restore the selection as rows are recycled. An empty or null value lets
     * the "no coupon" row take the default selection.
     */
    private String selectedCouponId;// 选中的优惠券ID
    /**
     * In pre-book mode it is compared with each coupon's threshold, and courseType with each
     * coupon's course type, to decide whether the coupon is usable.
     */
    private int orderAmount; // 支付金额
    private int courseType;

    /**
     * @param coupons          优惠券列表
     * @param context          上下文
     * @param type             优惠券类型 1未使用 2 已使用 3 已过期
     * @param listener         回调
     * @param source           请求来源
     * @param selectedCouponId 选中的优惠券ID
     */
    public CouponAdapter(List<CouponModel> coupons, Context context, int type, CouponCallback listener,
                         String source, String selectedCouponId, int orderAmount, int courseType) {
        this.coupons = coupons;
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.source = source;
        this.selectedCouponId = selectedCouponId;
        this.orderAmount = orderAmount;
        this.courseType = courseType;
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The list must be non-null here, which holds because getItemCount returns 0 for a null
        // list. A null element gets view type 1, the full card.
        CouponModel model = coupons.get(position);
        return null != model && model.isNoUse() ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class decides which bind runs, so it must match the layouts built in
        // onCreateViewHolder.
        final CouponModel coupon = coupons.get(position);
        if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).bind(position, coupon);
        } else if (holder instanceof UnusedCouponViewHolder) {
            ((UnusedCouponViewHolder) holder).bind(position, coupon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The values 1 and 2 must match those returned by getItemViewType; any other value leaves
        // holder null.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_coupon, viewGroup, false);
            holder = new CouponViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_coupon_no_use, viewGroup, false);
            holder = new UnusedCouponViewHolder(view);
        }

        return holder;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * 清空优惠券
     */
    public void clearCoupons() {
        // Clears in place, so the list handed to the constructor is emptied as well.
        if (coupons != null) {
            coupons.clear();
        }
        // Reset so an expanded index never refers to a row that no longer exists.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 添加优惠券
     *
     * @param datas 要添加的优惠券
     */
    public void addCoupons(List<CouponModel> datas) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        // Appends a page to the end. datas must not be null, because addAll throws on null. The
        // whole list is redrawn, not just the new range.
        coupons.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Full coupon card. It keeps the bound coupon so the use button can read its skip URL, and it
     * tags selectIcon with that coupon so selection checks can compare tags.
     */
    @Instrumented
    class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nominalValueText;// 面额
        private TextView moneyIconText; //面额符号
        private TextView couponNameText;// 优惠券名称
        private TextView validityText;// 有效期
        /**
         * Package-private so EllipsisCheckTask can read its layout and line count.
         */
        TextView introduceText;// 简介
        private TextView useText;// 使用
        RelativeLayout triangleLayout;// 展开箭头布局
        private ImageView triangleIcon;// 展开箭头
        private ImageView statusIcon;// 优惠券状态图标
        private ImageView selectIcon;// 选中图标
        private ImageView unavailableIcon;// 暂不可用
        private RelativeLayout couponLayout;// 整个优惠券布局
        private CouponModel coupon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            nominalValueText = (TextView) itemView.findViewById(R.id.nominalValueTV);
            couponNameText = (TextView) itemView.findViewById(R.id.couponNameTV);
            validityText = (TextView) itemView.findViewById(R.id.validityTV);
            introduceText = (TextView) itemView.findViewById(R.id.introduceTV);
            useText = (TextView) itemView.findViewById(R.id.useTV);
            triangleLayout = (RelativeLayout) itemView.findViewById(R.id.triangle_downRL);
            triangleIcon = (ImageView) itemView.findViewById(R.id.triangle_downIV);
            statusIcon = (ImageView) itemView.findViewById(R.id.iconIV);
            moneyIconText = (TextView) itemView.findViewById(R.id.money_iconIV);
            // Three views share one onClick: the arrow area toggles the description, the use text
            // opens the coupon's target, and the card body selects the coupon.
            triangleLayout.setOnClickListener(this);
            useText.setOnClickListener(this);
            selectIcon = (ImageView) itemView.findViewById(R.id.selectCouponIV);
            unavailableIcon = (ImageView) itemView.findViewById(R.id.unavailableIV);
            couponLayout = (RelativeLayout) itemView.findViewById(R.id.couponRL);
            couponLayout.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Every exit path has to end with trackViewOnClick and onClickEventEnd, which is why
            // each early return repeats both calls.
            MethodInfo.onClickEventEnter(view, CouponAdapter.class);
            switch (view.getId()) {
                case R.id.triangle_downRL://展开/收起简介
                    // Tapping the expanded card collapses it, and tapping another card moves the
                    // expansion there. Example: with card 2 open, tapping card 5 sets
                    // selectedPosition to 5 and refreshes rows 2 and 5; bind then makes row 2
                    // single-line and row 5 multi-line.
                    if (selectedPosition == getAdapterPosition()) {
                        selectedPosition = -1;
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        int prePosition = selectedPosition;
                        selectedPosition = getAdapterPosition();
                        notifyItemChanged(prePosition);
                        notifyItemChanged(selectedPosition);
                    }
                    break;
                case R.id.useTV:
                    if (listener != null) {
                        // Passes the bound coupon's skip URL to goLessonMain.
                        listener.goLessonMain(this.coupon.getSkipUrl());
                    }
                    break;
                case R.id.couponRL:
                    if (!"pre_book_order".equals(source)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                    if (selectedView != null) {
                        // Tags are compared by reference, so this is true only when the tapped
                        // card holds the same CouponModel instance as the selected icon. Tapping a
                        // selected card again reports it again instead of unselecting it.
                        if (selectedView.getTag() == selectIcon.getTag()) {
                            //选中项已经被选过了，返回值
                            if (listener != null) {
                                listener.selectCoupon((CouponModel) selectedView.getTag());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            MethodInfo.onClickEventEnd();
                            return;
                        } else {
                            // Clears the old icon before this card's icon becomes the single
                            // selection.
                            selectedView.setSelected(false);
                        }
                    }
                    selectedView = selectIcon;
                    selectedView.setSelected(true);
                    // Remembered so that bind can reselect this card after recycling.
                    selectedCouponId = coupon.getCouponLid();
                    if (listener != null) {
                        listener.selectCoupon((CouponModel) selectedView.getTag());
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
        }

        /**
         * A null coupon returns before any view is touched, so the row keeps whatever its previous
         * binding showed.
         */
        void bind(final int position, CouponModel coupon) {
            this.coupon = coupon;
            if (this.coupon == null) {
                return;
            }
            // onClick reads this tag back, both for selectCoupon and for the same-coupon check.
            selectIcon.setTag(coupon);//每个选择框关联到 对应优惠券
            nominalValueText.setText(coupon.getCouponAmount());
            couponNameText.setText(coupon.getCouponName());
            validityText.setText(coupon.getValidity());
            Typeface typeface = FontManager.getTypeface("DNAB");
            nominalValueText.setTypeface(typeface);
            introduceText.setText(coupon.getIntroduce());
            // Each branch sets every style it uses because a recycled holder still carries the
            // styles of the coupon it showed before.
            if (type == 1) {
                //未使用
                if ("pre_book_order".equals(source)) {//预购
                    useText.setVisibility(View.GONE);
                    //根据selectedCouponId 找到选中View
                    if (!TextUtils.isEmpty(selectedCouponId) && selectedCouponId.equals(coupon.getCouponLid())) {
                        selectedView = selectIcon;
                        selectedView.setSelected(true);
                    } else {
                        selectIcon.setSelected(false);
                        if (selectedView == selectIcon) {
                            selectedView = null;
                        }
                    }
                    //课程类型为0或与当前课程类型一致，且支付金额达到使用门槛时才可用
                    if (!(coupon.getCourseType() == 0 || coupon.getCourseType() == courseType)
                            || orderAmount < coupon.getLimitationAmountValue()) {
                        couponLayout.setBackgroundResource(R.mipmap.item_coupon_used_bg);
                        moneyIconText.setTextColor(Color.parseColor("#999999"));
                        nominalValueText.setTextColor(Color.parseColor("#999999"));
                        couponNameText.setTextColor(Color.parseColor("#999999"));
                        validityText.setTextColor(Color.parseColor("#999999"));
                        selectIcon.setVisibility(View.GONE);//不可用时隐藏选择框
                        // A disabled layout does not fire its click listener, so unavailable
                        // coupons cannot be selected.
                        couponLayout.setEnabled(false);
                        unavailableIcon.setVisibility(View.VISIBLE);//暂不可用
                        ((RelativeLayout.LayoutParams) introduceText.getLayoutParams()).leftMargin
                                = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                        introduceText.setTextColor(context.getResources().getColor(R.color.color_222222));

                    } else {
                        couponLayout.setBackgroundResource(R.mipmap.item_coupon_unused_bg);
                        moneyIconText.setTextColor(Color.parseColor("#ffffff"));
                        nominalValueText.setTextColor(Color.parseColor("#ffffff"));
                        couponNameText.setTextColor(Color.parseColor("#ffffff"));
                        validityText.setTextColor(Color.parseColor("#ffffff"));
                        selectIcon.setVisibility(View.VISIBLE);//可用时显示选择框
                        couponLayout.setEnabled(true);
                        unavailableIcon.setVisibility(View.GONE);//暂不可用
                        ((RelativeLayout.LayoutParams) introduceText.getLayoutParams()).leftMargin
                                = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        introduceText.setTextColor(context.getResources().getColor(R.color.color_999999));

                    }

                } else {//常规
                    // Outside pre-book mode the select box is hidden and the use button is shown;
                    // this is the only branch that makes useText visible.
                    couponLayout.setBackgroundResource(R.mipmap.item_coupon_unused_bg);
                    moneyIconText.setTextColor(Color.parseColor("#ffffff"));
                    nominalValueText.setTextColor(Color.parseColor("#ffffff"));
                    couponNameText.setTextColor(Color.parseColor("#ffffff"));
                    validityText.setTextColor(Color.parseColor("#ffffff"));
                    selectIcon.setVisibility(View.GONE);//隐藏选择框
                    useText.setVisibility(View.VISIBLE);
                    unavailableIcon.setVisibility(View.GONE);//暂不可用
                    ((RelativeLayout.LayoutParams) introduceText.getLayoutParams()).leftMargin
                            = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                    introduceText.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                // The used/expired stamp is hidden on every unused card.
                statusIcon.setVisibility(View.GONE);
            } else if (type == 2) {//已使用
                couponLayout.setBackgroundResource(R.mipmap.item_coupon_used_bg);
                moneyIconText.setTextColor(Color.parseColor("#999999"));
                nominalValueText.setTextColor(Color.parseColor("#999999"));
                couponNameText.setTextColor(Color.parseColor("#999999"));
                validityText.setTextColor(Color.parseColor("#999999"));
                useText.setVisibility(View.GONE);
                selectIcon.setVisibility(View.GONE);
                statusIcon.setImageResource(R.mipmap.coupon_used);
                statusIcon.setVisibility(View.VISIBLE);
                unavailableIcon.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) introduceText.getLayoutParams()).leftMargin
                        = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                introduceText.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else if (type == 3) {//已过期
                couponLayout.setBackgroundResource(R.mipmap.item_coupon_used_bg);
                moneyIconText.setTextColor(Color.parseColor("#999999"));
                nominalValueText.setTextColor(Color.parseColor("#999999"));
                couponNameText.setTextColor(Color.parseColor("#999999"));
                validityText.setTextColor(Color.parseColor("#999999"));
                useText.setVisibility(View.GONE);
                selectIcon.setVisibility(View.GONE);
                statusIcon.setImageResource(R.mipmap.coupon_expired);
                statusIcon.setVisibility(View.VISIBLE);
                unavailableIcon.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) introduceText.getLayoutParams()).leftMargin
                        = context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                introduceText.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

            // Expansion follows selectedPosition rather than the holder, so it survives recycling,
            // and the arrow image flips to match.
            if (position == selectedPosition) {
                introduceText.setSingleLine(false);
                triangleIcon.setImageResource(R.mipmap.triangle_up);
            } else {
                introduceText.setSingleLine(true);
                triangleIcon.setImageResource(R.mipmap.triangle_down);
            }

            // Whether the description overflows is cached on the coupon. The first bind posts a
            // check that runs after the text is laid out, and later binds reuse the stored answer.
            if (null == coupon.getHasEllipsis()) {
                introduceText.post(new EllipsisCheckTask(this, coupon, position));
            } else {
                triangleLayout.setVisibility(coupon.getHasEllipsis() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Compact "no coupon" row, whose only role is to take part in the shared selection.
     */
    @Instrumented
    class UnusedCouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView selectIcon;// 选择图标
        private RelativeLayout rootLayout;// 优惠券布局

        public UnusedCouponViewHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.selectCouponIV);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootRL);
            rootLayout.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            MethodInfo.onClickEventEnter(view, CouponAdapter.class);
            switch (view.getId()) {
                case R.id.rootRL:
                    if (!"pre_book_order".equals(source)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                    if (selectedView != null) {
                        // Tapping this row again when it is already selected does nothing further,
                        // unlike the full card, which reports its coupon again.
                        if (selectedView.getTag() == selectIcon.getTag()) {
                            //当前项已选中，不再处理
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            MethodInfo.onClickEventEnd();
                            return;
                        }
                        selectedView.setSelected(false);
                    }
                    selectedView = selectIcon;
                    selectedView.setSelected(true);
                    // Picking this row clears the remembered coupon id, so full cards rebind as
                    // unselected.
                    selectedCouponId = null;
                    if (listener != null) {
                        listener.selectCoupon((CouponModel) selectedView.getTag());
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            MethodInfo.onClickEventEnd();
        }

        void bind(final int position, CouponModel coupon) {
            selectIcon.setTag(coupon);
            // This row claims the default selection only when no icon is selected yet and no
            // coupon id was given. Example: opening the page with an empty selectedCouponId
            // selects this row on its first bind.
            if (selectedView == null) {//未指定选中的优惠券时，默认选中“不使用优惠券”项
                if (TextUtils.isEmpty(selectedCouponId) && coupon.isNoUse()) {
                    selectedView = selectIcon;
                    selectedView.setSelected(true);
                }
            }
        }
    }
}
