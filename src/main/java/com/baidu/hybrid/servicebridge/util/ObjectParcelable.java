/*
 * Lets an arbitrary value travel through a Parcel: writeToParcel stores it with Parcel.writeValue,
 * and CREATOR rebuilds the wrapper through the Parcel constructor using this class's class loader.
 * The value must be a type writeValue accepts, or writing throws at runtime.
 */
package com.baidu.hybrid.servicebridge.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectParcelable implements Parcelable {
    public static final Creator<ObjectParcelable> CREATOR = new Creator<ObjectParcelable>() {
        @Override
        public ObjectParcelable createFromParcel(Parcel in) {
            return new ObjectParcelable(in);
        }

        @Override
        public ObjectParcelable[] newArray(int size) {
            return new ObjectParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private final Object object;

    public ObjectParcelable(Object object) {
        this.object = object;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(object);
    }

    /**
     * Reads back the value written by writeToParcel.
     */
    public ObjectParcelable(Parcel in) {
        object = in.readValue(ObjectParcelable.class.getClassLoader());
    }
}
