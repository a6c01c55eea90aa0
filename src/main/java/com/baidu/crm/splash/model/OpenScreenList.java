/*
 * Gson-mapped container pairing a screen-show version number with a list of ScreenOpenModel
 * entries. Its version reads the same JSON key as ScreenConfigModel's version field.
 */
package com.baidu.crm.splash.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OpenScreenList {

    @SerializedName("b2bScreenShowVersionNo")
    public long screenShowVersionNo;
    @SerializedName("screenOpenModels")
    public List<ScreenOpenModel> screenOpenModels;

    public long getScreenShowVersionNo() {
        return screenShowVersionNo;
    }

    public List<ScreenOpenModel> getScreenOpenModels() {
        return screenOpenModels;
    }

    public void setScreenShowVersionNo(long screenShowVersionNo) {
        this.screenShowVersionNo = screenShowVersionNo;
    }

    public void setScreenOpenModels(List<ScreenOpenModel> screenOpenModels) {
        this.screenOpenModels = screenOpenModels;
    }

    /**
     * The list is created on the first add, so an object whose JSON had no list still accepts
     * entries; a null model is appended as given.
     */
    public void addScreenOpenModel(ScreenOpenModel mode) {
        if (screenOpenModels == null) {
            screenOpenModels = new ArrayList<>();
        }
        screenOpenModels.add(mode);
    }
}
