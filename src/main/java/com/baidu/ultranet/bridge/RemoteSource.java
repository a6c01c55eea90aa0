/*
 * Defines a Binder call through which one process asks another to fill a byte array and return a
 * Bundle. The array is an output. RemoteSourceProxy.read sends only the array's length, plus
 * offset and count. RemoteSourceStub allocates a fresh array of that length, passes it to the
 * subclass's read, and writes the Bundle and the array into the reply. The proxy then copies that
 * array back into the caller's array. asInterface returns the local object for an in-process
 * binder and wraps any other binder in a proxy.
 */
package com.baidu.ultranet.bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSource extends IInterface {
    Bundle read(byte[] bs, int offset, int count) throws RemoteException;

    abstract class RemoteSourceStub extends Binder implements RemoteSource {

        /**
         * A null binder gives null. queryLocalInterface finds the stub only when it lives in this
         * process, and in that case no parceling happens.
         */
        public static RemoteSource asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder
                    .queryLocalInterface("com.baidu.ultranet.bridge.IRemoteSource");
            if (iin != null && iin instanceof RemoteSource) {
                return (RemoteSource) iin;
            }
            return new RemoteSourceProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel dataPara, Parcel reply,
                int flags) throws RemoteException {
            Parcel data = dataPara;
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.baidu.ultranet.bridge.IRemoteSource");
                return true;
            case 1:
                data.enforceInterface("com.baidu.ultranet.bridge.IRemoteSource");
                // A length of -1 means the caller passed null, so the array stays null. For
                // example, a length of 8192 yields a zeroed byte[8192] for read to fill.
                int _arg0Count = data.readInt();
                byte[] _arg0 = null;
                if (_arg0Count >= 0) {
                    _arg0 = new byte[_arg0Count];
                }
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                Bundle _result = read(_arg0, _arg1, _arg2);
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the Bundle
                    // as a return value.
                    _result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                // The array is written after the Bundle, so the proxy must read the Bundle first
                // and then the array.
                reply.writeByteArray(_arg0);
                return true;

            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        public RemoteSourceStub() {
            attachInterface(this, "com.baidu.ultranet.bridge.IRemoteSource");
        }

        public static final class RemoteSourceProxy implements RemoteSource {

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final Bundle read(byte[] bs, int offset, int count)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle bundle;
                try {
                    data.writeInterfaceToken("com.baidu.ultranet.bridge.IRemoteSource");
                    if (bs == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(bs.length);
                    }
                    data.writeInt(offset);
                    data.writeInt(count);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        bundle = null;
                    }
                    // Copies the returned bytes into the caller's own array; this is how read
                    // delivers its data.
                    reply.readByteArray(bs);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return bundle;
            }

            public IBinder remote;

            public RemoteSourceProxy(IBinder remote) {

                this.remote = remote;
            }
        }
    }
}
