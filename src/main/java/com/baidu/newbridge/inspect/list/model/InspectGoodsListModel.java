package com.baidu.newbridge.inspect.list.model;

import com.baidu.newbridge.net.AQCBaseListModel;

/**
 * Response type for the checkup_list endpoint: one page of goods with a problem, and the notice
 * text shown above them.
 */
public class InspectGoodsListModel extends AQCBaseListModel<InspectGoodsItemModel> {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
