/*
 * A button the user can drag around inside a FrameLayout parent. Its touch listener tracks raw
 * screen coordinates and turns each move into a delta. onMove shifts the button's left and top
 * margins by that delta, clamped so the button stays inside the parent's bounds. The parent size
 * is read on the first move and then kept. A release that ends more than 10 pixels from the press
 * point is consumed, so a drag does not also fire a click.
 */
package com.baidu.hybrid.context.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/** 可移动的刷新按钮 */
public class CompRefreshButton extends Button {
  public FloatOnTouchListener listener;
  /**
   * lastX and lastY hold the previous raw pointer position; startX and startY hold the position at
   * ACTION_DOWN.
   */
  private int lastX, lastY, startY, startX;
  /**
   * Zero until the first move, then kept while both are non-zero, so later resizes of the parent
   * are not picked up.
   */
  private int parentWidth, parentHeight;

  public CompRefreshButton(Context context) {
    super(context, null);
    initListener();
  }

  public CompRefreshButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initListener();
  }

  public CompRefreshButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initListener();
  }

  public void initListener() {
    listener = new FloatOnTouchListener();
    this.setOnTouchListener(listener);
  }

  /**
   * Needs the button to be attached, since the parent is cast to View and measured.
   */
  public void loadParantParams() {
    View parent = (View) getParent();

    parentWidth = parent.getWidth();
    parentHeight = parent.getHeight();
  }

  public void onMove(int dx, int dy) {
    if (parentHeight == 0 || parentWidth == 0) {
      loadParantParams();
    }

    // Expects FrameLayout.LayoutParams, which is the type setLayout installs.
    FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) getLayoutParams();
    int left = (rlp.leftMargin + dx);
    int top = (rlp.topMargin + dy);
    int right = left + getWidth();
    int bottom = top + getHeight();
    // Example: parent 1080 wide, button 200 wide, leftMargin 900, dx +50 gives right 1150 > 1080,
    // so left becomes 880, flush with the right edge.
    if (left < 0) {
      left = 0;
    } else if (right > parentWidth) {
      left = parentWidth - getWidth();
    }
    if (top < 0) {
      top = 0;
    } else if (bottom > parentHeight) {
      top = parentHeight - getHeight();
    }
    rlp.setMargins(left, top, 0, 0);
    setLayoutParams(rlp);
  }

  /**
   * Places the button at margins x and y from the parent's start and top edges, replacing any
   * earlier layout params.
   */
  public void setLayout(int x, int y) {
    FrameLayout.LayoutParams rlp =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    rlp.gravity = Gravity.START;
    rlp.setMargins(x, y, 0, 0);
    this.setLayoutParams(rlp);
  }

  public class FloatOnTouchListener implements OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          lastX = (int) event.getRawX();
          lastY = (int) event.getRawY();
          startX = lastX;
          startY = lastY;
          break;
        case MotionEvent.ACTION_MOVE:
          // The delta is measured from the previous event, not from the press, because lastX and
          // lastY move forward after each move.
          int dx = (int) event.getRawX() - lastX;
          int dy = (int) event.getRawY() - lastY;
          onMove(dx, dy);

          lastX = (int) event.getRawX();
          lastY = (int) event.getRawY();
          break;
        case MotionEvent.ACTION_UP:
          // The total drag uses the last MOVE position. Example: a press at (100,100) and a last
          // move at (115,102) give tendx 15 > 10, so UP is consumed and no click fires.
          int tendx = lastX - startX;
          int tendy = lastY - startY;
          if (Math.abs(tendx) > 10 || Math.abs(tendy) > 10) {
            return true;
          }
          break;
      }
      // Returning false lets the button's own touch handling run, so taps still click.
      return false;
    }
  }
}
