/*
 * Data holder for address data: a list of city strings, a list of id strings and an info string.
 * Setters store the given references as they are, with no copying or null checks.
 */
package com.baidu.newbridge.order.address.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class AddressModel implements KeepAttr {

    private List<String> city;
    private List<String> ids;
    private String info;

    public List<String> getCity() {
        return city;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
