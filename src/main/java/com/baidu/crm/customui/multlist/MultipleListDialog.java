/*
 * Three private listeners handle clicks from levels 1 to 3: each unchecks every item at its level,
 * checks the tapped one, calls the outer clickListener, then either loads the item's children into
 * the next adapter or dismisses the dialog. The outer listener returns true to keep the dialog
 * open after a final pick. levels, the adapters and both list views must be set before the first
 * click, since the listeners use them without null checks.
 */
package com.baidu.crm.customui.multlist;

import android.app.Dialog;
import android.view.View;

import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ListUtil;

import java.util.List;

/**
 * 多级列表选择dialog
 * levels 数组的长度决定显示几级列表（1 到 3 级）
 */
public class MultipleListDialog {

    public MultipleList1Adapter adapter1;// 第一级列表
    public MultipleList2Adapter adapter2;// 第二级列表
    public MultipleList3Adapter adapter3;// 第三级列表

    public Dialog dialog;
    public OnMultipleClickListener clickListener;

    // 当前dialog显示几级，由数组长度决定
    public int[] levels;

    public MaxHeightListView firstListView;
    public MaxHeightListView secondListView;


    /**
     * levels.length decides whether a level-1 pick is final: with one level every item is treated
     * as a leaf, so the dialog closes unless the outer listener consumes it.
     */
    private OnMultipleClickListener clickListener1 = new OnMultipleClickListener() {
        @Override
        public boolean onMultipleClick(BaseMultipleItemModel model, boolean isLeaf, int layoutType) {
            clearSelection(adapter1.getDataList(), false);
            model.setChecked(true);
            adapter1.notifyDataSetChanged();

            // Lists are hidden before the outer listener runs; a non-leaf pick then shows
            // firstListView again below, while secondListView stays hidden until a level-2 pick
            // loads children.
            if (levels.length == 1) {
                firstListView.setVisibility(View.GONE);
                secondListView.setVisibility(View.GONE);
                isLeaf = true;
            } else if (levels.length == 2) {
                firstListView.setVisibility(View.INVISIBLE);
                secondListView.setVisibility(View.GONE);
            } else {
                firstListView.setVisibility(View.INVISIBLE);
                secondListView.setVisibility(View.INVISIBLE);
            }

            // consume stays false without an outer listener, so a leaf pick then always dismisses.
            boolean consume = false;
            if (null != clickListener) {
                consume = clickListener.onMultipleClick(model, isLeaf, layoutType);
            }
            if (isLeaf) {// 一级节点的子节点不存在
                if (!consume) {
                    dismissDialog();
                }
            } else {
                // The picked item's children become adapter2's rows, and firstListView is shown
                // for them.
                adapter2.setItems(model.getChildren());
                firstListView.setVisibility(View.VISIBLE);
            }
            // setLocked runs on every pick, after the outer listener has seen the item; the base
            // class ignores it, so only overriding subclasses react. The adapters' click handlers
            // discard the returned false.
            model.setLocked(true);
            return false;
        }
    };

    private OnMultipleClickListener clickListener2 = new OnMultipleClickListener() {
        @Override
        public boolean onMultipleClick(BaseMultipleItemModel model, boolean isLeaf, int layoutType) {

            clearSelection(adapter2.getDataList(), false);
            model.setChecked(true);
            adapter2.notifyDataSetChanged();

            // With two levels a level-2 pick is always final: isLeaf is forced true, so the dialog
            // closes unless the outer listener returns true.
            if (levels.length == 2) {
                firstListView.setVisibility(View.VISIBLE);
                secondListView.setVisibility(View.GONE);
                isLeaf = true;
            }

            boolean consume = false;
            if (null != clickListener) {
                consume = clickListener.onMultipleClick(model, isLeaf, layoutType);
            }

            if (isLeaf) {
                if (!consume) {
                    dismissDialog();
                }
            } else {
                // With three levels the picked item's children fill adapter3 and secondListView is
                // shown.
                adapter3.setItems(model.getChildren());
                secondListView.setVisibility(View.VISIBLE);
            }
            model.setLocked(true);
            return false;
        }
    };

    private OnMultipleClickListener clickListener3 = new OnMultipleClickListener() {
        @Override
        public boolean onMultipleClick(BaseMultipleItemModel model, boolean isLeaf, int layoutType) {
            clearSelection(adapter3.getDataList(), false);
            model.setChecked(true);
            adapter3.notifyDataSetChanged();

            // 无外部监听时，仅叶子节点关闭dialog
            boolean consume = !isLeaf;
            // Without an outer listener consume is !isLeaf, so a leaf closes the dialog and an
            // item with children leaves it open; with a listener its return value alone decides.
            if (null != clickListener) {
                consume = clickListener.onMultipleClick(model, isLeaf, layoutType);
            }
            if (!consume) {
                dismissDialog();
            }

            model.setLocked(true);
            return false;
        }
    };

    public final void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Walks the whole subtree depth-first, unchecking every node and unlocking it only when unlock
     * is true; the listeners pass false, so locks from earlier picks stay. An empty list ends that
     * branch.
     */
    public final void clearSelection(List<BaseMultipleItemModel> models, boolean unlock) {
        if (ListUtil.isEmpty(models)) {
            return;
        }

        for (BaseMultipleItemModel model : models) {
            model.setChecked(false);
            if (unlock) {
                model.setLocked(false);
            }
            clearSelection(model.getChildren(), unlock);
        }
    }
}
