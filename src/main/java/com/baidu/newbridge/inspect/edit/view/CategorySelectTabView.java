/*
 * Builds, entirely in code, a horizontally scrolling row of CategorySelectItemView levels, one per
 * depth of the category tree. setData appends a level, passes its options at once to this view's
 * listener and locks every earlier level. fillLastItem writes a choice into the newest level and
 * locks the levels before it. When a level with a choice is tapped, its listener first removes
 * every deeper level and then passes its options out. getSelectModel reads the chosen options back
 * in level order, skipping levels that have none.
 */
package com.baidu.newbridge.inspect.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.inspect.edit.model.CategoryListModel;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectTabView extends BaseLinearView {
    public LinearLayout container;
    public HorizontalScrollView scrollView;
    public OnCategorySelectListener categorySelectListener;

    public CategorySelectTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategorySelectTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        // No layout resource is used, because initView builds the children itself.
        return 0;
    }

    @Override
    public void initView(Context context) {
        setOrientation(HORIZONTAL);
        initViews();
    }

    public int getItemCount() {
        return container.getChildCount();
    }

    public List<CategoryListModel.Categories> getSelectModel() {
        List<CategoryListModel.Categories> models = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast relies on addItemView being the only way children enter container.
            CategorySelectItemView childAt = (CategorySelectItemView) container.getChildAt(i);
            CategoryListModel.Categories selectItem = childAt.getSelectItem();
            if (selectItem != null) {
                models.add(selectItem);
            }
        }
        return models;
    }


    /**
     * 添加分类容器
     */
    public void setData(List<CategoryListModel.Categories> items) {
        // The new level's index is the current child count, so levels are numbered from 0 in the
        // order they are added.
        addItemView(container.getChildCount(), items, true);
        lockPreviousItems();
    }

    public final void addItemView(int index, List<CategoryListModel.Categories> items, boolean needCallBack) {
        // Only indices 0 to 2 get a placeholder title, so a fourth level keeps a null
        // originalText.
        CategorySelectItemView itemView = new CategorySelectItemView(getContext());
        // 动态设置标题文本
        if (index == 0) {
            itemView.setOriText("一级分类");
        } else if (index == 1) {
            itemView.setOriText("二级分类");
        } else if (index == 2) {
            itemView.setOriText("三级分类");
        }
        itemView.setOnCategorySelectListener(new OnCategorySelectListener() {
            @Override
            public void onCategorySelect(List<CategoryListModel.Categories> categories) {
                // 当用户重新选择分类项时，移除所有子分类容器
                if (container.getChildCount() > index + 1) {
                    // Removing at index + 1 repeatedly works because later children shift down.
                    // For example, with three levels and index 0, count is 3 and two removals
                    // leave one level. Right after being added a level is the last child, so
                    // nothing is removed.
                    int count = container.getChildCount();
                    for (int i = index + 1; i < count; i++) {
                        // 如果当前分类项有后续的分类容器，移除它们
                        container.removeViewAt(index + 1);
                    }
                }
                if (categorySelectListener != null) {
                    categorySelectListener.onCategorySelect(categories);
                }
            }
        });
        // 设置左边距
        int leftMargin = 0;
        // The first level sits 15 dp from the edge, and each later one sits 26 dp after the
        // previous level.
        if (index == 0) {
            leftMargin = 15;
        } else {
            leftMargin = 26;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtil.dip2px(getContext(), leftMargin);
        container.addView(itemView, layoutParams);
        // The scroll is posted so it runs after layout, when the container width includes the new
        // level.
        container.post(this::scrollToEnd);
        // Items are set after addView, so a callback fired here already sees the new level in
        // container.
        itemView.setItems(items, needCallBack);
    }

    /**
     * 滚动到最后一个item
     */
    private void scrollToEnd() {
        // Scrolling to the full content width asks for a point past the end, which the scroll view
        // clamps to its rightmost position.
        int width = ViewUtils.getViewWidth(container);
        scrollView.smoothScrollTo(width, 0);
    }

    public final void initViews() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.addView(container);
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(scrollView, layoutParams);
    }

    /**
     * 填充之前已选择的数据
     */
    public void fillLastItem(CategoryListModel.Categories item) {
        // Nothing happens for a null item or before any level exists.
        if (item == null || container.getChildCount() == 0) {
            return;
        }
        CategorySelectItemView view = (CategorySelectItemView) container.getChildAt(container.getChildCount() - 1);
        view.setSelectedItem(item);
        container.post(this::scrollToEndAfterPost);
        lockPreviousItems();
    }

    /**
     * 锁定选择的分类项
     */
    public final void lockPreviousItems() {
        // The loop stops before the last child, so the newest level stays open; with one child or
        // none, nothing is locked.
        for (int i = 0; i < container.getChildCount() - 1; i++) {
            CategorySelectItemView itemView = (CategorySelectItemView) container.getChildAt(i);
            itemView.setTextConfirm(true);
        }
    }

    /**
     * 滚动到最后一个item
     */
    private void scrollToEndAfterPost() {
        int width = ViewUtils.getViewWidth(container);
        scrollView.smoothScrollTo(width, 0);
    }

    public void setOnCategorySelectListener(OnCategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }


}
