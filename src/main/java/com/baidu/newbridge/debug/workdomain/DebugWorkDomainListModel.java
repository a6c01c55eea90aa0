/*
 * Holds a list of domain strings and the currently selected one. addDomain creates the list on
 * first use and ignores values already present.
 */
package com.baidu.newbridge.debug.workdomain;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;
import java.util.List;

public class DebugWorkDomainListModel implements KeepAttr {

    private String current;
    private List<String> list;

    public void addDomain(String domain) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Duplicates are found with equals. After setList, new domains are added to the list that
        // was passed in.
        if (list.contains(domain)) {
            return;
        }
        list.add(domain);
    }

    public String getCurrent() {
        return current;
    }

    public List<String> getList() {
        return list;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

}
