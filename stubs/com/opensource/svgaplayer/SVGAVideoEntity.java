package com.opensource.svgaplayer;

/**
 * Stand-in for a parsed SVGA movie: it holds no shapes, only a frame count, so the player can
 * time its runs. The count covers the highest frame the app's segments name (229).
 */
public class SVGAVideoEntity {

    /** Frames per second the app assumes when it turns seconds into frames. */
    static final int FPS = 20;

    /** Frame count of every stand-in movie. */
    static final int FRAMES = 240;

    private final int frames;

    SVGAVideoEntity(int frames) {
        this.frames = frames;
    }

    public int getFrames() {
        return frames;
    }
}
