package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the load-more footer type.
 */
public interface RefreshFooter extends RefreshInternal {

    /** Returns whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
