/*
 * Stand-in for com.baidu.searchbox.common.security.DeviceIdBag of the searchbox runtime, which no
 * registry serves: one device id (or the error that kept it from being read), sent across processes.
 */
package com.baidu.searchbox.common.security;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceIdBag implements Parcelable {
    public String deviceId;
    public int errorCode;

    public DeviceIdBag(String deviceId, int errorCode) {
        this.deviceId = deviceId;
        this.errorCode = errorCode;
    }

    protected DeviceIdBag(Parcel in) {
        deviceId = in.readString();
        errorCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeInt(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceIdBag> CREATOR = new Creator<DeviceIdBag>() {
        @Override
        public DeviceIdBag createFromParcel(Parcel in) {
            return new DeviceIdBag(in);
        }

        @Override
        public DeviceIdBag[] newArray(int size) {
            return new DeviceIdBag[size];
        }
    };
}
