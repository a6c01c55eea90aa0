/*
 * Kinds of module a page can belong to, each with a fixed int code.
 */
package com.baidu.newbridge.view.formview.model;

public enum  FormLandPageModuleType {

    NAME_CARD(0),
    SHOP_MANAGEMENT(1);

    /**
     * The codes 0 and 1 match declaration order.
     */
    public int value;

    FormLandPageModuleType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
