package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player's playback callback (the player here renders nothing; see
 * SVGAImageView for when each event fires).
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
