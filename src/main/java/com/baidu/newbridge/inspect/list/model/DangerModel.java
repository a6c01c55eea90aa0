/*
 * Plain data holder carrying an integer flag and a text tip, each read and written through its own
 * getter and setter.
 */
package com.baidu.newbridge.inspect.list.model;

import com.baidu.newbridge.utils.KeepAttr;

public class DangerModel implements KeepAttr {

    /**
     * The flag is an int rather than a boolean; nothing here assigns meaning to particular values.
     */
    private int isDangerousChemical;
    private String tip;

    public int getIsDangerousChemical() {
        return isDangerousChemical;
    }

    public String getTip() {
        return tip;
    }

    public void setIsDangerousChemical(int isDangerousChemical) {
        this.isDangerousChemical = isDangerousChemical;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
