/*
 * Groups splash screen entries under one long version number, with addOpenModel creating the list
 * on demand.
 */
package com.baidu.newbridge.mine.config.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告数据
 */
public class OpenScreenList implements KeepAttr {
    //开屏版本号
    private long b2bScreenShowVersionNo;

    private List<ScreenOpenModel> screenOpenModels;

    public long getB2bScreenShowVersionNo() {
        return b2bScreenShowVersionNo;
    }

    public List<ScreenOpenModel> getScreenOpenModels() {
        return screenOpenModels;
    }

    public void setB2bScreenShowVersionNo(long b2bScreenShowVersionNo) {
        this.b2bScreenShowVersionNo = b2bScreenShowVersionNo;
    }

    public void setScreenOpenModels(List<ScreenOpenModel> screenOpenModels) {
        this.screenOpenModels = screenOpenModels;
    }

    /**
     * Creates an ArrayList on the first add while the list is null; a list passed to
     * setScreenOpenModels is appended to in place, so it must be mutable.
     */
    public void addOpenModel(ScreenOpenModel model) {
        if (screenOpenModels == null) {
            screenOpenModels = new ArrayList<>();
        }
        screenOpenModels.add(model);
    }
}
