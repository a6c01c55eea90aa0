package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.getGoodsAttributes: the attributes of category cateId (/appapi/goods/getMetaList).
 */
public class GoodsAttributeParam extends GetParams {
    private String cateId;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }
}
