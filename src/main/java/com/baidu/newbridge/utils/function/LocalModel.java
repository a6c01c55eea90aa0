/*
 * Holds a latitude and longitude pair as public double fields.
 */
package com.baidu.newbridge.utils.function;

import com.baidu.newbridge.utils.KeepAttr;

public class LocalModel implements KeepAttr {
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
}
