/*
 * Holds the free-shop flag that Gson fills from the is_free_shop response field, kept as a plain
 * int.
 */
package com.baidu.newbridge.home.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class FreeShopModel implements KeepAttr {

    @SerializedName("is_free_shop")
    private int isFreeShop;

    public int getIsFreeShop() {
        return isFreeShop;
    }

    public void setIsFreeShop(int isFreeShop) {
        this.isFreeShop = isFreeShop;
    }
}
