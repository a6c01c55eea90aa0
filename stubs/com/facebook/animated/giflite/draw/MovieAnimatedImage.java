// Stand-in for Fresco's animated-gif-lite MovieAnimatedImage (no registry serves that artifact): the
// AnimatedImage made of MovieFrames.
package com.facebook.animated.giflite.draw;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

public class MovieAnimatedImage implements AnimatedImage {
    private final MovieFrame[] frames;
    private final int sizeInBytes;
    private final int duration;
    private final int loopCount;

    public MovieAnimatedImage(MovieFrame[] frames, int sizeInBytes, int duration, int loopCount) {
        this.frames = frames;
        this.sizeInBytes = sizeInBytes;
        this.duration = duration;
        this.loopCount = loopCount;
    }

    @Override
    public void dispose() {
    }

    @Override
    public int getWidth() {
        return frames.length > 0 ? frames[0].getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return frames.length > 0 ? frames[0].getHeight() : 0;
    }

    @Override
    public int getFrameCount() {
        return frames.length;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int[] getFrameDurations() {
        int[] durations = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            durations[i] = frames[i].getDurationMs();
        }
        return durations;
    }

    @Override
    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public AnimatedImageFrame getFrame(int frameNumber) {
        return frames[frameNumber];
    }

    @Override
    public boolean doesRenderSupportScaling() {
        return true;
    }

    @Override
    public int getSizeInBytes() {
        return sizeInBytes;
    }

    @Override
    public AnimatedDrawableFrameInfo getFrameInfo(int frameNumber) {
        MovieFrame frame = frames[frameNumber];
        return new AnimatedDrawableFrameInfo(frameNumber, 0, 0, frame.getWidth(), frame.getHeight(),
                AnimatedDrawableFrameInfo.BlendOperation.BLEND_WITH_PREVIOUS, frame.getDisposal());
    }

    @Override
    public Bitmap.Config getAnimatedBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }
}
