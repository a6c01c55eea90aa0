/*
 * Holds two string ids attached to a user, with plain getters and setters and a readable toString.
 */
package com.baidu.newbridge.login.entity;

import com.baidu.newbridge.utils.KeepAttr;

public class UserExtra implements KeepAttr {

    private String nuomiId;

    private String poiId;

    public String getNuomiId() {
        return nuomiId;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setNuomiId(String nuomiId) {
        this.nuomiId = nuomiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        // Produces text such as UserExtra{poiId='p1', nuomiId='n1'}; a null field is appended as
        // the word null inside the quotes.
        final StringBuffer sb = new StringBuffer("UserExtra{");
        sb.append("poiId='").append(poiId).append('\'');
        sb.append(", nuomiId='").append(nuomiId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
