// Stand-in for com.baidu.swan.apps.canvas.action.draw.CanvasContext (the engine's canvas drawing state (package in the tree), not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.action.draw;

import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The drawing state the canvas actions share: paints, path, alpha, shadow and text baseline; save()
 * and restore() keep a stack of it, like the canvas's own.
 */
public class CanvasContext implements Cloneable {
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    /** 0-255, or -1 while unset. */
    public int globalAlpha = -1;
    public DaShadow shadow;
    public int textBaseline;
    public int strokeColor;
    private int saveCount;
    private Deque<CanvasContext> savedStates = new ArrayDeque<>();

    public CanvasContext() {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public int getSaveCount() {
        return saveCount;
    }

    public void setSaveCount(int saveCount) {
        this.saveCount = saveCount;
    }

    public void save() throws CloneNotSupportedException {
        CanvasContext state = (CanvasContext) clone();
        state.fillPaint = new Paint(fillPaint);
        state.strokePaint = new Paint(strokePaint);
        state.textPaint = new TextPaint(textPaint);
        state.path = new Path(path);
        savedStates.push(state);
    }

    public void restore() {
        CanvasContext state = savedStates.poll();
        if (state == null) {
            return;
        }
        fillPaint = state.fillPaint;
        strokePaint = state.strokePaint;
        textPaint = state.textPaint;
        path = state.path;
        globalAlpha = state.globalAlpha;
        shadow = state.shadow;
        textBaseline = state.textBaseline;
        strokeColor = state.strokeColor;
    }

    /** Applies the global alpha and the shadow to a paint before it draws. */
    public void applyPaintStyle(Paint paint) {
        if (globalAlpha >= 0) {
            paint.setAlpha(paint.getAlpha() * globalAlpha / 255);
        }
        if (shadow != null && shadow.isVisible()) {
            paint.setShadowLayer(shadow.blur, shadow.offsetX, shadow.offsetY, shadow.color.getColor());
        } else {
            paint.clearShadowLayer();
        }
    }
}
