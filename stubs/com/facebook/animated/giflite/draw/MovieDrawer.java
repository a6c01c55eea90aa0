// Stand-in for Fresco's animated-gif-lite MovieDrawer (no registry serves that artifact): draws a
// android.graphics.Movie at a given time into a bitmap of the requested size.
package com.facebook.animated.giflite.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

public class MovieDrawer {
    private final Movie movie;

    public MovieDrawer(Movie movie) {
        this.movie = movie;
    }

    public synchronized void drawFrame(int movieTimeMs, int w, int h, Bitmap bitmap) {
        movie.setTime(movieTimeMs);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        if (movie.width() > 0 && movie.height() > 0) {
            canvas.scale((float) w / movie.width(), (float) h / movie.height());
        }
        movie.draw(canvas, 0, 0);
    }
}
