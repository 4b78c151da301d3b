package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the handle the layout gives its header and footer; the app's header and footer
 * only receive it, so it has no members.
 */
public interface RefreshKernel {
}
