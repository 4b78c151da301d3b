/*
 * Immutable width-by-height pair used as a value: two instances are equal when both dimensions
 * match, and toString gives a form such as 640x480.
 */
package com.evrirex.yummy.app.record.engine;

/**
 * Video frame size
 */
public final class FrameSize {
    private final int width;
    private final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj instanceof FrameSize) {
            final FrameSize desired = (FrameSize) obj;
            return this.width == desired.width && this.height == desired.height;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the width's 16-bit halves and XORs in the height; for 640x480, 640<<16 is 41943040
        // and 640>>>16 is 0, so the hash is 41943040^480 = 41943520.
        return this.height ^ ((this.width << (Integer.SIZE / 2)) | (this.width >>> (Integer.SIZE / 2)));
    }

    public String toString() {
        return width + "x" + height;
    }
}
