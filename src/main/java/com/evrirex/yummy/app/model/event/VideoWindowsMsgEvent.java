package com.evrirex.yummy.app.model.event;

/**
 * Where a courseware page wants a video window: the window's index (whose video it shows) and its
 * position and size inside the page.
 */
public class VideoWindowsMsgEvent {
    private final int index;
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public VideoWindowsMsgEvent(int index, double x, double y, double width, double height) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
