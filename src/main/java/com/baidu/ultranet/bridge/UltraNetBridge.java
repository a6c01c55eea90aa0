/*
 * Declares the Binder protocol a client uses to drive a network request in another process.
 * execute takes a request Bundle, an optional RemoteSource for body data and a RemoteCallback for
 * the result; setTimeout, cancel and close complete the protocol. UltraNetBridgeProxy turns each
 * call into a transaction with its own code (execute 1, setTimeout 2, cancel 3, close 4), and
 * UltraNetBridgeStub.onTransact maps those codes back onto the subclass's methods. Every proxy
 * call passes flags 0, so the caller blocks until the stub has written its reply. asInterface
 * chooses between the local stub and a new proxy.
 */
package com.baidu.ultranet.bridge;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UltraNetBridge extends IInterface {
    void setTimeout(long requestId) throws RemoteException;

    void close() throws RemoteException;

    void cancel() throws RemoteException;

    void execute(Bundle bundle, RemoteSource remoteSource,
            RemoteCallback remoteCallback) throws RemoteException;

    abstract class UltraNetBridgeStub extends Binder implements
            UltraNetBridge {

        public static final class UltraNetBridgeProxy implements
                UltraNetBridge {

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void cancel() throws RemoteException {
                // cancel carries nothing beyond the interface token. The code passed to transact
                // here must match its case label in onTransact.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void execute(Bundle bundle, RemoteSource input,
                    RemoteCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sending the binders rather than the objects lets the other side call back
                    // into this process. A null RemoteSource or callback is sent as a null binder.
                    data.writeStrongBinder(input != null ? input.asBinder()
                            : null);
                    data.writeStrongBinder(callback != null ? callback
                            .asBinder() : null);
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the stub reported through the reply; the parcels are
                    // recycled in finally either way.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setTimeout(long requestId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
                    // The long is written without a flag, and case 2 reads it back with readLong
                    // from the same position.
                    data.writeLong(requestId);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder remote;

            public UltraNetBridgeProxy(IBinder remote) {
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
            case INTERFACE_TRANSACTION:
                reply.writeString("com.baidu.ultranet.bridge.IUltraNetBridge");
                return true;
            case 1:
                data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
                Bundle _arg0;
                // This reads the same nullity flag the proxy writes: non-zero means a Bundle
                // follows.
                if (data.readInt() != 0) {
                    _arg0 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // asInterface yields null for a null binder, so the RemoteSource that reaches
                // execute may be null.
                RemoteSource _arg1 = com.baidu.ultranet.bridge.RemoteSource.RemoteSourceStub
                        .asInterface(data.readStrongBinder());
                RemoteCallback _arg2 = null;
                // RemoteCallbackStub has no asInterface, so the same lookup is done inline. An
                // in-process callback is used directly, any other binder is wrapped in a
                // RemoteCallbackProxy, and a null binder leaves the callback null.
                IBinder callbackBinder = data.readStrongBinder();
                if (callbackBinder != null) {
                    IInterface iin = callbackBinder
                            .queryLocalInterface("com.baidu.ultranet.bridge.IRemoteCallback");
                    _arg2 = iin != null && iin instanceof RemoteCallback ? (RemoteCallback) iin
                            : new com.baidu.ultranet.bridge.RemoteCallback.RemoteCallbackStub.RemoteCallbackProxy(
                                    callbackBinder);
                }
                // writeNoException is written only after execute returns, so the proxy's transact
                // blocks for the whole execute call.
                execute(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
                long requestId = data.readLong();
                setTimeout(requestId);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
                cancel();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
                close();
                reply.writeNoException();
                return true;

            // Unknown codes go to Binder, which handles the standard system transactions and
            // returns false for the rest.
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        public UltraNetBridgeStub() {
            attachInterface(this, "com.baidu.ultranet.bridge.IUltraNetBridge");
        }

        /**
         * A null binder yields null. A binder owned by this process returns its stub directly, so
         * calls skip parceling; any other binder is wrapped in a new UltraNetBridgeProxy.
         */
        public static UltraNetBridge asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder
                    .queryLocalInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
            if (iin != null && iin instanceof UltraNetBridge) {
                return (UltraNetBridge) iin;
            }
            return new UltraNetBridgeProxy(binder);
        }
    }

}
