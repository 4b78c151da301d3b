/*
 * Adapts the platform SeekBar callbacks for an IndicatorSeekBar: each progress change becomes a
 * SeekParams for onSeeking, and touch start and stop are forwarded with the IndicatorSeekBar
 * instead of the plain SeekBar argument.
 */
package com.evrirex.yummy.app.widget.indicatorseekbar;

import android.widget.SeekBar;

/**
 * Passes the platform seek bar's events on to an OnIndicatorSeekListener.
 */
class SeekChangeBridge implements SeekBar.OnSeekBarChangeListener {
    final IndicatorSeekBar seekBar;
    final OnIndicatorSeekListener listener;

    SeekChangeBridge(IndicatorSeekBar seekBar, OnIndicatorSeekListener listener) {
        this.seekBar = seekBar;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // A new SeekParams is built for every change, including changes made in code, which
        // fromUser tells apart.
        listener.onSeeking(new SeekParams(seekBar, progress, fromUser));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        listener.onStopTrackingTouch(seekBar);
    }
}
