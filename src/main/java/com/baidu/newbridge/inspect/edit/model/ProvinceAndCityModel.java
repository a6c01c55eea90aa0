/*
 * Turns a province map and a per-province city map into lists of selectable models, marking the
 * entry whose name matches a given selection. getProvince(String) remembers the matched province
 * and its position, and getDefaultCity reads that remembered province, so the province call must
 * come first. Both maps are LinkedHashMaps, so list positions follow the order in which entries
 * were put in. getCity and the list form of getProvince only build lists and leave the remembered
 * state alone.
 */
package com.baidu.newbridge.inspect.edit.model;

import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.inspect.edit.view.select.SelectTextData;
import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProvinceAndCityModel implements KeepAttr {
    @SerializedName("search_city")
    private CityData city;
    @SerializedName("search_province")
    private ProvinceData province;

    /**
     * Both indexes use -1 for no match in the last call; otherwise they are positions in the list
     * that call returned.
     */
    private int selectionProvinceIndex = -1;
    private int selectionCityIndex = -1;

    /**
     * Set by getProvince(String) on a match and read by getDefaultCity; nothing here clears it.
     */
    private ProvinceModel selectedProvinceModel;

    /**
     * Lists the cities of one province, marking each city whose name equals selectName, without
     * touching selection state. Returns an empty list when the city map is empty, provinceId is
     * null or empty, or no entry exists for that id.
     */
    public List<CityItemModel> getCity(String provinceId, String selectName) {
        List<CityItemModel> list = new ArrayList<>();
        if (ListUtil.isMapEmpty(city))
            return list;
        if (TextUtils.isEmpty(provinceId))
            return list;
        CityItemData cityItemData = city.get(provinceId);
        if (cityItemData == null)
            return list;
        for (Map.Entry<String, String> entry : cityItemData.entrySet()) {
            CityItemModel model = new CityItemModel();
            model.setId(entry.getKey());
            model.setName(entry.getValue());
            if (TextUtils.equals(selectName, entry.getValue())) {
                model.setSelected(true);
            }
            list.add(model);
        }
        return list;
    }

    public List<CityItemModel> getDefaultCity(String selectName) {
        // Cleared first, so an index from an earlier call does not survive a call that finds no
        // match or returns early.
        selectionCityIndex = -1;
        List<CityItemModel> list = new ArrayList<>();
        // An empty result here means getProvince(String) has not yet matched a province, or the
        // selected name is empty.
        if (selectedProvinceModel == null)
            return list;
        if (TextUtils.isEmpty(selectName)) {
            return list;
        }
        String provinceId = selectedProvinceModel.getId();
        if (ListUtil.isMapEmpty(city))
            return list;
        if (TextUtils.isEmpty(provinceId))
            return list;
        CityItemData cityItemData = city.get(provinceId);
        if (cityItemData == null)
            return list;
        for (Map.Entry<String, String> entry : cityItemData.entrySet()) {
            CityItemModel model = new CityItemModel();
            model.setId(entry.getKey());
            model.setName(entry.getValue());
            if (TextUtils.equals(selectName, entry.getValue())) {
                model.setSelected(true);
                // Taken before the add, so it equals the new model's position. Example: cities
                // {101: A, 102: B} with selectName B give index 1. If two cities share the name,
                // the later one's index wins.
                selectionCityIndex = list.size();
            }
            list.add(model);
        }
        return list;
    }

    public List<ProvinceModel> getProvince(String selectName) {
        // Only the index is reset; selectedProvinceModel keeps its old value when this call finds
        // no matching name.
        selectionProvinceIndex = -1;
        List<ProvinceModel> list = new ArrayList<>();
        if (ListUtil.isMapEmpty(province))
            return list;
        for (Map.Entry<String, String> entry : province.entrySet()) {
            ProvinceModel model = new ProvinceModel();
            model.setId(entry.getKey());
            model.setName(entry.getValue());
            if (TextUtils.equals(selectName, entry.getValue())) {
                model.setSelected(true);
                selectedProvinceModel = model;
                selectionProvinceIndex = list.size();
            }
            list.add(model);
        }
        return list;
    }

    /**
     * Maps -1 to 0, so no match and a match on the first entry both give 0; callers cannot tell
     * these apart from this value.
     */
    public int getSelectionCityIndex() {
        return selectionCityIndex == -1 ? 0 : selectionCityIndex;
    }

    public int getSelectionProvinceIndex() {
        return selectionProvinceIndex == -1 ? 0 : selectionProvinceIndex;
    }

    public void setCity(CityData city) {
        this.city = city;
    }

    public void setProvince(ProvinceData province) {
        this.province = province;
    }

    /**
     * Maps a province id to that province's city map, as getCity looks it up by provinceId.
     */
    public static class CityData extends LinkedHashMap<String, CityItemData> implements KeepAttr {
    }

    /**
     * Maps a city id to a city name; each entry becomes one CityItemModel.
     */
    public static class CityItemData extends LinkedHashMap<String, String> implements KeepAttr {
    }

    public static class ProvinceData extends LinkedHashMap<String, String> implements KeepAttr {
    }

    public static class CityItemModel extends LinkedHashMap<String, String> implements KeepAttr {
        private String id;
        private String name;
        private boolean isAll;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isAll() {
            return isAll;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAll(boolean all) {
            isAll = all;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ProvinceModel extends SelectTextData implements KeepAttr {

        private String id;
        private String name;
        private boolean isAll;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Supplies the province name as the display text for SelectTextData.
         */
        @Override
        public String getShowText() {
            return name;
        }

        public boolean isAll() {
            return isAll;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAll(boolean all) {
            isAll = all;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
    /**
     * Multi-select form: marks every province whose name appears in allAddressList, so ["A", "B"]
     * marks both A and B. It leaves selectedProvinceModel and the province index unchanged.
     */
    public List<ProvinceModel> getProvince(List<String> allAddressList) {
        List<ProvinceModel> list = new ArrayList<>();
        if (ListUtil.isMapEmpty(province))
            return list;
        for (Map.Entry<String, String> entry : province.entrySet()) {
            ProvinceModel model = new ProvinceModel();
            model.setId(entry.getKey());
            model.setName(entry.getValue());
            if (!ListUtil.isEmpty(allAddressList) && allAddressList.contains(entry.getValue())) {
                model.setSelected(true);
            }
            list.add(model);
        }
        return list;
    }
}
