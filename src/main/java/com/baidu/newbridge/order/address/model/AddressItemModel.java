package com.baidu.newbridge.order.address.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * One return address of the seller. address holds a JSON string (see AddressModel);\nchoose is 1 for the address chosen in the list.
 */
public class AddressItemModel implements KeepAttr {

    private String name;

    private String phone;

    private String address;

    private int choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }
}
