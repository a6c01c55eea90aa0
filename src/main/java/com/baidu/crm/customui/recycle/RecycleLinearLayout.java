/*
 * Lays out a short, non-scrolling list inside a LinearLayout: renderData binds a data list to
 * child rows, reusing rows made earlier and creating new ones through getItemRecycleView. Each new
 * row is added as an item view followed by a 1-pixel divider. The item view holds its divider and
 * its IRecycleView in view tags, which is how later renders find them again. Rows beyond the data
 * or beyond showMaxLines are hidden rather than removed. Width, spacing and divider settings apply
 * only to rows created after they are set; removeItems drops all rows so the next render rebuilds
 * them.
 */
package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RecycleLinearLayout extends LinearLayout {
    /**
     * Item views in display order, one per row created so far; their dividers are reachable only
     * through the srl_tag tag and the child list.
     */
    public List<View> itemViews = new ArrayList<>();
    /**
     * 每个item 的宽度
     */
    public int itemWidth;
    /**
     * 显示最大几条
     */
    public int showMaxLines;
    /**
     * 分隔线颜色
     */
    public int lineColorRes;
    /**
     * 分隔线左右外间距
     */
    public int lineMargin;
    /**
     * 最后的分割线是否显示
     */
    public boolean showFooterLine;
    /**
     * 每个item的间距  只影响非第一个item
     */
    public int lineSpace = -1;
    /**
     * Last list passed to renderData, kept even when it is null or empty.
     */
    public List<?> dataList;
    /**
     * 是否显示item之间的分隔线
     */
    public boolean showLine;

    /**
     * Zero means no minimum; applied to an item view only when it is created.
     */
    public int minItemWidth;

    public RecycleLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecycleLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 提供每个item的视图接口
     */
    public abstract IRecycleView getItemRecycleView();

    public void renderData(List<?> dataList) {
        this.dataList = dataList;
        // A null or empty list hides the whole layout and leaves the existing rows as they were.
        if (ListUtil.isEmpty(dataList)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        int currentViewCount = itemViews.size();
        int nextViewCount = dataList.size();
        // Zero means no cap; e.g. 5 items with showMaxLines 3 shows 3 rows.
        if (showMaxLines != 0) {
            nextViewCount = Math.min(nextViewCount, showMaxLines);
        }
        View lastLine = null;
        // 复用已有的item，不足时新建
        for (int i = 0; i < nextViewCount; i++) {
            if (i < currentViewCount) {
                View convertView = itemViews.get(i);
                if (convertView != null) {
                    convertView.setVisibility(VISIBLE);
                    // The divider stored under srl_tag when the row was created; its visibility
                    // follows the current showLine on every render.
                    lastLine = (View) convertView.getTag(R.id.srl_tag);
                    if (showLine) {
                        lastLine.setVisibility(VISIBLE);
                    } else {
                        lastLine.setVisibility(GONE);
                    }
                    IRecycleView itemRecycleInterface = (IRecycleView) convertView.getTag(R.id.srl_tag1);
                    itemRecycleInterface.bindData(dataList.get(i));
                }
            } else {
                // A new IRecycleView is requested for each new row; a null result skips creating
                // that row.
                final IRecycleView itemRecycleInterface = getItemRecycleView();
                if (itemRecycleInterface != null) {
                    View itemLayout = itemRecycleInterface.createItemView(i, getContext());
                    lastLine = createLineView();
                    if (showLine) {
                        lastLine.setVisibility(VISIBLE);
                    } else {
                        lastLine.setVisibility(GONE);
                    }
                    itemLayout.setTag(R.id.srl_tag, lastLine);
                    itemLayout.setTag(R.id.srl_tag1, itemRecycleInterface);
                    itemViews.add(itemLayout);
                    LayoutParams layoutParams = null;
                    if (getOrientation() == VERTICAL) {
                        // itemWidth 0 fills the parent width in vertical mode and wraps the
                        // content in horizontal mode.
                        layoutParams = new LayoutParams(itemWidth == 0 ? LayoutParams.MATCH_PARENT : itemWidth, LayoutParams.WRAP_CONTENT);
                        if (lineSpace >= 0 && i > 0) {
                            layoutParams.topMargin = lineSpace;
                        }
                    } else {
                        layoutParams = new LayoutParams(itemWidth == 0 ? LayoutParams.WRAP_CONTENT : itemWidth, LayoutParams.WRAP_CONTENT);
                        if (lineSpace >= 0 && i > 0) {
                            layoutParams.leftMargin = lineSpace;
                        }
                    }
                    if (minItemWidth != 0) {
                        itemLayout.setMinimumWidth(minItemWidth);
                    }
                    // Appending the item and then its divider keeps each divider directly after
                    // its row in the child list.
                    addView(itemLayout, getChildCount(), layoutParams);
                    addView(lastLine, getChildCount(), lastLine.getLayoutParams());
                    itemRecycleInterface.bindData(dataList.get(i));
                }
            }
        }
        // lastLine ends as the divider of the last row shown, which is hidden when showFooterLine
        // is false.
        if (lastLine != null && !showFooterLine) {
            lastLine.setVisibility(GONE);
        }

        // 隐藏多余的item
        if (currentViewCount > nextViewCount) {
            for (int i = nextViewCount; i < currentViewCount; i++) {
                View itemView = itemViews.get(i);
                View lineView = (View) itemView.getTag(R.id.srl_tag);
                lineView.setVisibility(GONE);
                itemView.setVisibility(GONE);
            }
        }
    }

    /**
     * 创建横向分割线
     */
    public final View createLineView() {
        View line = new View(getContext());
        // The width fills the parent and the height is 1 pixel; lineMargin insets both ends
        // equally.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        if (lineMargin != 0) {
            layoutParams.leftMargin = lineMargin;
            layoutParams.rightMargin = lineMargin;
        }
        line.setLayoutParams(layoutParams);
        line.setBackgroundResource(lineColorRes);
        return line;
    }

    /**
     * 初始化view参数
     */
    public void initView() {
        // Defaults are vertical rows, a shown footer divider and the label_line color; callers may
        // change them before the first render.
        setOrientation(VERTICAL);
        setShowFooterLine(true);
        lineColorRes = R.color.label_line;
    }

    /**
     * Clears both the row list and the children, so the next renderData creates every row with the
     * current settings.
     */
    public void removeItems() {
        itemViews.clear();
        removeAllViews();
    }

    public List<?> getDataList() {
        return dataList;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getShowMaxLines() {
        return showMaxLines;
    }

    /**
     * Like the other setters, this only stores the value; nothing is redrawn, and rows already
     * built keep their old size.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setLineColorRes(int lineColorRes) {
        this.lineColorRes = lineColorRes;
    }

    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setMinItemWidth(int minItemWidth) {
        this.minItemWidth = minItemWidth;
    }

    public void setShowFooterLine(boolean showFooterLine) {
        this.showFooterLine = showFooterLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowMaxLines(int showMaxLines) {
        this.showMaxLines = showMaxLines;
    }
}
