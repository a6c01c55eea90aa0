// Stand-in for Fresco's animated-gif-lite MovieFrame (no registry serves that artifact): one frame
// of a GIF drawn through MovieDrawer at the frame's start time.
package com.facebook.animated.giflite.draw;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

public class MovieFrame implements AnimatedImageFrame {
    private final MovieDrawer drawer;
    private final int endTimeMs;
    private final int durationMs;
    private final int width;
    private final int height;
    private final AnimatedDrawableFrameInfo.DisposalMethod disposal;

    public MovieFrame(MovieDrawer drawer, int endTimeMs, int durationMs, int width, int height,
                      AnimatedDrawableFrameInfo.DisposalMethod disposal) {
        this.drawer = drawer;
        this.endTimeMs = endTimeMs;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
        this.disposal = disposal;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void renderFrame(int w, int h, Bitmap bitmap) {
        drawer.drawFrame(endTimeMs - durationMs, w, h, bitmap);
    }

    @Override
    public int getDurationMs() {
        return durationMs;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    public AnimatedDrawableFrameInfo.DisposalMethod getDisposal() {
        return disposal;
    }
}
