package com.baidu.newbridge.inspect.home.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One problem type of the goods check-up: its id (the reasonId of the problem goods list), name,
 * description and how many goods have it.
 */
public class InspectQuestionModel implements KeepAttr {
    private String id;
    private String name;
    private String desc;
    private int goodsSum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getGoodsSum() {
        return goodsSum;
    }
}
