/*
 * Shows a content view inside a BubbleLayout, in a dialog window placed beside an anchor view,
 * with the arrow pointing back at the anchor. onCreate wraps the content and chooses a side: from
 * the preset list, then the auto rule, then the side with the most room. It then sets the arrow
 * direction and registers a layout listener. Whenever the bubble's size changes, that listener
 * runs updateWindowLayout, which turns the anchor location, offsets and margin into window x/y and
 * an arrow position. When the dialog is cancelable, an outside touch or an edge click dismisses
 * it. dismiss removes the listener.
 */
package com.baidu.topsaler.customui.bubblelayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 气泡布局，辅助创建
 */
public class BubbleDialog extends Dialog {

    /**
     * Read only when hasActivity is true; it receives back presses and forwarded touches.
     */
    Activity activity;
    boolean hasActivity;

    private BubbleLayout layout;
    private View anchorView;
    /**
     * A value of 0 keeps the WRAP_CONTENT size from onCreate. MATCH_PARENT also makes the arrow
     * position count from the margin.
     */
    private int contentWidth;
    private int contentHeight;
    private View contentView;

    private boolean cancelOnTouchOutside;
    private boolean adjustForInput;
    /**
     * When true, the status bar height is subtracted from vertical distances and window y, and
     * ForwardTouchListener adds it back.
     */
    boolean inStatusBar;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The anchor's screen x at index 0 and y at index 1. Placement reads it unchecked whenever
     * anchorView is set.
     */
    private int[] anchorLocation;
    //外边距
    private int margin;

    private Position position = Position.TOP;
    /**
     * The sides to try, in order. Once an anchor exists, choosePosition reads its length, so it
     * must not be null then.
     */
    private Position[] positions;
    private Auto autoPosition;
    //气泡偏移量（气泡默认对齐anchorView）
    private int xOffset;
    private int yOffset;
    /**
     * When nonzero, it overwrites xOffset or yOffset on the axis leading away from the anchor,
     * negated for LEFT and TOP. A positive value therefore widens the gap on every side.
     */
    private int offset;

    protected BubbleDialog(Context context) {
        super(context);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 limits this to the first back-key event. Repeats, other keys, or a dialog
        // without an activity go to Dialog's default handling.
        if (hasActivity && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
            activity.onBackPressed();
            activity = null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 窗口创建时调用该方法，初始化对话框的View，注册各个事件等
     *
     * @param savedInstanceState 上次被系统销毁时保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layout == null) {
            layout = new BubbleLayout(getContext());
        }
        if (contentView != null) {
            layout.addView(contentView);
        }
        setContentView(layout);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (adjustForInput) {
            // The window resizes for the soft keyboard and opens with the keyboard hidden; dismiss
            // hides the keyboard under the same flag.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // The window sizes itself to the bubble; updateWindowLayout may override this with
        // contentWidth or contentHeight.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //选择气泡位置
        choosePosition();
        //设置朝向
        applyLook();

        // position is settled above, before any layout pass. The listener's last size starts at
        // 0x0, so the first real layout (say 300x200) triggers placement. After that,
        // setAttributes re-runs only when the bubble's width or height changes.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int lastWidth;
            int lastHeight;

            @Override
            public void onGlobalLayout() {
                int currentWidth = layout.getWidth();
                int currentHeight = layout.getHeight();
                if (lastWidth != currentWidth || lastHeight != currentHeight) {
                    updateWindowLayout();
                    lastWidth = layout.getWidth();
                    lastHeight = layout.getHeight();
                }
            }
        };
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        layout.setOnClickEdgeListener(new BubbleLayout.OnClickEdgeListener() {
            @Override
            public void onClickEdge() {
                if (cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    private void choosePosition() {
        // Without an anchor, or with no auto rule and at most one preset, position keeps its
        // current value. In that case a single preset is not applied.
        if (anchorView == null || (autoPosition == null && positions.length <= 1)) {
            return;
        }

        // Free pixels from each anchor edge to the screen edge, in the order left, top, right,
        // bottom. On a 1080x1920 screen, a 200x80 anchor at (100, 500) gives 100, 500, 780, 1340.
        int[] distance = new int[4];
        //left
        distance[0] = anchorLocation[0];
        //top
        distance[1] = anchorLocation[1];
        //right
        distance[2] = Util.getScreenSize(getContext())[0] - anchorLocation[0] - anchorView.getWidth();
        //bottom
        distance[3] = Util.getScreenSize(getContext())[1] - anchorLocation[1] - anchorView.getHeight()
                - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0);
        //按预设顺序选取第一个放得下的位置
        if (positions.length > 1) {
            // Passing 0 means UNSPECIFIED, so the content reports its natural size. contentView
            // must be non-null on this path.
            contentView.measure(0, 0);
            for (Position position : positions) {
                // A null entry ends the search and skips the first-preset fallback.
                if (position == null) {
                    return;
                }
                switch (position) {
                    case LEFT:
                        // A side fits only with strictly more room than the content. For 300 px
                        // wide content, left (100) fails and right (780) fits.
                        if (distance[0] > contentView.getMeasuredWidth()) {
                            this.position = Position.LEFT;
                            return;
                        }
                        break;
                    case TOP:
                        if (distance[1] > contentView.getMeasuredHeight()) {
                            this.position = Position.TOP;
                            return;
                        }
                        break;
                    case RIGHT:
                        if (distance[2] > contentView.getMeasuredWidth()) {
                            this.position = Position.RIGHT;
                            return;
                        }
                        break;
                    case BOTTOM:
                        if (distance[3] > contentView.getMeasuredHeight()) {
                            this.position = Position.BOTTOM;
                            return;
                        }
                        break;
                }
            }
            //无法优化到预设的显示区域，切换成第一个预设区域显示
            this.position = positions[0];
            return;
        }
        //其它Position方式
        boolean isUint = false;
        // Reached with an auto rule and fewer than two presets. Because the comparison is strict,
        // ties go to BOTTOM or RIGHT. With the example distances, UP_AND_DOWN gives BOTTOM (500 vs
        // 1340).
        if (autoPosition != null) {
            switch (autoPosition) {
                case UP_AND_DOWN:
                    this.position = distance[1] > distance[3] ? Position.TOP : Position.BOTTOM;
                    isUint = true;
                    break;
                case LEFT_AND_RIGHT:
                    this.position = distance[0] > distance[2] ? Position.LEFT : Position.RIGHT;
                    isUint = true;
                    break;
            }
        }

        //取距离最大的一边
        if (!isUint) {
            // Any other auto value takes the side with the most room, breaking ties in the order
            // left, top, right, bottom; the example gives BOTTOM. If every distance is below 0,
            // max stays 0 and position is unchanged.
            int max = 0;
            for (int d : distance) {
                if (d > max) {
                    max = d;
                }
            }
            if (max == distance[0]) {
                //left
                this.position = Position.LEFT;
            } else if (max == distance[1]) {
                //top
                this.position = Position.TOP;
            } else if (max == distance[2]) {
                //right
                this.position = Position.RIGHT;
            } else if (max == distance[3]) {
                //bottom
                this.position = Position.BOTTOM;
            }
        }
    }

    private void applyLook() {
        // The arrow points back toward the anchor, opposite the side the bubble is on.
        switch (position) {
            case LEFT:
                //朝向
                layout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case TOP:
                layout.setLook(BubbleLayout.Look.BOTTOM);
                break;
            case RIGHT:
                layout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                layout.setLook(BubbleLayout.Look.TOP);
                break;
        }
        layout.refresh();
    }

    @Override
    public void dismiss() {
        if (adjustForInput) {
            Util.hideKeyboard(this);
        }
        // removeOnGlobalLayoutListener exists from API 16; on older versions the listener stays
        // registered.
        if (layout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.dismiss();
    }

    /**
     * 重新设置气泡和箭头相对anchorView的位置
     */
    private void updateWindowLayout() {
        if (anchorView == null) {
            return;
        }
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        // Top-left gravity makes params.x and params.y offsets from the screen's top-left corner,
        // which the arithmetic below assumes.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        if (contentWidth != 0) {
            params.width = contentWidth;
        }
        if (contentHeight != 0) {
            params.height = contentHeight;
        }
        // The margin insets the bubble along the anchor's edge: left and right for TOP or BOTTOM,
        // top and bottom for LEFT or RIGHT.
        if (margin != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            if (position == Position.TOP
                    || position == Position.BOTTOM) {
                lp.rightMargin = margin;
                lp.leftMargin = margin;
            } else {
                lp.bottomMargin = margin;
                lp.topMargin = margin;
            }
            layout.setLayoutParams(lp);
        }
        switch (position) {
            // Centred vertically on the anchor. With anchor y 500, height 80 and bubble height
            // 200, y = 500 + 40 - 100 = 440, before status bar and offset.
            case LEFT:
            case RIGHT:
                //默认垂直居中
                params.y = anchorLocation[1] - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0) + yOffset
                        + anchorView.getHeight() / 2 - layout.getHeight() / 2;
                if (margin != 0 && contentHeight == FrameLayout.LayoutParams.MATCH_PARENT) {
                    layout.setLookPosition(anchorLocation[1] - margin + anchorView.getHeight() / 2
                            - layout.getLookWidth() / 2 - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0));
                } else {
                    // The arrow sits at the anchor's centre, relative to the window top, minus
                    // half the arrow width. A y of 0 or less counts the top as 0. Past the screen
                    // bottom, the top counts as screen height minus bubble height. Otherwise, with
                    // y 440 and a 40 px arrow, the arrow is at 500 - 440 + 40 - 20 = 80.
                    if (params.y <= 0) {
                        //气泡超出顶部，箭头按屏幕坐标对齐anchorView
                        layout.setLookPosition(anchorLocation[1] + anchorView.getHeight() / 2
                                - layout.getLookWidth() / 2 - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0));
                    } else if (params.y + layout.getHeight() > Util.getScreenSize(getContext())[1]) {
                        //气泡底部超出屏幕高度
                        layout.setLookPosition(
                                anchorLocation[1] - (Util.getScreenSize(getContext())[1] - layout.getHeight())
                                        + anchorView.getHeight() / 2 - layout.getLookWidth() / 2);
                    } else {
                        //默认箭头居中对齐anchorView
                        layout.setLookPosition(anchorLocation[1] - params.y
                                + anchorView.getHeight() / 2 - layout.getLookWidth() / 2
                                - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0));
                    }
                }
                // A nonzero offset overwrites the xOffset field, so it carries into later passes.
                // RIGHT starts the bubble at the anchor's right edge.
                if (position == Position.RIGHT) {
                    if (offset != 0) {
                        xOffset = offset;
                    }
                    params.x = anchorLocation[0] + anchorView.getWidth() + xOffset;
                } else {
                    // LEFT puts the bubble's right edge on the anchor's left edge. Anchor x 100
                    // and bubble width 300 give x = -200 plus xOffset.
                    if (offset != 0) {
                        xOffset = -offset;
                    }
                    //anchor left - 气泡宽度 + 需偏移的宽度
                    params.x = anchorLocation[0] - layout.getWidth() + xOffset;
                }
                break;
            case TOP:
            // Centred horizontally. Anchor x 100, width 200 and bubble width 300 give x = 100 +
            // 100 - 150 = 50.
            case BOTTOM:
                //默认水平居中
                params.x = anchorLocation[0] + anchorView.getWidth() / 2 - layout.getWidth() / 2
                        + xOffset;
                // The arrow follows the vertical case on the x axis. With x 50 and a 40 px arrow,
                // the centred case gives 100 - 50 + 100 - 20 = 130.
                if (margin != 0 && contentWidth == FrameLayout.LayoutParams.MATCH_PARENT) {
                    layout.setLookPosition(anchorLocation[0] - margin + anchorView.getWidth() / 2
                            - layout.getLookWidth() / 2);
                } else {
                    if (params.x <= 0) {
                        layout.setLookPosition(anchorLocation[0] + anchorView.getWidth() / 2
                                - layout.getLookWidth() / 2);
                    } else if (params.x + layout.getWidth() > Util.getScreenSize(getContext())[0]) {
                        //子view的left + 需偏移的宽 > 屏幕宽度
                        layout.setLookPosition(
                                anchorLocation[0] - (Util.getScreenSize(getContext())[0] - layout.getWidth())
                                        + anchorView.getWidth() / 2 - layout.getLookWidth() / 2);
                    } else {
                        //默认箭头居中对齐anchorView
                        layout.setLookPosition(anchorLocation[0] - params.x
                                + anchorView.getWidth() / 2 - layout.getLookWidth() / 2);
                    }
                }
                // BOTTOM starts below the anchor and TOP ends above it. Anchor y 500, height 80
                // and bubble height 200 give 580 and 300 before offsets.
                if (position == Position.BOTTOM) {
                    if (offset != 0) {
                        yOffset = offset;
                    }
                    //anchor top + anchor height + 需偏移的高度
                    params.y = anchorLocation[1] - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0)
                            + anchorView.getHeight() + yOffset;
                } else {
                    if (offset != 0) {
                        yOffset = -offset;
                    }
                    params.y = anchorLocation[1] - (inStatusBar ? Util.getStatusBarHeight(getContext()) : 0)
                            - layout.getHeight() + yOffset;
                }
                break;
        }
        // invalidate redraws the bubble for its new arrow position, and setAttributes moves the
        // window.
        layout.invalidate();
        window.setAttributes(params);
    }

    /**
     * 触摸事件，触摸指定范围（比如非气泡布局）退出弹窗
     *
     * @param event 触摸事件
     * @return 已消耗触摸事件否
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Window window = getWindow();
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        // cancel fires any cancel listener and then dismiss, which also runs the cleanup in the
        // dismiss override above.
        if (cancelOnTouchOutside && isShowing() && isOutside(event, decorView)) {
            cancel();
            return true;
        }
        return false;
    }

    /**
     * 判断是否触摸外部，比如弹窗外部
     *
     * @param event    触摸事件
     * @param decorView 根View
     * @return 是否触摸到外部
     */
    public boolean isOutside(MotionEvent event, View decorView) {
        // The coordinates are relative to the decor view, and its edges count as outside. On a
        // 300x200 decor, x 0 and x 310 are outside; x 300 is inside.
        int x = (int) event.getX();
        int y = (int) event.getY();
        return x <= 0 || y <= 0 || x > decorView.getWidth() || y > decorView.getHeight();
    }

    /**
     * 设置是否触摸外部关闭弹窗
     *
     * @param flag 是否点击外部关闭
     */
    @Override
    public void setCancelable(boolean flag) {
        // This one flag drives Dialog's own cancel handling as well as this class's outside-touch
        // and edge-click dismissal.
        super.setCancelable(flag);
        cancelOnTouchOutside = flag;
    }

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * When hasActivity is set, forwards touches on a bubble view to the activity's decor view,
     * shifted by the dialog window's position. All four fields must be assigned before use.
     */
    static class ForwardTouchListener implements View.OnTouchListener {

        BubbleDialog dialog;
        WindowManager.LayoutParams params;
        int statusBarHeight;
        int screenWidth;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (dialog.hasActivity) {
                // The window's left edge is clamped to the screen. params.x -50 gives 0. params.x
                // 900 with a 300 px view on a 1080 px screen would end at 1200, so x becomes 780.
                float left = params.x < 0 ? 0 : params.x;
                float right = left + v.getWidth();
                float x = right > screenWidth ? screenWidth - v.getWidth() : left;
                // Adds back the status bar height that placement subtracted when inStatusBar is
                // set.
                float y = params.y + event.getY()
                        + (dialog.inStatusBar ? statusBarHeight : 0);
                event.setLocation(x + event.getX(), y);
                dialog.activity.getWindow().getDecorView().dispatchTouchEvent(event);
                return true;
            }
            return false;
        }
    }
}
