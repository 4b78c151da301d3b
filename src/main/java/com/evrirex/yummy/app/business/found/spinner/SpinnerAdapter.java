/*
 * Feeds a list of strings into a drop-down list. The row equal to the selected string is drawn in
 * one text color and every other row in a second. setItemsAndSelected swaps both and redraws.
 * SelectListener is the callback interface SpinnerPopupWindow uses to report picks and dismissal.
 * Rows reuse a ViewHolder kept in the view tag.
 */
package com.evrirex.yummy.app.business.found.spinner;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.util.FontManager;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private List<String> items;
    private String selected;
    public interface SelectListener{
        public void onItemSelected(int position);
        public void onDismiss();
    }

    /**
     * Replaces the list and the selection together and notifies observers so that visible rows
     * rebind.
     */
    public void setItemsAndSelected(List<String> items, String selected) {
        this.items = items;
        this.selected = selected;
        notifyDataSetChanged();
    }
    private LayoutInflater inflater;
    /**
     * selected is left null here, so setItemsAndSelected must run before any row is drawn, because
     * getView calls equals on it.
     */
    public SpinnerAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerAdapter.ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spiner_item_layout, null);
            viewHolder = new SpinnerAdapter.ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(items.get(position));
        Typeface dnabTypeface = FontManager.getTypeface("DNAB");
        viewHolder.label.setTypeface(dnabTypeface);
       // Compares with equals, so every string equal to the selection, duplicates included, is
       // drawn in the selected color.
       if(selected.equals(items.get(position))){
           viewHolder.label.setTextColor(0xFF323232);
       }else{
           viewHolder.label.setTextColor(0xFF999999);
       }

        return convertView;
    }

    public static class ViewHolder {
        public TextView label;
    }
}
