package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * The body of an inquiry request the seller sends (message type 15): ask type 1 asks for the
 * buyer's phone, any other type asks for the purchase need.
 */
public class ChatXunWenInfo implements KeepAttr {

    private int askType;
    private String text;
    private String productName;

    public int getAskType() {
        return askType;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
