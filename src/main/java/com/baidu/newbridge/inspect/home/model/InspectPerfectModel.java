package com.baidu.newbridge.inspect.home.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One check-up item the goods already pass: its name and description.
 */
public class InspectPerfectModel implements KeepAttr {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
