package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.getUnits: the units of category cateId (/appapi/goods/getUnit).
 */
public class UnitParam extends GetParams {
    private String cateId;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
