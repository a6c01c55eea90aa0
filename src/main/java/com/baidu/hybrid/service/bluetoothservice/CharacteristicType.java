package com.baidu.hybrid.service.bluetoothservice;

/** A characteristic of a Bluetooth LE service: its UUID and its property bits. */
public class CharacteristicType {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
