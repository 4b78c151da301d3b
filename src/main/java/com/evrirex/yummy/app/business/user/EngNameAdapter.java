/*
 * Backs a RecyclerView of suggested English names, each shown as a selectable button with a
 * description and followed by one extra "更多名字" entry. Both the constructor and setNames copy the
 * given list and then append that entry, so after either one the list ends with it and has at
 * least one item. Each bound row gets an EngNameItemClickListener, which reports the pick to the
 * ItemSelectListener and moves the selection mark.
 */
package com.evrirex.yummy.app.business.user;

import android.graphics.Typeface;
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

public class EngNameAdapter extends RecyclerView.Adapter<EngNameAdapter.EngNameViewHolder> {
    /**
     * Owned copy of the caller's list. Click and bind code find the extra entry at index size()-1.
     */
    List<EngNameListRespMsg.EngName> names = new ArrayList<>();

    ItemSelectListener itemSelectListener;

    public EngNameAdapter(List<EngNameListRespMsg.EngName> names, ItemSelectListener itemSelectListener) {
        this.names.clear();
        if (names != null && names.size() > 0) {
            this.names.addAll(names);
        }
        addMoreNameItem();
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public int getItemCount() {
        // The constructor and setNames both leave the extra entry in names, so after either one
        // this returns at least 1.
        if (names == null || names.size() == 0) {
            return 0;
        }
        return names.size();
    }

    private void addMoreNameItem() {
        // The extra entry has only its English name set; every other field keeps EngName's
        // default.
        EngNameListRespMsg.EngName engName = new EngNameListRespMsg.EngName();
        engName.setEnName("更多名字");
        names.add(engName);
    }

    @Override
    public EngNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eng_name_view, parent, false);
        return new EngNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EngNameViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        holder.bind(position);
    }

    public void setNames(List<EngNameListRespMsg.EngName> names) {
        this.names.clear();
        if (names != null && names.size() > 0) {
            this.names.addAll(names);
        }
        addMoreNameItem();
        // Refreshes every row because the whole list has been replaced.
        notifyDataSetChanged();
    }

    public class EngNameViewHolder extends RecyclerView.ViewHolder {
        private Button nameButton;
        private TextView descriptionText;
        // 供条目点击监听访问所属的适配器
        final EngNameAdapter adapter = EngNameAdapter.this;

        public EngNameViewHolder(View view) {
            super(view);
            nameButton = (Button) view.findViewById(R.id.text_name);
            descriptionText = (TextView) view.findViewById(R.id.text_des);
        }

        public void bind(int position) {
            Typeface typeface = FontManager.getTypeface("DNAB");

            // With 3 given names, names.size() is 4 and position 3 is the extra entry, so it gets
            // the default bold face instead of the custom font.
            if (position == names.size() - 1) { //最后一个为更多名字
                typeface = Typeface.DEFAULT_BOLD; //使用默认粗体
            }
            nameButton.setTypeface(typeface);
            EngNameListRespMsg.EngName name = names.get(position);
            nameButton.setSelected(names.get(position).isSelectStatus());
            nameButton.setText(name.getEnName());
            descriptionText.setText(name.getDescription());
            // “更多名字”按钮使用粗体
            if (nameButton.getText().toString().equals("更多名字")) {
                nameButton.setTypeface(Typeface.DEFAULT_BOLD);
            }
            nameButton.setOnClickListener(new EngNameItemClickListener(this, name, position));
        }
    }

    public interface ItemSelectListener {
        void onItemSelect(boolean isMoreSelect, String name, String voiceUrl);
    }
}
