/*
 * Holds a single list of strings, telaList, which the setter stores by reference and the getter
 * returns as is.
 */
package com.baidu.newbridge.inquiry.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class InquiryPhoneListModel implements KeepAttr {
    private List<String> telaList;

    public List<String> getTelaList() {
        return telaList;
    }

    public void setTelaList(List<String> telaList) {
        this.telaList = telaList;
    }
}
