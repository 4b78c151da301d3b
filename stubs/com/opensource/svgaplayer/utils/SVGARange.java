package com.opensource.svgaplayer.utils;

/**
 * Stand-in for the SVGA player's frame range: first frame and number of frames.
 */
public class SVGARange {

    private final int location;
    private final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
