/*
 * Carries the goods id, its category id and the title text to check; it is written only through
 * setters and read when the object becomes the request body.
 */
package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * InspectRequest.checkTitle: the quality check of a goods title (/appapi/goods/quality_title).
 */
public class TitleCheckParam implements KeepAttr {
    private String id;
    private String categoryId;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
