/*
 * Handles tag dragging for a FlowLayout, which passes touch events and draws to it. Every
 * ACTION_DOWN records the point that startDragging later uses to anchor the hover snapshot. A
 * non-null hoverDrawable marks an active drag. While dragging, moves update the snapshot and
 * reorder the layout's tag list in place. Up or cancel shows the real view again and clears the
 * drag state.
 */
package com.baidu.newbridge.view.flow;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.newbridge.view.flow.listener.OnFlowDragListener;

import java.util.List;

/**
 * Drag and drop of a FlowLayout's user tags: a long press starts dragging a snapshot of the tag;
 * when the finger reaches another user tag, the dragged tag takes its place in the tag list and
 * the layout animates the tags to their new places.
 */
class DragHandler {

    private final FlowLayout flowLayout;
    private TagsHoverDrawable hoverDrawable;
    private View draggedView;
    private TagInfo draggedTag;
    private TagInfo lastTagInfo;
    private float downX, downY;
    private OnFlowDragListener listener;

    DragHandler(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    void setOnFlowDragListener(OnFlowDragListener listener) {
        this.listener = listener;
    }

    boolean isDrag() {
        // True exactly from startDragging until stopDragging, since only those two methods set
        // hoverDrawable.
        return hoverDrawable != null;
    }

    /** The tag most recently moved to a new place during the current drag. */
    TagInfo getLastTagInfo() {
        return lastTagInfo;
    }

    void startDragging(int position) {
        // Ignored while a drag is active or when the index is not a child.
        if (hoverDrawable != null || position < 0 || position >= flowLayout.getChildCount()) {
            return;
        }
        draggedView = flowLayout.getChildAt(position);
        // Assumes each child's view tag holds its TagInfo.
        draggedTag = (TagInfo) draggedView.getTag();
        hoverDrawable = new TagsHoverDrawable(draggedView, downY, downX);
        // The real view is hidden; dispatchDraw paints the snapshot in its place.
        draggedView.setVisibility(View.INVISIBLE);
        lastTagInfo = null;
        if (listener != null) {
            listener.onStart();
        }
        flowLayout.invalidate();
    }

    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Not consumed, so the layout still sees the down that may lead to a long press.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (hoverDrawable == null) {
                    return false;
                }
                hoverDrawable.handleMoveEvent(event);
                moveTo((int) event.getX(), (int) event.getY());
                flowLayout.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hoverDrawable == null) {
                    return false;
                }
                stopDragging();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only during a drag.
                return hoverDrawable != null;
        }
    }

    private void moveTo(int x, int y) {
        List<TagInfo> tags = flowLayout.getTagInfos();
        // getTagInfos is the layout's own list, so the reorder below changes the layout directly.
        if (tags == null || !flowLayout.itemContainsXY(x, y)) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            TagInfo target = tags.get(i);
            // Only user tags can be targets. For example, with [A, B, C] and A dragged over C at
            // index 2, removing A gives [B, C] and inserting at 2 gives [B, C, A].
            if (target != draggedTag && target.type == TagInfo.TYPE_TAG_USER && target.rect.contains(x, y)) {
                tags.remove(draggedTag);
                tags.add(i, draggedTag);
                lastTagInfo = target;
                flowLayout.startAnimation(target);
                // Stops at the first tag that contains the point.
                return;
            }
        }
    }

    private void stopDragging() {
        // draggedView is non-null here because both callers return early when hoverDrawable is
        // null.
        draggedView.setVisibility(View.VISIBLE);
        hoverDrawable = null;
        draggedView = null;
        draggedTag = null;
        lastTagInfo = null;
        if (listener != null) {
            listener.onStop();
        }
        flowLayout.invalidate();
    }

    void dispatchDraw(Canvas canvas) {
        if (hoverDrawable != null) {
            hoverDrawable.draw(canvas);
        }
    }
}
