/*
 * Binder contract for controlling a service in another process through start, stop, setInterval
 * and connect. connect passes a parameter Bundle, a RemoteSource and a RemoteCallback. Proxy
 * marshals each call into a Parcel and blocks in transact until the reply arrives. Stub's
 * onTransact unmarshals by transaction code and invokes the subclass's implementation. Both
 * processes must agree on the descriptor, the codes and the argument order.
 */
package com.baidu.ultranet.b;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 智能网络优化服务的跨进程调用接口
 */
public interface UltraNetBridge extends IInterface {

  /**
   * 启动网络优化服务
   *
   * @throws RemoteException
   */
  void start() throws RemoteException;

  /**
   * 执行连接操作
   *
   * @param connectParams 链接参数
   * @param remoteSource  执行源
   * @param cb            执行状态回调
   * @throws RemoteException
   */
  void connect(Bundle connectParams, RemoteSource remoteSource, RemoteCallback cb)
      throws RemoteException;

  /**
   * 设置定时任务轮询间隔
   *
   * @param intervalTime 时间间隔
   * @throws RemoteException
   */
  void setInterval(long intervalTime) throws RemoteException;

  /**
   * 停止网络优化服务
   *
   * @throws RemoteException
   */
  void stop() throws RemoteException;

  abstract static class Stub extends Binder implements UltraNetBridge {

    public Stub() {
      attachInterface(this, "com.baidu.ultranet.bridge.IUltraNetBridge");
    }

    /**
     * Gives callers in the same process the Stub itself, so calls run directly without parceling,
     * and wraps any other binder in a Proxy; null stays null.
     */
    public static UltraNetBridge asInterface(IBinder remote) {
      if (remote == null) {
        return null;
      }
      IInterface iface = remote.queryLocalInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
      if (iface != null && iface instanceof UltraNetBridge) {
        return (UltraNetBridge) iface;
      } else {
        return new UltraNetBridge.Stub.Proxy(remote);
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_connect: {
          // Throws SecurityException when the parcel's interface token differs from this
          // descriptor, rejecting calls meant for another interface.
          data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
          final Bundle pro$;
          // Flag int 1 means a Bundle follows; 0 means the caller passed null.
          if (0 != data.readInt()) {
            pro$ = Bundle.CREATOR.createFromParcel(data);
          } else {
            pro$ = null;
          }
          final RemoteSource src$ =
              RemoteSource.Stub.asInterface(data.readStrongBinder());
          RemoteCallback cb$ = null;
          // The callback binder is resolved inline the same way asInterface resolves binders: the
          // local RemoteCallback when it is in this process, otherwise a Proxy; a null binder
          // stays null.
          final IBinder cbBinder = data.readStrongBinder();
          if (cbBinder != null) {
            IInterface iface = cbBinder.queryLocalInterface("com.baidu.ultranet.bridge.IRemoteCallback");
            cb$ = iface != null && iface instanceof RemoteCallback ? (RemoteCallback) iface
                : new RemoteCallback.Stub.Proxy(cbBinder);
          }
          connect(pro$, src$, cb$);
          // Writes the no-exception header that the Proxy's readException reads first.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setInterval: {
          data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
          final long pro$ = data.readLong();
          setInterval(pro$);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_start: {
          data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
          start();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_stop: {
          data.enforceInterface("com.baidu.ultranet.bridge.IUltraNetBridge");
          stop();
          reply.writeNoException();
          return true;
        }
        // Answers the framework's descriptor query with the same string that attachInterface
        // registered.
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.baidu.ultranet.bridge.IUltraNetBridge");
          return true;
        }
        // Unknown codes fall to Binder's defaults, which handle system transactions and return
        // false for the rest.
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    /**
     * Client side: each method is a synchronous transact on the remote binder, using Parcels taken
     * from a pool and recycled in finally even if transact throws.
     */
    public static final class Proxy implements UltraNetBridge {

      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }

      @Override
      public final void connect(Bundle pro$, RemoteSource src$, RemoteCallback cb$)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
          // Writes the Bundle behind the 1/0 presence flag that the Stub reads.
          if (pro$ != null) {
            data.writeInt(1);
            pro$.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // Null sources and callbacks are sent as null binders, which the Stub turns back into
          // null.
          data.writeStrongBinder(src$ != null ? src$.asBinder() : null);
          data.writeStrongBinder(cb$ != null ? cb$.asBinder() : null);
          remote.transact(TRANSACTION_connect, data, reply, 0);
          // Rethrows locally any exception the service reported through the reply.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void setInterval(long pro$) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
          data.writeLong(pro$);
          remote.transact(TRANSACTION_setInterval, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void start() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
          remote.transact(TRANSACTION_start, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.baidu.ultranet.bridge.IUltraNetBridge");
          remote.transact(TRANSACTION_stop, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  /**
   * Codes start at FIRST_CALL_TRANSACTION and run connect, setInterval, start, stop rather than in
   * declaration order; a peer that numbers them differently runs the wrong method.
   */
  static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 0x00;

  static final int TRANSACTION_setInterval = IBinder.FIRST_CALL_TRANSACTION + 0x01;
  static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 0x02;
  static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 0x03;
}
