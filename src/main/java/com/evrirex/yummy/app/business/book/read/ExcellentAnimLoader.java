package com.evrirex.yummy.app.business.book.read;

import android.view.View;

import com.opensource.svgaplayer.d;
import com.opensource.svgaplayer.k;
import com.opensource.svgaplayer.x;

class ExcellentAnimLoader implements k.c_2 {
    final ReadBookFragment owner;

    ExcellentAnimLoader(ReadBookFragment owner) {
        this.owner = owner;
    }

    /**
     * Shows starAnimView with videoItem, limited to one loop, and attaches ExcellentAnimListener
     * so the view is hidden again afterwards.
     */
    @Override
    public void a(x videoItem) {
        d drawable = new d(videoItem);
        owner.starAnimView.setVisibility(View.VISIBLE);
        owner.starAnimView.setImageDrawable(drawable);
        owner.starAnimView.setLoops(1);
        owner.starAnimView.setCallback(new ExcellentAnimListener(this));
        owner.starAnimView.b();
    }

    @Override
    public void a() {}
}
