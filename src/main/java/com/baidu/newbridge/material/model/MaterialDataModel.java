/*
 * Paged list of material rows whose load-all check counts the loaded items from page, page size
 * and itemCount.
 */
package com.baidu.newbridge.material.model;

import com.baidu.newbridge.net.AQCBaseListModel;

import java.util.List;

public class MaterialDataModel extends AQCBaseListModel<MaterialLineModel> {

    public transient int itemCount;

    @Override
    public void calculateLoadAll() {
        // Page 2 of size 20 with 15 items on it reaches 35; a total of 50 keeps loading, while a
        // total of 35 marks everything loaded.
        if ((getPage() - 1) * getSize() + itemCount < getTotal()) {
            setLoadAll(false);
        } else {
            setLoadAll(true);
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(List<MaterialItemModel> list) {
        if (list != null) {
            itemCount = list.size();
        } else {
            itemCount = 0;
        }

    }
}
