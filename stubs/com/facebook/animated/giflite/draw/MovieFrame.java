// Stand-in for com.facebook.fresco:animated-gif-lite (MovieFrame), which no registry here serves.
// One frame of a GIF played through android.graphics.Movie: the frame is the movie at its time.
package com.facebook.animated.giflite.draw;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

public class MovieFrame implements AnimatedImageFrame {

    private final MovieDrawer drawer;
    private final int frameTimeMs;
    private final int durationMs;
    private final int width;
    private final int height;
    private final AnimatedDrawableFrameInfo.DisposalMethod disposalMethod;

    public MovieFrame(MovieDrawer drawer, int frameTimeMs, int durationMs, int width, int height,
                      AnimatedDrawableFrameInfo.DisposalMethod disposalMethod) {
        this.drawer = drawer;
        this.frameTimeMs = frameTimeMs;
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
        this.disposalMethod = disposalMethod;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void renderFrame(int w, int h, Bitmap bitmap) {
        drawer.drawFrame(frameTimeMs, w, h, bitmap);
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

    public AnimatedDrawableFrameInfo.DisposalMethod getDisposalMethod() {
        return disposalMethod;
    }
}
