package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.suggestCategory: categories matching the goods name in query (/appapi/goods/queryCategoryList).
 */
public class CategorySuggestParam extends GetParams {
    private String query;

    public void setQuery(String query) {
        this.query = query;
    }
}
