package com.baidu.hybrid.service.bluetoothservice;

/** A Bluetooth LE device found by a scan: its name, connection state and address. */
public class Peripheral {
    private final String name;
    private final int state;
    private final String id;

    public Peripheral(String name, int state, String id) {
        this.name = name;
        this.state = state;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getId() {
        return id;
    }
}
