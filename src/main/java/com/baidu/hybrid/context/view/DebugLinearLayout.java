/*
 * A LinearLayout that can be dragged within its parent. onInterceptTouchEvent takes over a gesture
 * once the pointer has moved at least the system touch slop from the press, so children still get
 * taps. onTouchEvent then shifts the view by the raw-coordinate delta, clamped to the parent's
 * bounds, by calling layout() directly. lastX and lastY are shared by both methods: they are set
 * on press and moved forward after every drag step.
 */
package com.baidu.hybrid.context.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class DebugLinearLayout extends LinearLayout {
  private float lastX; // 上次的x
  private float lastY; // 上次的y
  private boolean scrolling; // 标识是否在拖动

  public DebugLinearLayout(Context context) {
    super(context);
  }

  public DebugLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public DebugLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DebugLinearLayout(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  // 拦截触摸事件，判断是否要拖动，如果要事件不给子元素处理
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getRawX();
        lastY = event.getRawY();
        scrolling = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Squared distances are compared to avoid a square root. With a slop of 8 px, a move of
        // (5,5) gives 50 < 64 and is not yet a drag, while (6,6) gives 72 and starts one.
        double dst = Math.pow(lastX - event.getRawX(), 2.0D) + Math.pow(lastY - event.getRawY(), 2.0D);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Once set, scrolling stays true for the rest of the gesture; after this method returns
        // true, the framework sends later events to onTouchEvent instead.
        if (!scrolling) {
          if (dst < Math.pow(configuration.getScaledTouchSlop(), 2.0D)) {
            scrolling = false;
          } else {
            scrolling = true;
          }
        } else {
          scrolling = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        scrolling = false;
        break;
      default:
        break;
    }
    // Returning true makes the framework send the touched child a cancel and route the gesture to
    // this view.
    return scrolling;
  }

  //触摸事件
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        //计算新的位置
        int x  = (int) (event.getRawX() - lastX);
        int y  = (int) (event.getRawY() - lastY);
        ViewParent viewParent = getParent();
        if(viewParent instanceof ViewGroup) {
          ViewGroup parent = (ViewGroup) viewParent;

          // Clamp example: left 10 and x -30 would give left -20, so x becomes -10 and the view
          // stops at 0.
          if(getLeft() + x< 0) {
            x = 0 - getLeft();
          } else if(getRight() + x > parent.getWidth()) {
            x = parent.getWidth() - getRight();
          }
          if(getTop() + y< 0) {
            y = 0 - getTop();
          } else if(getBottom() + y > parent.getHeight()) {
            y = parent.getHeight() - getBottom();
          }
        }
        //将计算后的位置重新设置到当前view
        layout(getLeft() + x, getTop() + y, getRight() + x, getBottom() + y);
        lastX = event.getRawX();
        lastY = event.getRawY();
        break;
      case MotionEvent.ACTION_DOWN:
        // Consuming DOWN keeps this view receiving the rest of the gesture when no child takes it.
        return true;
      default:
        // Other actions, such as UP, go to LinearLayout's default handling.
        return super.onTouchEvent(event);
    }
    return true;
  }
}
