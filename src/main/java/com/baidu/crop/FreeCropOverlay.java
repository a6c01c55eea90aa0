/*
 * Draws a resizable crop frame with a rule-of-thirds grid, L-shaped corner handles and short edge
 * bars, and lets the user drag a handle or the whole frame. drawFrame updates frameLeft and
 * frameTop; drawBorder builds four corner boxes from them, draws the handles and re-lays out eight
 * enlarged hit rectangles. On touch down dispatchTouchEvent picks the hit rectangle and captures
 * the target view's bounds, and each move passes the pointer delta to handleDrag, which edits the
 * RectF from getFrame() in place through the four adjust methods and redraws.
 */
package com.baidu.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Crop overlay for free crop, which means you can modify width and height of an overlay rectangle.
 */
public class FreeCropOverlay extends CropOverlay {

    /**
     * Hit area for the top-left corner; this and the seven below are rewritten in place by
     * layoutTouchRects on every drawBorder, and stay empty, matching no touch, until the first
     * one.
     */
    public RectF topLeftRect;

    public RectF topRightRect;

    public RectF bottomLeftRect;

    public RectF bottomRightRect;

    public RectF topEdgeRect;

    public RectF rightEdgeRect;

    public RectF bottomEdgeRect;

    public RectF leftEdgeRect;

    /**
     * Target view's hit rect, refreshed on each touch down that grabs something; the adjust
     * methods clamp the frame edges to it.
     */
    public Rect targetHitRect;

    /**
     * Minimum distance of width and height of rectangle.
     */
    public float minWidth;

    /**
     * Set to 65dp in init like minWidth; after adjustTop or adjustBottom the height is never below
     * it.
     */
    public float minHeight;

    public Paint cornerPaint;

    public Paint gridPaint;
    /**
     * Size of corner.
     */
    public float cornerSize;
    /**
     * Size of the L-shaped handle.
     */
    public int handleSize;
    /**
     * Left of frame.
     */
    public float frameLeft = -1;
    /**
     * Top of frame.
     */
    public float frameTop = -1;
    /**
     * Coordinate of touched point on last touch event.
     */
    public float lastTouchX;

    /**
     * With lastTouchX, overwritten on every move so each drag step gets the delta since the
     * previous event, not since the touch down.
     */
    public float lastTouchY;

    /**
     * Handle picked on touch down, or the frame RectF itself for a whole-frame move; handleDrag
     * matches it by reference, and any action other than down or move clears it.
     */
    public RectF touchedRect;

    public FreeCropOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeCropOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawBorder(Canvas canvas, Paint paint) {
        RectF frame = getFrame();
        if (frame == null) {
            return;
        }

        float frameWidth = frame.width();
        float frameHeight = frame.height();

        drawGrid(canvas, frameWidth, frameHeight);

        // Corner boxes are squares of side 2 * cornerSize (14dp with the init values) anchored at
        // frameLeft and frameTop rather than frame.left and frame.top.
        RectF leftTop = createRect(frameLeft, frameTop, frameLeft + cornerSize * 2, frameTop + cornerSize * 2);
        RectF rightTop = createRect(frameLeft + frameWidth - cornerSize * 2, frameTop, frameLeft + frameWidth, frameTop + cornerSize * 2);
        RectF rightBottom = createRect(rightTop.left, frameTop + frameHeight - cornerSize * 2, rightTop.right, frameTop + frameHeight);
        RectF bottomLeft = createRect(frameLeft, rightBottom.bottom - cornerSize * 2, frameLeft + cornerSize * 2, rightBottom.bottom);

        drawCorners(canvas, leftTop, rightTop, bottomLeft, rightBottom);
        // Re-laying out the hit areas on every draw keeps them on the handles after the frame
        // moves or resizes.
        layoutTouchRects(leftTop, rightTop, bottomLeft, rightBottom);
        Log.d("cropimg", "drawBorder----left=" + frameLeft);
    }

    /**
     * On the first draw the frame is centered; afterwards it follows the frame's current position.
     */
    @Override
    public void drawFrame(Canvas canvas, Paint paint) {
        RectF frame = getFrame();
        if (frame == null) {
            return;
        }

        float frameWidth = frame.width();
        float frameHeight = frame.height();


        // -1 marks the first draw, which centres the frame: a 600px frame in a 1080px view gets
        // left (1080 - 600) / 2 = 240. Later draws copy the frame's own edges, which handleDrag
        // moves.
        if (frameLeft == -1) {
            frameLeft = (getWidth() - frameWidth) / 2;
        } else {
            frameLeft = getFrame().left;
        }
        if (frameTop == -1) {
            frameTop = (getHeight() - frameHeight) / 2;
        } else {
            frameTop = getFrame().top;
        }
        float right = frameLeft + frameWidth;
        float bottom = frameTop + frameHeight;
        canvas.drawRoundRect(new RectF(frameLeft, frameTop, right, bottom), dp2px(7), dp2px(7), paint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so only plain down and move reach the first two branches; up,
        // cancel and every other value end the drag in the default branch.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                touchedRect = findTouchedRect(lastTouchX, lastTouchY);
                // A hit on a handle or the frame body consumes the down and snapshots the target's
                // bounds for clamping; a miss falls through to the default dispatch.
                if (touchedRect != null) {
                    getTargetView().getHitRect(targetHitRect);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastTouchX;
                float dy = ev.getY() - lastTouchY;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                // The move is consumed only while something is held; otherwise it also goes to the
                // default dispatch.
                handleDrag(dx, dy);
                if (touchedRect != null) {
                    return true;
                }
                break;
            default:
                touchedRect = null;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        // set values for corner paint
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(dp2px(3));
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.STROKE);

        // set values for grid paint
        gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);

        // Corner boxes are 2 * cornerSize square; handle arm lengths and touch margins derive from
        // handleSize.
        cornerSize = dp2px(7);
        handleSize = dp2px(15);

        minWidth = dp2px(65);
        minHeight = dp2px(65);

        // Created once and only mutated afterwards, so the references findTouchedRect returns and
        // handleDrag compares stay stable.
        topLeftRect = new RectF();
        topRightRect = new RectF();
        bottomLeftRect = new RectF();
        bottomRightRect = new RectF();

        topEdgeRect = new RectF();
        rightEdgeRect = new RectF();
        bottomEdgeRect = new RectF();
        leftEdgeRect = new RectF();

        targetHitRect = new Rect();
    }

    /**
     * Create rect with parameters.
     */
    public final RectF createRect(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Outline plus lines at one and two thirds, built as one Path: for a 600 by 300px frame the
     * vertical lines sit 200 and 400px from the left, the horizontal ones 100 and 200px from the
     * top.
     */
    public final void drawGrid(Canvas canvas, float frameWidth, float frameHeight) {
        Path path = new Path();

        path.moveTo(frameLeft, frameTop);
        path.lineTo(frameLeft + frameWidth, frameTop);
        path.lineTo(frameLeft + frameWidth, frameTop + frameHeight);
        path.lineTo(frameLeft, frameTop + frameHeight);
        path.lineTo(frameLeft, frameTop);

        path.moveTo(frameLeft + frameWidth / 3, frameTop);
        path.lineTo(frameLeft + frameWidth / 3, frameTop + frameHeight);

        path.moveTo(frameLeft + frameWidth * 2 / 3, frameTop);
        path.lineTo(frameLeft + frameWidth * 2 / 3, frameTop + frameHeight);

        path.moveTo(frameLeft + frameWidth, frameTop + frameHeight / 3);
        path.lineTo(frameLeft, frameTop + frameHeight / 3);

        path.moveTo(frameLeft + frameWidth, frameTop + frameHeight * 2 / 3);
        path.lineTo(frameLeft, frameTop + frameHeight * 2 / 3);

        canvas.drawPath(path, gridPaint);
    }

    /**
     * Each corner is an L whose arms run from the corner to handleSize - cornerSize past its box,
     * so each arm is cornerSize + handleSize long, 22dp with the init values; each side also gets
     * a 2 * handleSize bar centred on its midpoint.
     */
    public final void drawCorners(Canvas canvas, RectF leftTop, RectF rightTop, RectF bottomLeft, RectF bottomRight) {
        Path path = new Path();

        // top edge
        path.moveTo((leftTop.right + rightTop.left) / 2 - handleSize, leftTop.top);
        path.lineTo((leftTop.right + rightTop.left) / 2 + handleSize, leftTop.top);

        // right-top
        path.moveTo(rightTop.left - handleSize + cornerSize, rightTop.top);
        path.lineTo(rightTop.right, rightTop.top);
        path.lineTo(rightTop.right, rightTop.bottom + handleSize - cornerSize);

        // right edge
        path.moveTo(rightTop.right, (rightTop.bottom + bottomRight.top) / 2 - handleSize);
        path.lineTo(rightTop.right, (rightTop.bottom + bottomRight.top) / 2 + handleSize);

        // right-bottom
        path.moveTo(bottomRight.right, bottomRight.top - handleSize + cornerSize);
        path.lineTo(bottomRight.right, bottomRight.bottom);
        path.lineTo(bottomRight.left - handleSize + cornerSize, bottomRight.bottom);

        // bottom edge
        path.moveTo((bottomLeft.right + bottomRight.left) / 2 + handleSize, bottomLeft.bottom);
        path.lineTo((bottomLeft.right + bottomRight.left) / 2 - handleSize, bottomLeft.bottom);

        // left-bottom
        path.moveTo(bottomLeft.right + handleSize - cornerSize, bottomLeft.bottom);
        path.lineTo(bottomLeft.left, bottomLeft.bottom);
        path.lineTo(bottomLeft.left, bottomLeft.top - handleSize + cornerSize);

        // left edge
        path.moveTo(bottomLeft.left, (bottomLeft.top + leftTop.bottom) / 2 + handleSize);
        path.lineTo(bottomLeft.left, (bottomLeft.top + leftTop.bottom) / 2 - handleSize);

        // left-top
        path.moveTo(leftTop.left, leftTop.bottom - cornerSize + handleSize);
        path.lineTo(leftTop.left, leftTop.top);
        path.lineTo(leftTop.right + handleSize - cornerSize, leftTop.top);

        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Corners are tested before edge bars and the frame body, so where enlarged areas overlap a
     * corner wins; it returns the stored objects themselves because handleDrag dispatches by
     * reference, and null when nothing is hit.
     */
    public final RectF findTouchedRect(float x, float y) {
        if (topLeftRect.contains(x, y)) {
            return topLeftRect;
        }
        if (topRightRect.contains(x, y)) {
            return topRightRect;
        }
        if (bottomLeftRect.contains(x, y)) {
            return bottomLeftRect;
        }
        if (bottomRightRect.contains(x, y)) {
            return bottomRightRect;
        }

        if (topEdgeRect.contains(x, y)) {
            return topEdgeRect;
        }
        if (rightEdgeRect.contains(x, y)) {
            return rightEdgeRect;
        }
        if (bottomEdgeRect.contains(x, y)) {
            return bottomEdgeRect;
        }
        if (leftEdgeRect.contains(x, y)) {
            return leftEdgeRect;
        }

        if (getFrame().contains(x, y)) {
            return getFrame();
        }
        return null;
    }

    public final void handleDrag(float dx, float dy) {
        RectF frame = getFrame();
        // Corners move two edges and edge bars one; each branch redraws so border and hit areas
        // follow the new frame.
        if (touchedRect == topLeftRect) {
            adjustLeft(frame, dx);
            adjustTop(frame, dy);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == topRightRect) {
            adjustRight(frame, dx);
            adjustTop(frame, dy);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == bottomLeftRect) {
            adjustLeft(frame, dx);
            adjustBottom(frame, dy);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == bottomRightRect) {
            adjustRight(frame, dx);
            adjustBottom(frame, dy);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == topEdgeRect) {
            adjustTop(frame, dy);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == rightEdgeRect) {
            adjustRight(frame, dx);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == bottomEdgeRect) {
            adjustBottom(frame, dy);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == leftEdgeRect) {
            adjustLeft(frame, dx);
            invalidateOverlay();
            invalidate();
        } else if (touchedRect == frame) {
            if (dx >= 0) {
                dx = adjustRight(frame, dx);
                adjustLeft(frame, dx);
            } else {
                dx = adjustLeft(frame, dx);
                adjustRight(frame, dx);
            }

            if (dy >= 0) {
                dy = adjustBottom(frame, dy);
                adjustTop(frame, dy);
            } else {
                dy = adjustTop(frame, dy);
                adjustBottom(frame, dy);
            }
            invalidateOverlay();
            invalidate();
        }
        Log.d("cropimg", "left=" + frame.left + "---right=" + frame.right + "---top=" + frame.top + "--bottom=" + frame.bottom);
    }

    /**
     * Adds dx, clamps the edge to no further left than the larger of the target's hit rect left
     * and 0, then restores minWidth; the size rule runs last, so it wins over the bound. Left 100,
     * right 300, minWidth 195, dx 50: 150 becomes 105, returning 5.
     */
    public final float adjustLeft(RectF frame, float dx) {
        float left = frame.left;
        frame.left += dx;
        if (frame.left < Math.max(targetHitRect.left, 0)) {
            frame.left = Math.max(targetHitRect.left, 0);
        }
        if (frame.right - frame.left <= minWidth) {
            frame.left = frame.right - minWidth;
        }
        return frame.left - left;
    }

    /**
     * Mirror of adjustLeft: the limit is the smaller of the view width and the target's right, and
     * the real displacement is returned for handleDrag to reuse.
     */
    public final float adjustRight(RectF frame, float dx) {
        float right = frame.right;
        frame.right += dx;
        if (frame.right > Math.min(getWidth(), targetHitRect.right)) {
            frame.right = Math.min(getWidth(), targetHitRect.right);
        }
        if (frame.right - frame.left <= minWidth) {
            frame.right = frame.left + minWidth;
        }
        return frame.right - right;
    }

    /**
     * adjustLeft's scheme on the vertical axis, with the target's top or 0 as the bound and
     * minHeight as the floor.
     */
    public final float adjustTop(RectF frame, float dy) {
        float top = frame.top;
        frame.top += dy;
        if (frame.top < Math.max(targetHitRect.top, 0)) {
            frame.top = Math.max(targetHitRect.top, 0);
        }
        if (frame.bottom - frame.top <= minHeight) {
            frame.top = frame.bottom - minHeight;
        }
        return frame.top - top;
    }

    /**
     * Limited by the smaller of the target's bottom and the view height, then by minHeight;
     * returns the actual move.
     */
    public final float adjustBottom(RectF frame, float dy) {
        float bottom = frame.bottom;
        frame.bottom += dy;
        if (frame.bottom > Math.min(targetHitRect.bottom, getHeight())) {
            frame.bottom = Math.min(targetHitRect.bottom, getHeight());
        }
        if (frame.bottom - frame.top <= minHeight) {
            frame.bottom = frame.top + minHeight;
        }
        return frame.bottom - bottom;
    }

    /**
     * Writes into an existing RectF so the identity of the hit rectangle fields that handleDrag
     * compares is kept.
     */
    public final void setRect(float left, float top, float right, float bottom, RectF rect) {
        rect.left = left;
        rect.right = right;
        rect.top = top;
        rect.bottom = bottom;
    }

    /**
     * Corner areas cover their corner box and extend 2 * handleSize (30dp) outward on both outer
     * sides; edge areas are 2 * handleSize long, centred on the side's midpoint, reaching 2 *
     * handleSize outward and partly inside the frame.
     */
    public final void layoutTouchRects(RectF leftTop, RectF rightTop, RectF leftBottom, RectF rightBottom) {
        setRect(leftTop.left - handleSize * 2, leftTop.top - handleSize * 2, leftTop.right, leftTop.bottom, topLeftRect);
        setRect((leftTop.right + rightTop.left) / 2 - handleSize, leftTop.top - handleSize * 2, (leftTop.right + rightTop.left) / 2 + handleSize, leftTop.top + handleSize, topEdgeRect);

        setRect(rightTop.left, rightTop.top - handleSize * 2, rightTop.right + handleSize * 2, rightTop.bottom, topRightRect);
        setRect(rightTop.right - handleSize, (rightTop.bottom + rightBottom.top) / 2 - handleSize, rightTop.right + handleSize * 2, (rightTop.bottom + rightBottom.top) / 2 + handleSize, rightEdgeRect);

        setRect(rightBottom.left, rightBottom.top, rightBottom.right + handleSize * 2, rightBottom.bottom + handleSize * 2, bottomRightRect);
        setRect((leftBottom.right + rightBottom.left) / 2 - handleSize, leftBottom.bottom - handleSize, (leftBottom.right + rightBottom.left) / 2 + handleSize, leftBottom.bottom + handleSize * 2, bottomEdgeRect);

        setRect(leftBottom.left - handleSize * 2, leftBottom.top, leftBottom.right, leftBottom.bottom + handleSize * 2, bottomLeftRect);
        setRect(leftBottom.left - handleSize * 2, (leftBottom.top + leftTop.bottom) / 2 - handleSize, leftBottom.right + handleSize, (leftBottom.top + leftTop.bottom) / 2 + handleSize, leftEdgeRect);
    }

}
