/*
 * Click callback for a picked node; returning true tells the dialog not to close.
 */
package com.baidu.crm.customui.multlist;

public abstract class OnMultipleClickListener {
    public abstract boolean onMultipleClick(BaseMultipleItemModel model, boolean isLeaf, int layoutType);
}
