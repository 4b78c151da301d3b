package com.evrirex.yummy.app.widget.indicatorseekbar;

/**
 * Told while an IndicatorSeekBar moves and when a drag on it starts and ends.
 */
public interface OnIndicatorSeekListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
