package com.baidu.newbridge.shop.api;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * Carries the keyword list that ShopInfoApi.commitProductWords submits.
 */
public class ShopMainProductEditParam implements KeepAttr {

    public List<String> words;
}
