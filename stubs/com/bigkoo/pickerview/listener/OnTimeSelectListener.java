package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker's result callback: the chosen date and the view that confirmed it.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View view);
}
