/*
 * Wraps one page of categories for AQCBaseListModel. getPageDataList hands back the same list that
 * getCategories returns. Each Categories entry supplies the text that a selection list shows and
 * carries a selection flag that lives only in memory.
 */
package com.baidu.newbridge.inspect.edit.model;

import android.text.TextUtils;

import com.baidu.newbridge.inspect.edit.view.select.SelectTextData;
import com.baidu.newbridge.net.AQCBaseListModel;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryListModel extends AQCBaseListModel<CategoryListModel.Categories> {

    public static class Categories extends SelectTextData implements KeepAttr, Serializable {

        @SerializedName("cate_id")
        private String cateId;
        private String level;
        private String name;
        /**
         * transient keeps select out of Java serialization and out of Gson. After parsing or
         * deserializing, the flag therefore starts as false.
         */
        private transient boolean select;

        public String getCateId() {
            return cateId;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getShowText() {
            // Each ";" separator becomes ">", so "Food;Fruit;Apple" shows as "Food>Fruit>Apple". A
            // null or empty name is returned as it is.
            if (!TextUtils.isEmpty(name)) {
                return name.replace(";", ">");
            }
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    private List<Categories> categories;

    public List<Categories> getCategories() {
        return categories;
    }

    @Override
    public List<Categories> getPageDataList() {
        // Returns the same list object as getCategories, so paging code and direct callers always
        // see the same entries.
        return categories;
    }

    public void setCategories(List<Categories> categories) {
        this.categories = categories;
    }
}
