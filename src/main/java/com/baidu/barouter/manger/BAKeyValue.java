/*
 * One serializable routing parameter: its key, its JSON-encoded value, and that value's class
 * name.
 */
package com.baidu.barouter.manger;

import java.io.Serializable;

/**
 * Description: 传递键值对对象
 */
public class BAKeyValue implements Serializable {
    public String key;
    public String value; // json字符串
    public String valueType; // Object.getClass().getName
}
