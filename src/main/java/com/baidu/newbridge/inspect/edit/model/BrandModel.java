package com.baidu.newbridge.inspect.edit.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The brand of a goods item, carried from the detail to the submit unchanged.
 */
public class BrandModel implements KeepAttr {
    private String id;
    private String name;
}
