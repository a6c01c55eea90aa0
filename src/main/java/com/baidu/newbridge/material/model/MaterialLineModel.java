/*
 * Groups up to four material items into one row, held in fixed slots item1 to item4, any of which
 * may be null. Every operation checks the slots in order 1 to 4 and skips empty ones, so gaps are
 * allowed and counts reflect only filled slots. Selection is stored on the items themselves, so
 * this row's select methods only read or write MaterialItemModel flags.
 */
package com.baidu.newbridge.material.model;

import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class MaterialLineModel implements KeepAttr {

    private MaterialItemModel item1;
    private MaterialItemModel item2;
    private MaterialItemModel item3;
    private MaterialItemModel item4;

    /**
     * Appends selected items in slot order without clearing the list first, so callers can gather
     * selections from many rows into one list; a null list is ignored.
     */
    public void addSelectToList(List<MaterialItemModel> list) {
        if (list == null) {
            return;
        }
        if (item1 != null && item1.isSelect()) {
            list.add(item1);
        }
        if (item2 != null && item2.isSelect()) {
            list.add(item2);
        }
        if (item3 != null && item3.isSelect()) {
            list.add(item3);
        }
        if (item4 != null && item4.isSelect()) {
            list.add(item4);
        }
    }

    public MaterialItemModel getItem1() {
        return item1;
    }

    public MaterialItemModel getItem2() {
        return item2;
    }

    public MaterialItemModel getItem3() {
        return item3;
    }

    public MaterialItemModel getItem4() {
        return item4;
    }

    /**
     * Counts filled slots; for example, items only in slots 1 and 3 give 2.
     */
    public int itemCount() {
        int count = 0;
        if (item1 != null) {
            count++;
        }
        if (item2 != null) {
            count++;
        }
        if (item3 != null) {
            count++;
        }
        if (item4 != null) {
            count++;
        }
        return count;
    }

    /**
     * Compares the event's old-name value with each item's id, not its file name, and renames only
     * the first match in slot order before returning true; it returns false for a null event, an
     * empty row or no match.
     */
    public boolean rename(RenameEvent event) {
        if (event != null && (item1 != null || item2 != null
                || item3 != null || item4 != null)) {
            if (item1 != null && StringUtil.isEqual(event.getOldName(), item1.getId())) {
                item1.setFileName(event.getNewName());
                return true;
            }
            if (item2 != null && StringUtil.isEqual(event.getOldName(), item2.getId())) {
                item2.setFileName(event.getNewName());
                return true;
            }
            if (item3 != null && StringUtil.isEqual(event.getOldName(), item3.getId())) {
                item3.setFileName(event.getNewName());
                return true;
            }
            if (item4 != null && StringUtil.isEqual(event.getOldName(), item4.getId())) {
                item4.setFileName(event.getNewName());
                return true;
            }
        }
        return false;
    }

    /**
     * Same slot scan as itemCount, but counting only selected items.
     */
    public int selectCount() {
        int count = 0;
        if (item1 != null && item1.isSelect()) {
            count++;
        }
        if (item2 != null && item2.isSelect()) {
            count++;
        }
        if (item3 != null && item3.isSelect()) {
            count++;
        }
        if (item4 != null && item4.isSelect()) {
            count++;
        }
        return count;
    }

    public void setItem1(MaterialItemModel item1) {
        this.item1 = item1;
    }

    public void setItem2(MaterialItemModel item2) {
        this.item2 = item2;
    }

    public void setItem3(MaterialItemModel item3) {
        this.item3 = item3;
    }

    public void setItem4(MaterialItemModel item4) {
        this.item4 = item4;
    }

    /**
     * Sets the same flag on every filled slot, so one call selects or clears the whole row.
     */
    public void setSelect(boolean isSelect) {
        if (item1 != null) {
            item1.setSelect(isSelect);
        }
        if (item2 != null) {
            item2.setSelect(isSelect);
        }
        if (item3 != null) {
            item3.setSelect(isSelect);
        }
        if (item4 != null) {
            item4.setSelect(isSelect);
        }
    }

}
