// Stand-in for com.baidu.swan.apps.canvas.view.CanvasView (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.canvas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.swan.apps.canvas.action.draw.AbsDrawAction;
import com.baidu.swan.apps.canvas.action.draw.CanvasContext;

import java.util.ArrayList;
import java.util.List;

/** The view of a canvas component: it runs its draw actions with one shared drawing context. */
public class CanvasView extends View {
    public interface OnDrawCompleteListener {
        void onDrawComplete(int errorCode);
    }

    private final List<AbsDrawAction> actions = new ArrayList<>();
    private final List<Bitmap> images = new ArrayList<>();
    private final List<Rect> imageRects = new ArrayList<>();
    private boolean interceptTouchEvent;

    public CanvasView(Context context) {
        super(context);
    }

    public void setActions(List<AbsDrawAction> newActions, boolean reserve) {
        if (!reserve) {
            actions.clear();
            images.clear();
            imageRects.clear();
        }
        actions.addAll(newActions);
        invalidate();
    }

    public void putImageData(Bitmap bitmap, Rect rect) {
        images.add(bitmap);
        imageRects.add(rect);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return interceptTouchEvent || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CanvasContext context = new CanvasContext();
        int save = canvas.save();
        for (AbsDrawAction action : actions) {
            action.draw(context, canvas);
        }
        canvas.restoreToCount(save);
        for (int i = 0; i < images.size(); i++) {
            canvas.drawBitmap(images.get(i), null, imageRects.get(i), null);
        }
    }

    /** The drawing as a bitmap of the view's size, or null before it has one. */
    public Bitmap toBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
