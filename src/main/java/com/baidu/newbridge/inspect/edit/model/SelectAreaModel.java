/*
 * Collects area names in order and shows them as one string joined with "/"; for example, ["P",
 * "C"] shows as "P/C".
 */
package com.baidu.newbridge.inspect.edit.model;

import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.inspect.edit.view.select.SelectTextData;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaModel extends SelectTextData implements KeepAttr {
    /**
     * Starts as an empty list, so add and addAll work on a new instance.
     */
    private List<String> areaModels = new ArrayList<>();

    public void add(String area) {
        areaModels.add(area);
    }

    public void addAll(List<String> models) {
        // A null list is ignored, leaving the existing names as they are.
        if (models == null) {
            return;
        }
        areaModels.addAll(models);
    }

    public List<String> getAreaModels() {
        return areaModels;
    }

    @Override
    public String getShowText() {
        return StringUtil.join(areaModels, "/");
    }

    public void setAreaModels(List<String> areaModels) {
        this.areaModels = areaModels;
    }
}
