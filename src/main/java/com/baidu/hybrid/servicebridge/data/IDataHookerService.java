/*
 * Lists the operations that DataBridge delegates to the object it finds under its tag, after
 * casting that object to this type; the interface is package-private, so only classes in this
 * package can use it.
 */
package com.baidu.hybrid.servicebridge.data;

interface IDataHookerService {

    public void firePropertyChange(String tag, byte[] newValue);

    public boolean hasRemoteDataReceiver();

    public void firePropertyChange(String tag, String property, byte[] newValue);

    public void registerDataHooker(AsyncDataHooker dataHooker);

    public void unregisterDataHooker(AsyncDataHooker dataHooker);

    public byte[] getValue(String tag);

    public void addAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor);

    public void removeAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor);
}
