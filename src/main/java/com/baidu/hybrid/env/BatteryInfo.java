package com.baidu.hybrid.env;

import org.json.JSONObject;

/** The battery state last broadcast by the system, kept as JSON text between runs. */
public class BatteryInfo {
    private int batteryLevel;
    private int batteryStatus;
    private int batteryVoltage;

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBatteryVoltage(int batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    /** The info stored by toString; an empty or unreadable text gives all zeros. */
    public static BatteryInfo parse(String text) {
        BatteryInfo info = new BatteryInfo();
        try {
            JSONObject j = new JSONObject(text);
            info.batteryLevel = j.optInt("level");
            info.batteryStatus = j.optInt("status");
            info.batteryVoltage = j.optInt("voltage");
        } catch (Exception ignored) {
        }
        return info;
    }

    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("level", batteryLevel).put("status", batteryStatus).put("voltage", batteryVoltage);
        } catch (Exception ignored) {
        }
        return j.toString();
    }
}
