package com.baidu.newbridge.utils.data.model;

public class TestModel {

    public void accept(String key) {

    }

}
