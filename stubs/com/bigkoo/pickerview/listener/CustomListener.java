package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker's custom-layout hook: receives the inflated caller layout so the
 * caller can wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View view);
}
