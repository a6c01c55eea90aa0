/*
 * Holds one public string value, set directly or through its setter.
 */
package com.baidu.newbridge.utils.data.model;

public class TestModel {

    public String value;

    public void setValue(String value) {
        this.value = value;
    }

}
