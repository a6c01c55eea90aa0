package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.queryChildCategories: the child categories of fatherId (/appapi/goods/getcategorylist).
 */
public class CategoryListParam extends GetParams {
    private String fatherId;

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }
}
