/*
 * Holds a list of freight entries, each a ListModel that a select-text view shows by its name.
 * Each entry carries numeric ids, a charge mode, a fare type, an update-time string and a selected
 * flag. The outer class only owns the list.
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.inspect.edit.view.select.SelectTextData;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class FreightModel implements KeepAttr {

    private List<ListModel> list;

    public List<ListModel> getList() {
        return list;
    }

    public void setList(List<ListModel> list) {
        this.list = list;
    }

    public static class ListModel extends SelectTextData implements KeepAttr {
        private long appId;
        private String chargeMode; // 计费方式
        private String fareType;
        /**
         * id is a boxed Long and can be null, unlike appId and ucId, which default to 0. Unboxing
         * a null id into a long throws NullPointerException.
         */
        private Long id;
        private String name;
        /**
         * Unlike CategoryListModel.Categories.select, this flag is not transient, so serialization
         * keeps it with the rest of the entry.
         */
        private boolean selected;
        private long ucId;
        /**
         * updateTime is a String here, while the upload models keep their timestamps as longs.
         */
        private String updateTime;

        public long getAppId() {
            return appId;
        }

        public String getChargeMode() {
            return chargeMode;
        }

        public String getFareType() {
            return fareType;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getShowText() {
            // Shows the raw name, so a null name gives null display text.
            return name;
        }

        public long getUcId() {
            return ucId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public void setChargeMode(String chargeMode) {
            this.chargeMode = chargeMode;
        }

        public void setFareType(String fareType) {
            this.fareType = fareType;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setUcId(long ucId) {
            this.ucId = ucId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
