/*
 * Defines a result channel over Binder: a caller hands over a Bundle and a RemoteSource, and the
 * process that owns the callback receives them in onResult. RemoteCallbackProxy packs the
 * arguments into a Parcel and sends transaction 1 to the remote binder, and
 * RemoteCallbackStub.onTransact reads them back in the same order before calling the subclass's
 * onResult. Both sides must use the same descriptor string and the same field order, or
 * enforceInterface or the reads fail.
 */
package com.baidu.ultranet.bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {
    void onResult(Bundle bundle, RemoteSource remoteSource)
            throws RemoteException;

    abstract class RemoteCallbackStub extends Binder implements
            RemoteCallback {

        public static final class RemoteCallbackProxy implements RemoteCallback {

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onResult(Bundle bundle,
                    RemoteSource remoteSource) throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, so they
                // are recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.ultranet.bridge.IRemoteCallback");
                    // A leading int says whether a Bundle follows: 1 means the Bundle comes next,
                    // and 0 means null. onTransact reads the same flag before it decides to
                    // unparcel.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(remoteSource != null ? remoteSource
                            .asBinder() : null);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the stub reported through the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder remote;

            public RemoteCallbackProxy(IBinder remote) {
                this.remote = remote;
            }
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
            // INTERFACE_TRANSACTION lets a caller ask which descriptor this binder serves.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.baidu.ultranet.bridge.IRemoteCallback");
                return true;
            case 1:
                data.enforceInterface("com.baidu.ultranet.bridge.IRemoteCallback");
                Bundle _arg0;
                if (data.readInt() != 0) {
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                onResult(
                        _arg0,
                        com.baidu.ultranet.bridge.RemoteSource.RemoteSourceStub
                                .asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;

            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        public RemoteCallbackStub() {
            attachInterface(this, "com.baidu.ultranet.bridge.IRemoteCallback");
        }
    }

}
