/*
 * Gives items of view type 0 three spans and every other item one span. With no adapter, every
 * item takes one span.
 */
package com.evrirex.yummy.app.business.user;

import androidx.recyclerview.widget.GridLayoutManager;

class SearchSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final EngNameSearchActivity activity;

    SearchSpanSizeLookup(EngNameSearchActivity act) {
        activity = act;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter != null && activity.adapter.getItemViewType(position) == 0 ? 3 : 1;
    }
}
