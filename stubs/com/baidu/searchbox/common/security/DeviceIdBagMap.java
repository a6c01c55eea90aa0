/*
 * Stand-in for com.baidu.searchbox.common.security.DeviceIdBagMap of the searchbox runtime, which
 * no registry serves: device ids by source, sent across processes.
 */
package com.baidu.searchbox.common.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcels the map as its size, then each source key followed by that bag's id and error code, and
 * reads them back in that order.
 */
public class DeviceIdBagMap implements Parcelable {
    public final Map<Integer, DeviceIdBag> bags = new HashMap<>();

    public DeviceIdBagMap() {
    }

    protected DeviceIdBagMap(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            bags.put(in.readInt(), new DeviceIdBag(in));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bags.size());
        for (Map.Entry<Integer, DeviceIdBag> entry : bags.entrySet()) {
            dest.writeInt(entry.getKey());
            entry.getValue().writeToParcel(dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceIdBagMap> CREATOR = new Creator<DeviceIdBagMap>() {
        @Override
        public DeviceIdBagMap createFromParcel(Parcel in) {
            return new DeviceIdBagMap(in);
        }

        @Override
        public DeviceIdBagMap[] newArray(int size) {
            return new DeviceIdBagMap[size];
        }
    };
}
