/*
 * Selectable item base holding a selected flag, initially false, and an arbitrary source object;
 * subclasses supply the display text.
 */
package com.baidu.newbridge.inspect.edit.view.select;

public abstract class SelectTextData {
    private boolean isItemSelect = false;
    /**
     * Being transient, the source object is left out of Java serialization.
     */
    private transient Object selectOriData;

    public Object getSelectOriData() {
        return selectOriData;
    }

    public boolean isItemSelect() {
        return isItemSelect;
    }

    public void setItemSelect(boolean itemSelect) {
        isItemSelect = itemSelect;
    }

    public void setSelectOriData(Object selectOriData) {
        this.selectOriData = selectOriData;
    }

    public abstract String getShowText();
}
