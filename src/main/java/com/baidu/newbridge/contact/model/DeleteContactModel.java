/*
 * Holds a single boolean, isDel, with a getter and a setter; it starts false.
 */
package com.baidu.newbridge.contact.model;

import com.baidu.newbridge.utils.KeepAttr;

public class DeleteContactModel implements KeepAttr {

    private boolean isDel;


    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }
}
