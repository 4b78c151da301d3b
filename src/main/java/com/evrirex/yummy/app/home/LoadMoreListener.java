/*
 * Load-more handler that loads nothing itself. It only asks the fragment to finish load-more and
 * ignores the layout argument.
 */
package com.evrirex.yummy.app.home;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final HomeFragment owner;

    LoadMoreListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.finishLoadMore();
    }
}
