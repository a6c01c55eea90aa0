/*
 * Wraps one GoodsEditItemModel with its own id and category list, which sit beside the item's own
 * id and categories; nothing here keeps the two copies in step.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class GoodsEditModel implements KeepAttr {
    private List<CategoriesModel> categories;

    private String id;

    /**
     * Null until setItem is called.
     */
    private GoodsEditItemModel item;

    public List<CategoriesModel> getCategories() {
        return categories;
    }

    public String getId() {
        return id;
    }

    public GoodsEditItemModel getItem() {
        return item;
    }

    public void setCategories(List<CategoriesModel> categories) {
        this.categories = categories;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(GoodsEditItemModel item) {
        this.item = item;
    }
}
