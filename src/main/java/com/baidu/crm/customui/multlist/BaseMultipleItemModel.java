/*
 * Abstract tree node for the multi-level picker: subclasses supply a label and a child list, and
 * the transient checked flag marks the current pick.
 */
package com.baidu.crm.customui.multlist;

import java.util.List;

public abstract class BaseMultipleItemModel<T> {
    // 是否已选中，不参与序列化
    public transient boolean mChecked;

    public abstract String getLabel();

    public abstract List<T> getChildren();

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    // 默认不处理，子类按需覆盖
    public void setLocked(boolean lock) {}
}
