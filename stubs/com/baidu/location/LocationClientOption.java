// Stand-in for the location SDK's request options (outside SDK, a device service). The stand-in
// reads its fix from a setting, so the options are only kept.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode;
    boolean needAddress;
    boolean openGps;
    String coorType;
    String prodName;
    int autoNotifyIntervalMs;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setOpenAutoNotifyMode(int intervalMs, int distanceM, int mode) {
        this.autoNotifyIntervalMs = intervalMs;
    }
}
