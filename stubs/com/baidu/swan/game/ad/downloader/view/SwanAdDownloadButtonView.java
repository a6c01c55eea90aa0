// Stand-in for com.baidu.swan.game.ad.downloader.view.SwanAdDownloadButtonView (the mini-program engine's game-ad module, not in the tree): only the members the tree uses.
package com.baidu.swan.game.ad.downloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The ad's download button, drawn by itself: its text, or the download's progress (0 to getMax()) while it runs. */
public class SwanAdDownloadButtonView extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String label;
    private int textColor = Color.WHITE;
    private int progressTextColor = Color.WHITE;
    private boolean showBorder;
    private boolean roundCorner;

    public SwanAdDownloadButtonView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SwanAdDownloadButtonView setTextSize(float size) {
        paint.setTextSize(size);
        invalidate();
        return this;
    }

    public SwanAdDownloadButtonView setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    public SwanAdDownloadButtonView setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwanAdDownloadButtonView setProgressTextColor(int color) {
        progressTextColor = color;
        return this;
    }

    public SwanAdDownloadButtonView setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        return this;
    }

    public void setText(String text) {
        label = text;
        invalidate();
    }

    public int getMax() {
        return MAX;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean downloading = progress > 0 && progress < MAX;
        paint.setColor(downloading ? progressTextColor : textColor);
        String text = downloading ? progress + "%" : label;
        if (text != null) {
            canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
