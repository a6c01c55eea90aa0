/*
 * Locates a row by its group index and its index within that group's rows. Both values are fixed
 * at construction and are read through getters.
 */
package com.baidu.crm.customui.formmanager.manager;

import java.io.Serializable;

/**
 * 行所在group以及自身在groupRows中的位置
 */
public class RowPlaceInfo implements Serializable {

    private int groupIndex;

    private int rowIndex;

    public RowPlaceInfo(int groupIndex, int rowIndex) {
        this.groupIndex = groupIndex;
        this.rowIndex = rowIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

}
