package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the header/footer placement style; the app's header and footer only answer
 * Translate (they slide in with the content), and the stand-in layout does not read it.
 */
public enum SpinnerStyle {
    Translate
}
