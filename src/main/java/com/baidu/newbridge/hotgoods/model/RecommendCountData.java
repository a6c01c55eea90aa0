package com.baidu.newbridge.hotgoods.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Response type for the getRecommcond endpoint: how many goods may be recommended at most.
 */
public class RecommendCountData implements KeepAttr {
    private int size;

    public int getSize() {
        return size;
    }
}
