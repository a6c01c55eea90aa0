// Stand-in for com.facebook.fresco:animated-gif-lite (MovieDrawer), which no registry here serves.
// Draws an android.graphics.Movie at a given time into a bitmap, scaled to the bitmap's size.
package com.facebook.animated.giflite.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

public class MovieDrawer {

    private final Movie movie;

    public MovieDrawer(Movie movie) {
        this.movie = movie;
    }

    /**
     * Movie keeps one current time, so frames are drawn one at a time.
     */
    public synchronized void drawFrame(int timeMs, int width, int height, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        bitmap.eraseColor(0);
        int duration = movie.duration();
        movie.setTime(duration > 0 ? Math.min(timeMs, duration) : 0);
        float sx = movie.width() > 0 ? width / (float) movie.width() : 1f;
        float sy = movie.height() > 0 ? height / (float) movie.height() : 1f;
        canvas.scale(sx, sy);
        movie.draw(canvas, 0, 0);
    }
}
