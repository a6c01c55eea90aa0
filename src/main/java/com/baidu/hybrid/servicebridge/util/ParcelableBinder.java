/*
 * Carries an IBinder inside a Parcel as a Parcelable: writeToParcel writes it with
 * writeStrongBinder, and CREATOR rebuilds the wrapper through the private constructor with
 * readStrongBinder. In another process the rebuilt wrapper holds a proxy to the same remote
 * object, reachable through getBinder or mBinder.
 */
package com.baidu.hybrid.servicebridge.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableBinder implements Parcelable {
    public static final Creator<ParcelableBinder> CREATOR = new Creator<ParcelableBinder>() {
        @Override
        public ParcelableBinder createFromParcel(Parcel in) {
            return new ParcelableBinder(in);
        }

        @Override
        public ParcelableBinder[] newArray(int size) {
            return new ParcelableBinder[size];
        }
    };

    public IBinder mBinder;

    public IBinder getBinder() {
        return mBinder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(mBinder);
    }

    public ParcelableBinder(IBinder binder) {
        this.mBinder = binder;
    }

    private ParcelableBinder(Parcel in) {
        mBinder = in.readStrongBinder();
    }
}
