/*
 * Returns the given SKU list unchanged, including null, without copying or checking it.
 */
package com.baidu.newbridge.order.utils;

import com.baidu.newbridge.order.list.model.OrderSkusModel;

import java.util.List;

/**
 *
 * 订单工具类
 *
 * */
public class OrderUtils {

    public static List<OrderSkusModel> ensureSkuList(List<OrderSkusModel> skuList){
        return skuList;
    }

}
