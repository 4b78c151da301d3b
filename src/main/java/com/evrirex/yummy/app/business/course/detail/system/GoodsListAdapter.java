/*
 * Turns a list of goods beans into rows of item_system_cass_goods_list. onCreateViewHolder
 * inflates a row, the holder caches its five text views and sets the sale-price font, and
 * onBindViewHolder fills those views from the bean at that position. The optional post-info and
 * favourable-info texts are hidden with GONE when they are empty. A null list reports zero items,
 * so no row is ever bound.
 */
package com.evrirex.yummy.app.business.course.detail.system;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.model.GoodsListBean;
import com.evrirex.yummy.app.util.FontManager;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

  private Context context;

  private List<GoodsListBean> goodsList;

  public GoodsListAdapter(Context context, List<GoodsListBean> goodsList) {
    this.context = context;
    this.goodsList = goodsList;
  }

  @Override
  public void onBindViewHolder(GoodsViewHolder holder, int position) {

    // Both branches set visibility because holders are reused. Without the GONE branch, a recycled
    // row that once showed post info would keep showing it for a bean that has none.
    if (!TextUtils.isEmpty(goodsList.get(position).getPostInfo())) {
      holder.postInfoView.setVisibility(View.VISIBLE);
      holder.postInfoView.setText(goodsList.get(position).getPostInfo());
    } else {
      holder.postInfoView.setVisibility(View.GONE);
    }

    holder.goodsNameView.setText(goodsList.get(position).getGoodsName());
    // The sale price gets the fullwidth currency sign as a prefix. The span from 0 to 1 shrinks
    // only that first character to 10dp, since true means dip units. For example, a sale price of
    // 199 shows the sign at 10dp followed by 199 at the layout's size.
    SpannableString spannableString = new SpannableString("\uffe5" + goodsList.get(position).getSalePrice());
    spannableString.setSpan(
            new AbsoluteSizeSpan(10, true),
            0,
            1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    holder.salePriceView.setText(spannableString);
    // The monthly average is formatted into the month_average string. It is struck through across
    // its full length only when isFirstMonth is true; otherwise the same text is shown plain.
    String price = context.getResources().getString(R.string.month_average, goodsList.get(position).getMonthAveragePrice());
    SpannableString mSpannableString = new SpannableString(price);
    mSpannableString.setSpan(
            new StrikethroughSpan(),
            0,
            price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    if (goodsList.get(position).isFirstMonth()) {
      holder.monthAveragePriceView.setText(mSpannableString);
    } else {
      holder.monthAveragePriceView.setText(price);
    }

    // As with post info, both branches set visibility so that recycled rows do not keep stale
    // favourable text.
    if (!TextUtils.isEmpty(goodsList.get(position).getFavourableInfo())) {
      holder.favourableInfoView.setVisibility(View.VISIBLE);
      holder.favourableInfoView.setText(goodsList.get(position).getFavourableInfo());
    } else {
      holder.favourableInfoView.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty rather than throwing.
    return goodsList != null ? goodsList.size() : 0;
  }

  @Override
  public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_system_cass_goods_list, parent, false);
    return new GoodsViewHolder(view);
  }

  public static class GoodsViewHolder extends RecyclerView.ViewHolder {
    private TextView goodsNameView;
    private TextView salePriceView;
    private TextView monthAveragePriceView;
    private TextView favourableInfoView;
    private TextView postInfoView;

    public GoodsViewHolder(View itemView) {
      super(itemView);
      goodsNameView = itemView.findViewById(R.id.tv_item_goodsName);
      salePriceView = itemView.findViewById(R.id.tv_item_salePrice);
      monthAveragePriceView = itemView.findViewById(R.id.tv_item_monthAveragePrice);
      favourableInfoView = itemView.findViewById(R.id.tv_item_favourableInfo);
      postInfoView = itemView.findViewById(R.id.tv_item_postInfo);
      // The font is set once per holder when it is created, not on every bind.
      salePriceView.setTypeface(FontManager.getTypeface("QSDM"));
    }
  }

}
