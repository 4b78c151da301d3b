/*
 * Gives each grid position a span width from the fragment's items: banner lists and title strings
 * take 2 spans, books take 1, and anything else, or an empty list, gives 0.
 */
package com.evrirex.yummy.app.business.found;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evrirex.yummy.app.model.BookInfoModel;

import java.util.List;

class FoundSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final FoundFragment fragment;

    FoundSpanSizeLookup(FoundFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // rebuildItems is called on every span query, before the items list is read. position must
        // be within fragment.items, or get throws.
        fragment.rebuildItems();
        if (fragment.items != null && fragment.items.size() > 0) {
            if (fragment.items.get(position) instanceof List) {
                return 2;
            } else {
                if (fragment.items.get(position) instanceof String) {
                    return 2;
                } else {
                    if (fragment.items.get(position) instanceof BookInfoModel.BookThemeListEntity.BookListEntity) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }
}
