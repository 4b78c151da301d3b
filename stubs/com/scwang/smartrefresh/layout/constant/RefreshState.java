package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the refresh layout's states: the ones the app's header and screens test, plus the
 * pull-up and load-finished states the stand-in layout passes through.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    Loading,
    LoadFinish
}
