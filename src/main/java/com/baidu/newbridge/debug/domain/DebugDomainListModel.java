/*
 * Holds a list of domain strings and a current selection; addDomain creates the list on first use
 * and ignores repeats.
 */
package com.baidu.newbridge.debug.domain;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class DebugDomainListModel implements KeepAttr {
    private List<String> list;
    private String current;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void addDomain(String domain) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The check uses equals, so adding the same domain twice leaves one entry and keeps the
        // original insertion order.
        if(list.contains(domain)){
            return;
        }
        list.add(domain);
    }
}
