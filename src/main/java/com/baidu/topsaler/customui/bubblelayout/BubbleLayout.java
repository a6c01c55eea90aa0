/*
 * Draws a white, shadowed rounded box plus a triangular arrow on the side set by look, as one
 * outline. refresh sets padding so children sit inside the box and off the arrow strip. onDraw
 * rebuilds the box and arrow from the current size on each pass. onTouchEvent tests touches
 * against the box saved by the last draw, so setLook must be followed by refresh and a draw before
 * the touch test matches the new side.
 */
package com.baidu.topsaler.customui.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A rounded box with an arrow (the "look") on one side that points at the anchor; the arrow's
 * place along that side is set by setLookPosition. A touch outside the box reports onClickEdge.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface OnClickEdgeListener {
        void onClickEdge();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int lookWidth;
    private final int lookLength;
    private final int radius;
    private final int padding;
    private Look look = Look.BOTTOM;
    private int lookPosition;
    private OnClickEdgeListener onClickEdgeListener;

    public BubbleLayout(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the bubble would not be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // dp sizes are turned into px and truncated; at density 2.75, lookWidth is 33 and
        // lookLength is 22.
        lookWidth = (int) (12 * density);
        lookLength = (int) (8 * density);
        radius = (int) (6 * density);
        padding = (int) (8 * density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2 * density, 0, 0, Color.parseColor("#33000000"));
        refresh();
    }

    /**
     * Neither padding nor drawing changes until refresh is called.
     */
    public void setLook(Look look) {
        this.look = look;
    }

    public int getLookWidth() {
        return lookWidth;
    }

    /** Place of the arrow's start along its side, in px from the box's left (or top) edge. */
    public void setLookPosition(int lookPosition) {
        // No invalidate here, so the new place shows on the next draw.
        this.lookPosition = lookPosition;
    }

    public void setOnClickEdgeListener(OnClickEdgeListener listener) {
        onClickEdgeListener = listener;
    }

    /** Applies the look: padding leaves room for the arrow on its side, then redraws. */
    public void refresh() {
        setPadding(padding + (look == Look.LEFT ? lookLength : 0), padding + (look == Look.TOP ? lookLength : 0),
                padding + (look == Look.RIGHT ? lookLength : 0), padding + (look == Look.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The box is the whole view minus a lookLength strip on the look side; the arrow is drawn
        // in that strip.
        box.set(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                getWidth() - (look == Look.RIGHT ? lookLength : 0), getHeight() - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        // Clamps the arrow's start so it stays clear of the rounded corners; with width 200,
        // radius 6, lookWidth 12 and lookPosition 190, min gives 182 and max keeps 182. If the
        // view is too small for both limits, max wins and gives radius.
        int along = look == Look.LEFT || look == Look.RIGHT
                ? Math.max(radius, Math.min(lookPosition, getHeight() - radius - lookWidth))
                : Math.max(radius, Math.min(lookPosition, getWidth() - radius - lookWidth));
        Path arrow = new Path();
        // Each arrow's tip touches the view's outer edge, halfway along its width.
        switch (look) {
            case LEFT:
                arrow.moveTo(box.left, along);
                arrow.lineTo(0, along + lookWidth / 2f);
                arrow.lineTo(box.left, along + lookWidth);
                break;
            case TOP:
                arrow.moveTo(along, box.top);
                arrow.lineTo(along + lookWidth / 2f, 0);
                arrow.lineTo(along + lookWidth, box.top);
                break;
            case RIGHT:
                arrow.moveTo(box.right, along);
                arrow.lineTo(getWidth(), along + lookWidth / 2f);
                arrow.lineTo(box.right, along + lookWidth);
                break;
            default:
                arrow.moveTo(along, box.bottom);
                arrow.lineTo(along + lookWidth / 2f, getHeight());
                arrow.lineTo(along + lookWidth, box.bottom);
                break;
        }
        arrow.close();
        // The union gives one outline, so the fill and shadow wrap box and arrow together.
        path.op(arrow, Path.Op.UNION);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The arrow lies outside the box, so a press on it also fires onClickEdge; returning true
        // takes the rest of that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !box.contains(event.getX(), event.getY())) {
            if (onClickEdgeListener != null) {
                onClickEdgeListener.onClickEdge();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
