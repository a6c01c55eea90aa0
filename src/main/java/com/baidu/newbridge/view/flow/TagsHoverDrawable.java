/*
 * A bitmap snapshot of a tag view, drawn while the tag is dragged. It starts at the tag's rect,
 * and handleMoveEvent moves its bounds by the finger's travel since the down event. shift moves
 * the origin and the down point by the same amount, so the drawing stays under the finger while
 * getDeltaY and isMovingUpwards are measured from the new origin.
 */
package com.baidu.newbridge.view.flow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

class TagsHoverDrawable extends BitmapDrawable {
    private final int maxBottom;
    private final int maxRight;
    private float mOriginalY;
    private int mOriginalX;
    private float mDownY;
    private float mDownX;

    /**
     * The view's tag must be its TagInfo, and its parent must be a ViewGroup.
     */
    public TagsHoverDrawable(@NonNull View view, float downY, float downX) {
        super(view.getResources(), getBitmapFromView(view));
        TagInfo tagInfo = (TagInfo) view.getTag();
        ViewGroup parent = ((ViewGroup) view.getParent());
        maxBottom = parent.getHeight();
        maxRight = parent.getWidth();
        mOriginalY = tagInfo.rect.top;
        mOriginalX = tagInfo.rect.left;
        mDownY = downY;
        mDownX = downX;

        setBounds(mOriginalX, (int) mOriginalY, tagInfo.rect.right, tagInfo.rect.bottom);
    }

    public static Bitmap getBitmapFromView(@NonNull View row) {
        // The view must already be measured; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(row.getMeasuredWidth(),
                row.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        row.draw(c);
        return bitmap;
    }

    public int getDeltaY() {
        return (int) (getBounds().top - mOriginalY);
    }

    public int getTop() {
        return getBounds().top;
    }

    public void handleMoveEvent(@NonNull MotionEvent event) {

        // Example: origin top 130, down y 150 and finger y 190 give a top of 130 minus 150 plus
        // 190, which is 170.
        int top = (int) (mOriginalY - mDownY + event.getY());
        int right = (int) (mOriginalX - mDownX + event.getX());
        setBounds(right, top, right + getIntrinsicWidth(), top + getIntrinsicHeight());
    }

    public boolean isMovingUpwards() {
        return mOriginalY > getBounds().top;
    }

    public void shift(int newPosition) {
        // The offset is negated when moving upwards, so the origin follows the direction of
        // travel.
        int deltaY = isMovingUpwards() ? -newPosition : newPosition;
        mOriginalY += deltaY;
        mDownY += deltaY;
    }

}
