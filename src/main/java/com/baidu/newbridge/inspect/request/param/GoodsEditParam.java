package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.getGoodsDetail: one goods item by id and oriStatus (/appapi/goods/getdetail).
 */
public class GoodsEditParam extends GetParams {
    private String id;
    private String oriStatus;

    public void setId(String id) {
        this.id = id;
    }

    public void setOriStatus(String oriStatus) {
        this.oriStatus = oriStatus;
    }
}
