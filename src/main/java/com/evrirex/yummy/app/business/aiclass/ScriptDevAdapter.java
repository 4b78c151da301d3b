/*
 * RecyclerView adapter that shows engine tree nodes one row each, labelled with their content. A
 * row tap is reported through ItemClickListener with the position and the node lid. Each bound row
 * gets a new ScriptDevClickListener, which reaches back through the holder's adapter field to read
 * the listener and the items at tap time.
 */
package com.evrirex.yummy.app.business.aiclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrirex.monkeyabc.app.R;
import com.evrirex.yummy.app.data.network.model.EngineTreeRespMsg;

import java.util.ArrayList;
import java.util.List;

public class ScriptDevAdapter extends RecyclerView.Adapter<ScriptDevAdapter.ScriptDevViewHolder> {

    /**
     * items starts as an empty list, so no rows show until the field holds nodes.
     */
    List<EngineTreeRespMsg.EngineTreeNode> items = new ArrayList<>();
    ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(ScriptDevViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public ScriptDevViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The row is inflated against the parent without attaching it, because RecyclerView
        // attaches rows itself.
        return new ScriptDevViewHolder(inflater.inflate(R.layout.item_ai_class_script_dev, viewGroup, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, String nodeLid);
    }

    public class ScriptDevViewHolder extends RecyclerView.ViewHolder {

        // enclosing adapter, read by ScriptDevClickListener
        final ScriptDevAdapter adapter = ScriptDevAdapter.this;

        TextView nameView;

        public ScriptDevViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.text_name);
        }

        public void bind(final int position) {
            // The row text is the content of the node at this position in items.
            this.nameView.setText(ScriptDevAdapter.this.items.get(position).getContent());
            // A new listener is set on every bind, replacing the one left from the row's previous
            // position when views are recycled.
            this.itemView.setOnClickListener(new ScriptDevClickListener(this, position));
        }

    }
}
