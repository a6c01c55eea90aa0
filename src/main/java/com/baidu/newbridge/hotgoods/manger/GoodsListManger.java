/*
 * Holds one process-wide list of goods items, reached through a lazily created shared instance.
 * Callers fill it with replaceItems, read it or its ids, and empty it with clear; these methods
 * never replace the list object, so a reference taken from getItems keeps seeing later changes.
 */
package com.baidu.newbridge.hotgoods.manger;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsListManger {

    public List<RecommendItemModel> items = new ArrayList<>();

    public static GoodsListManger instance;

    public static GoodsListManger getInstance() {
        if (instance == null) {
            instance = new GoodsListManger();
        }
        return instance;
    }

    public List<String> getIds() {
        List<String> ids = new ArrayList<>();
        // Returns null rather than an empty list when there are no items, so callers must check
        // for null.
        if (ListUtil.isEmpty(items)) {
            return null;
        }
        for (RecommendItemModel item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    public void clear() {
        items.clear();
    }

    public List<RecommendItemModel> getItems() {
        return items;
    }

    /**
     * A null argument is ignored and leaves the current items in place.
     */
    public void replaceItems(List<RecommendItemModel> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }
}
