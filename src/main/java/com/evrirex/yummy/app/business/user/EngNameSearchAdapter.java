/*
 * Feeds a RecyclerView one flat list holding two kinds of rows: letter headers (item type 0) and
 * name buttons (any other type). getItemViewType maps each item to view type 0 or 1, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder casts to the holder chosen by
 * the same isLetter test. Name rows attach an EngNameClickListener, which reads the items, the
 * listener and the selection flags held here.
 */
package com.evrirex.yummy.app.business.user;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.data.network.model.EngNameListRespMsg;
import com.evrirex.yummy.app.util.FontManager;

import java.util.ArrayList;
import java.util.List;

public class EngNameSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with EngNameClickListener, which flips each item's selected flag. getItemCount reads
     * it directly, so it must be non-null while the list is shown.
     */
    List<EngNameItem> items = new ArrayList<>();
    OnItemSelectListener listener;

    public EngNameSearchAdapter(List<EngNameItem> items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //元素为字母类型返回类型0，否则返回1
        return isLetter(position) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (isLetter(position)) {
            LetterViewHolder holder2 = (LetterViewHolder) holder;
            holder2.bind(position);
        } else {
            ItemViewHolder holder2 = (ItemViewHolder) holder;
            holder2.bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new LetterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eng_name_search_header, parent, false));
        } else if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eng_name_search_view, parent, false));
        }
        return null;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must request a
     * refresh afterwards.
     */
    public void setItems(List<EngNameItem> items) {
        this.items = items;
    }

    /**
     * Out-of-range positions and a null list count as name rows. For example, position 5 in a
     * 5-item list returns false.
     */
    private boolean isLetter(int position) {
        return items != null && items.size() > position && items.get(position).getType() == 0;
    }

    public static class EngNameItem {
        private EngNameListRespMsg.EngName engName;
        private int type = 0;
        private String text = "";
        /**
         * Marked transient, so serializers that honour the modifier skip this selection flag.
         */
        transient protected boolean selected = false;

        public EngNameItem(int type, EngNameListRespMsg.EngName engName, String text) {
            this.engName = engName;
            this.type = type;
            // TextUtils.isEmpty is true for null and for an empty string, so the default empty
            // text stays in place. LetterViewHolder can then uppercase it without a null check.
            if (!TextUtils.isEmpty(text)) {
                this.text = text;
            }
        }

        public EngNameListRespMsg.EngName getEngName() {
            return engName;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public class LetterViewHolder extends RecyclerView.ViewHolder {
        private TextView letterText;

        public LetterViewHolder(View view) {
            super(view);
            letterText = view.findViewById(R.id.text_letter);
        }

        public void bind(int position) {
            // Header text is shown uppercased; for example, "b" becomes "B".
            letterText.setText(items.get(position).getText().toUpperCase());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        // 外部适配器，供点击监听使用
        final EngNameSearchAdapter adapter = EngNameSearchAdapter.this;
        private Button button;

        public ItemViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.text_name);
        }

        public void bind(int position) {
            button.setTypeface(FontManager.getTypeface("DNAB"));
            // Mirrors the item's selected flag into the button's view state. EngNameClickListener
            // sets the flags and calls notifyDataSetChanged to run this again.
            button.setSelected(items.get(position).isSelected());
            button.setText(items.get(position).getEngName().getEnName());
            // Each bind creates a new listener that captures this row's current position.
            button.setOnClickListener(new EngNameClickListener(this, position));
        }
    }

    public interface OnItemSelectListener {

        void onItemSelect(String enName, String voiceUrl);

    }
}
