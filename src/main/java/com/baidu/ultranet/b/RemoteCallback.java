/*
 * Binder contract with one call, deliver, which passes a Bundle and a RemoteSource to another
 * process. Proxy writes the arguments into a Parcel and transacts synchronously. Stub's onTransact
 * reads them back in the same order and invokes its own deliver.
 */
package com.baidu.ultranet.b;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {

  void deliver(Bundle bundle, RemoteSource remoteSource) throws RemoteException;

  /**
   * Extend this in the receiving process; attachInterface registers the descriptor, so
   * queryLocalInterface on this binder yields the object itself.
   */
  abstract static class Stub extends Binder implements RemoteCallback {

    public Stub() {
      attachInterface(this, "com.baidu.ultranet.bridge.IRemoteCallback");
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_deliver: {
          data.enforceInterface("com.baidu.ultranet.bridge.IRemoteCallback");
          final Bundle pro$;
          // A leading int of 1 or 0 tells whether a Bundle follows, matching the Proxy's null
          // check.
          if (0 != data.readInt()) {
            pro$ = Bundle.CREATOR.createFromParcel(data);
          } else {
            pro$ = null;
          }
          // In the same process this yields the local RemoteSource object; otherwise it yields a
          // Proxy around the remote binder.
          final RemoteSource remoteSource$ =
              com.baidu.ultranet.b.RemoteSource.Stub.asInterface(data.readStrongBinder());
          deliver(pro$, remoteSource$);
          // Writes the no-exception header that the Proxy's readException expects.
          reply.writeNoException();
          return true;
        }
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.baidu.ultranet.bridge.IRemoteCallback");
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flag);
        }
      }
    }

    public static final class Proxy implements RemoteCallback {

      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }

      @Override
      public final void deliver(Bundle pro$, RemoteSource remoteSource$)
          throws RemoteException {
        // Parcels come from a pool and are returned in finally, even when transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.baidu.ultranet.bridge.IRemoteCallback");
          if (pro$ != null) {
            data.writeInt(1);
            pro$.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          data.writeStrongBinder(remoteSource$ != null ? remoteSource$.asBinder() : null);
          remote.transact(TRANSACTION_deliver, data, reply, 0);
          // Rethrows on this side any exception that the remote deliver reported through the
          // reply.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  static final int TRANSACTION_deliver = IBinder.FIRST_CALL_TRANSACTION + 0x00;
}
