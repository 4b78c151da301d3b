package com.evrirex.yummy.app.widget.banner;

/**
 * How a banner moves from page to page. DEFAULT keeps the pager's own slide.
 */
public enum BannerAnimation {
    DEFAULT
}
