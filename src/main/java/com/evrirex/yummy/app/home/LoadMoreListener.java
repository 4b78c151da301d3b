package com.evrirex.yummy.app.home;

class LoadMoreListener implements com.scwang.smartrefresh.layout.b.b_2 {

    final HomeFragment owner;

    LoadMoreListener(HomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Every load-more is ended right away. No data is fetched here.
     */
    @Override
    public void a(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        owner.finishLoadMore();
    }
}
