package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the refresh header type (a child view of the layout implementing it is used as
 * the header).
 */
public interface RefreshHeader extends RefreshInternal {
}
