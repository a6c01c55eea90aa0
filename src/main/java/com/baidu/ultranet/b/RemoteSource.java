/*
 * Binder contract for a remote read: the caller passes only a buffer length, offset and count, and
 * gets back a Bundle plus the bytes the other side filled in. Proxy sends the length, and Stub
 * allocates a fresh array of that length and calls read. Stub then returns the result Bundle
 * followed by the array, which Proxy copies into the caller's buffer.
 */
package com.baidu.ultranet.b;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 远程调用执行源操作
 */
public interface RemoteSource extends IInterface {

  /**
   * 执行读取操作
   *
   * @param buff   缓冲区
   * @param startPos 偏移量
   * @param length 空间长度
   * @return 读取结果
   * @throws RemoteException
   */
  Bundle read(byte[] buff, int startPos, int length) throws RemoteException;

  abstract class Stub extends Binder implements RemoteSource {

    public Stub() {
      attachInterface(this, "com.baidu.ultranet.bridge.IRemoteSource");
    }

    /**
     * Returns null for a null binder, the Stub itself when it lives in this process so calls skip
     * parceling, and otherwise a Proxy.
     */
    public static RemoteSource asInterface(IBinder remote) {
      if (remote == null) {
        return null;
      }
      IInterface iface = remote.queryLocalInterface("com.baidu.ultranet.bridge.IRemoteSource");
      if (iface != null && iface instanceof RemoteSource) {
        return (RemoteSource) iface;
      } else {
        return new RemoteSource.Stub.Proxy(remote);
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_read: {
          data.enforceInterface("com.baidu.ultranet.bridge.IRemoteSource");
          // Only the length arrives, never the caller's contents, so read sees a zero-filled
          // array; −1 means the caller passed null.
          final int buffLen = data.readInt();
          final byte[] bytes;
          if (buffLen < 0) {
            bytes = null;
          } else {
            bytes = new byte[buffLen];
          }
          final int startPos = data.readInt();
          final int length = data.readInt();
          final Bundle _result = read(bytes, startPos, length);
          reply.writeNoException();
          // The reply order (exception header, flag, Bundle, then bytes) must match the reads in
          // Proxy.read.
          if (_result != null) {
            reply.writeInt(1);
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          reply.writeByteArray(bytes);
          return true;
        }
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.baidu.ultranet.bridge.IRemoteSource");
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flag);
        }
      }
    }

    public static final class Proxy implements RemoteSource {

      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final Bundle read(byte[] buff, int startPos, int length) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle result;
        try {
          data.writeInterfaceToken("com.baidu.ultranet.bridge.IRemoteSource");
          // −1 encodes a null buffer, so the Stub can hand read a null array.
          if (buff == null) {
            data.writeInt(-1);
          } else {
            data.writeInt(buff.length);
          }
          data.writeInt(startPos);
          data.writeInt(length);
          remote.transact(TRANSACTION_read, data, reply, 0);
          reply.readException();
          if (0 != reply.readInt()) {
            result = Bundle.CREATOR.createFromParcel(reply);
          } else {
            result = null;
          }
          // Copies the returned bytes into buff in place; Parcel.readByteArray expects the
          // incoming length to equal buff.length.
          reply.readByteArray(buff);
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }
    }
  }

  /**
   * Stub and Proxy must use the same code; INTERFACE_TRANSACTION and other codes go to Binder's
   * defaults.
   */
  static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 0x00;
}
