/*
 * Lays out adapter-supplied item views in wrapped rows, left to right, using the spacing in
 * AutoViewConfig and an optional row limit. setAdapter clears old children, registers a notify
 * listener on the adapter and binds data through setViewData. setViewData gets one child per list
 * item, binds it and wires its click back to the adapter. onMeasure computes each child's
 * rectangle and stores it as a Position in the child's default tag. onLayout only applies those
 * stored rectangles, so a child reaches its place only after a measure pass.
 */
package com.baidu.crm.customui.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoLayoutView extends BaseView {

    /**
     * Supplies the data list, creates and binds item views and receives item clicks.
     */
    public BaseAutoAdapter adapter;
    /**
     * Item views in list order, so entry i is the view for item i. Entries are reused when binding
     * with setDataReload true, and setAdapter clears the list together with the children.
     */
    public List<View> childViews = new ArrayList<>();
    /**
     * 子View的间距配置
     * */
    public AutoViewConfig autoViewConfig;
    /**
     * 最大显示行数，为0时不限制
     * */
    public int maxLines;

    public AutoLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context){
        // Default spacing so onMeasure always has a config to read.
        autoViewConfig = new AutoViewConfig();
    }

    @Override
    public int getLayoutId(Context context) {
        return 0;
    }

    public AutoViewConfig getAutoViewConfig() {
        return autoViewConfig;
    }

    /**
     * With setDataReload true and a view already at this index, that view is returned for
     * rebinding. Otherwise the adapter creates a new one, which is appended to childViews and
     * added as the last child. Either way tag_first is set to 1, which onMeasure reads as "measure
     * and place this child".
     */
    public final View obtainChildView(int index, Object model, boolean setDataReload) {
        View childView;
        if (setDataReload && childViews.size() > index) {
            // 复用
            childView = childViews.get(index);
            childView.setTag(R.id.tag_first, 1);
            return childView;
        }
        childView = adapter.createView(index, model);
        childView.setTag(R.id.tag_first, 1);
        childViews.add(childView);
        addViewInLayout(childView, getChildCount(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        return childView;
    }

    /**
     * With no adapter or an empty list, the whole view becomes GONE. Binding a non-empty list
     * makes it visible again.
     */
    private void setViewData(boolean setDataReload) {
        if (adapter != null && !ListUtil.isEmpty(adapter.getDataList())) {
            this.setVisibility(VISIBLE);
            List listData = adapter.getDataList();
            int index = 0;
            for (Object model : listData) {
                View childView = obtainChildView(index, model, setDataReload);
                adapter.bindView(index, childView, model);
                // Effectively final copy for the lambda, since index changes during the loop.
                int finalIndex = index;
                index ++;
                // The listener is replaced on each bind, so a click reports the item's current
                // position and model.
                childView.setOnClickListener((v) -> notifyItemClick(finalIndex, model, v));

            }
        } else {
            this.setVisibility(GONE);
        }
    }

    private void notifyItemClick(int index, Object model, View childView) {
        adapter.onItemClick(index, model);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // A child never given a Position by onMeasure is collapsed to a zero rectangle.
            Position position = (Position) view.getTag();
            if (position != null) {
                view.layout(position.left, position.top, position.right, position.bottom);
            } else {
                view.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the spec is used, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int paddingLeft = getPaddingLeft();
        int availableWidth = width - (getPaddingRight() + paddingLeft);
        int childEdgeTop = getPaddingTop();
        int childEdgeBottom = 0;
        int childEdgeRight = 0;
        int lineCount = 1;
        boolean isExceedLine = false;
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            int isFirstMeasure = NumberUtils.toInt(childView.getTag(R.id.tag_first)) ;
            // Children not marked with tag_first 1 are skipped and get a zero rectangle in the
            // else branch.
            if (isFirstMeasure == 1) {
                childView.setVisibility(VISIBLE);
                // A spec of 0 is UNSPECIFIED with size 0, so the child reports its natural size,
                // not limited by this view's width.
                childView.measure(0, 0);
                int childViewWidth = childView.getMeasuredWidth();
                int childViewHeight = childView.getMeasuredHeight();
                // A fixed height in the layout params wins if it is larger. WRAP_CONTENT and
                // MATCH_PARENT are negative, so they never win.
                if (childView.getLayoutParams() != null) {
                    childViewHeight = Math.max(childViewHeight,
                            childView.getLayoutParams().height);
                }

                Position position = new Position();
                int childEdgeLeft;
                // 右边界为0表示当前是行首
                if (childEdgeRight == 0) {
                    childEdgeLeft = paddingLeft;
                } else {
                    childEdgeLeft = childEdgeRight + autoViewConfig.horizontalSpacing;
                }
                childEdgeRight = childEdgeLeft + childViewWidth;
                int contentRight = availableWidth + paddingLeft;
                // Wraps only when the child is not already first in its row. Example: paddingLeft
                // 10, availableWidth 300 (contentRight 310), spacing 8, previous right 250, child
                // width 80. Then left is 258 and right is 338, which is past 310, so the child
                // moves to a new row with left 10 and right 90.
                if (childEdgeRight > contentRight && childEdgeLeft != paddingLeft) {
                    lineCount++;
                    // isExceedLine is never reset, so this child and every later one get zero
                    // rectangles. With maxLines 2, the wrap that would start row 3 triggers it.
                    if (maxLines !=0 && lineCount > maxLines){
                        isExceedLine = true;
                    }else{
                        childEdgeRight = Math.min(childViewWidth + paddingLeft, contentRight);
                        if (childViewWidth > availableWidth
                                && childView.getLayoutParams() != null) {
                            childView.getLayoutParams().width = availableWidth;
                        }
                        // Next row top = previous row top + tallest child of that row + vertical
                        // spacing.
                        childEdgeTop += autoViewConfig.verticalSpacing + lineHeight;
                        lineHeight = 0;
                        childEdgeLeft = paddingLeft;
                    }

                } else if (childEdgeLeft == paddingLeft) {
                    // A child that starts a row, including the first child, is clamped to the
                    // content width instead of wrapping.
                    childEdgeRight = Math.min(childEdgeRight, availableWidth + childEdgeLeft);
                    if (childViewWidth > availableWidth
                            && childView.getLayoutParams() != null) {
                        childView.getLayoutParams().width = availableWidth;
                    }
                }
                if (isExceedLine){
                    bindPosition(childView, position, 0, 0, 0, 0);
                    // Resetting right to 0 makes each hidden child count as a row start, so no
                    // further wrap checks run.
                    childEdgeRight = 0;
                }else{
                    lineHeight = Math.max(lineHeight, childViewHeight);
                    // Tracks the lowest placed edge. Top padding is already included through
                    // childEdgeTop.
                    childEdgeBottom = Math.max(childEdgeBottom, childEdgeTop + childViewHeight);
                    bindPosition(childView, position, childEdgeLeft, childEdgeTop, childEdgeRight,
                            childEdgeTop + childViewHeight);
                }

            } else {
                Position position = new Position();
                bindPosition(childView, position, 0, 0, 0, 0);
            }
        }
        // Height is the lowest placed child edge plus bottom padding, and heightMeasureSpec is not
        // consulted. With no placed children it is just the bottom padding.
        setMeasuredDimension(widthMeasureSpec, childEdgeBottom + getPaddingBottom());
    }

    /**
     * Stores the rectangle in the default tag, which onLayout reads back. Any default tag set by
     * the adapter on a child is overwritten.
     */
    public final void bindPosition(View childView, Position position, int childEdgeLeft, int childEdgeTop, int childEdgeRight, int childEdgeBottom) {
        position.left = childEdgeLeft;
        position.top = childEdgeTop;
        position.right = childEdgeRight;
        position.bottom = childEdgeBottom;
        childView.setTag(position);
    }

    /**
     * A child rectangle in this view's coordinates, padding included.
     */
    public class Position {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /**
     * Drops all old children first and binds with setDataReload false, so every item view is
     * created fresh. The adapter must not be null, because setNotifyListener is called on it directly.
     */
    public void setAdapter(BaseAutoAdapter adapter) {
        removeAllViews();
        childViews.clear();
        this.adapter = adapter;
        this.adapter.setNotifyListener(new AutoLayoutNotifyListener(this));
        setViewData(false);
    }

    /**
     * Null falls back to a default config, since onMeasure reads its spacing fields directly.
     */
    public void setAutoViewConfig(AutoViewConfig autoViewConfig) {
        this.autoViewConfig = autoViewConfig == null ? new AutoViewConfig() : autoViewConfig;
    }

    /**
     * No layout is requested here. The new limit applies from the next measure pass.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
