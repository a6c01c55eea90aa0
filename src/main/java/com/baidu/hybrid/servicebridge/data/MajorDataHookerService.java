/*
 * Runs in the process that hosts the shared data and acts as the hub for cross-process data
 * hookers. Hookers in this process are kept by tag, and other processes reach the hub through the
 * IAsyncDataProvider binder returned by asBinder, where they register IAsyncDataReceiver
 * callbacks. A change is applied to the local hooker only when it arrives from another process.
 * Whether fired locally or pushed in remotely, it is then broadcast to each registered receiver
 * except the one in the originating process. A receiver that fails a call, or whose binder dies,
 * is dropped from both the callback list and the process-name cache.
 */
package com.baidu.hybrid.servicebridge.data;

import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.baidu.hybrid.IAsyncDataProvider;
import com.baidu.hybrid.IAsyncDataReceiver;
import com.baidu.hybrid.servicebridge.MajorService;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.tuan.core.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MajorDataHookerService implements MajorService<IAsyncDataProvider.Stub>, IDataHookerService {

    public static final String TAG = "MajorDataHooker";

    /**
     * Remote receivers. RemoteCallbackList keys them by binder, and reads must sit between
     * beginBroadcast and finishBroadcast.
     */
    private final RemoteCallbackList<IAsyncDataReceiver> callbackList;

    /**
     * Caches each receiver's process name so a broadcast need not ask the remote process every
     * time. It is kept in step with callbackList on add, on remove and on binder death.
     */
    private final Map<IAsyncDataReceiver, String> callbackName;

    /**
     * Hookers registered in this process, one per tag. Registering a second hooker under the same
     * tag replaces the first.
     */
    private final Map<String, AsyncDataHooker> asyncDataHookerMap;

    private final AsyncDataHookerInterceptorSet interceptorSet = new AsyncDataHookerInterceptorSet();

    public MajorDataHookerService() {
        callbackList = new RemoteCallbackList<IAsyncDataReceiver>();
        callbackName = new ConcurrentHashMap<IAsyncDataReceiver, String>();
        asyncDataHookerMap = new ConcurrentHashMap<String, AsyncDataHooker>();
    }

    /**
     * Automatic return data hook or explicit return data hook
     */
    private AsyncDataHooker getAsyncDataHooker(String tag) {
        // Lookup order is an interceptor that claims the tag, then the registered hooker, then the
        // failure interceptor, and finally the shared EMPTY hooker. For example, an unregistered
        // tag that no interceptor answers resolves to EMPTY.
        final AsyncDataHooker interI = interceptorSet.interceptor(tag, true);
        if (interI != null) {
            return interI;
        }

        final AsyncDataHooker inter = asyncDataHookerMap.get(tag);
        if (inter != null) {
            return inter;
        }

        final AsyncDataHooker fI = interceptorSet.onGetAsyncDataHookerFailed(tag, true);
        if (fI != null) {
            return fI;
        }

        return AsyncDataHooker.EMPTY;
    }

    /**
     * Binder facade handed to remote processes. Each call forwards to the matching method of the
     * enclosing service.
     */
    private IAsyncDataProvider.Stub stub = new IAsyncDataProvider.Stub() {

        @Override
        public void setPropertyChang(String originalProcessName, String tag, String property, byte[] newValue)
                throws RemoteException {
            MajorDataHookerService.this.setPropertyChange(originalProcessName, tag, property, newValue);
        }

        @Override
        public void setPropertyChange(String originalProcessName, String tag, byte[] newValue) throws RemoteException {
            MajorDataHookerService.this.setPropertyChange(originalProcessName, tag, newValue);
        }

        @Override
        public byte[] getValue(String tag) throws RemoteException {
            return MajorDataHookerService.this.getValue(tag);
        }

        @Override
        public void addAsyncDataReceiver(IAsyncDataReceiver obj) throws RemoteException {
            MajorDataHookerService.this.addAsyncDataReceiver(obj);
        }

        @Override
        public void removeAsyncDataReceiver(IAsyncDataReceiver obj) throws RemoteException {
            MajorDataHookerService.this.removeAsyncDataReceiver(obj);
        }

    };

    private List<IAsyncDataReceiver> getCallbackList() {
        final List<IAsyncDataReceiver> result = new ArrayList<IAsyncDataReceiver>();
        // RemoteCallbackList allows one broadcast at a time and throws if beginBroadcast is
        // nested, so the lock serialises snapshots. Copying into a plain list lets callers make
        // slow binder calls after finishBroadcast has run.
        synchronized (this) {
            final int N = callbackList.beginBroadcast();
            for (int i = 0; i < N; i++) {
                result.add(callbackList.getBroadcastItem(i));
            }
            callbackList.finishBroadcast();
        }
        return result;
    }

    private String getProcessName(IAsyncDataReceiver obj) throws RemoteException {
        if (obj == null)
            return null;

        // The remote process is asked only on a cache miss. A null reply is not cached, so the
        // process is asked again on the next lookup.
        String name = callbackName.get(obj);
        if (name == null) {
            name = obj.getProcessName();
            if (name != null) {
                callbackName.put(obj, name);
            }
        }
        return name;
    }

    public void addAsyncDataReceiver(final IAsyncDataReceiver obj) {
        // A missing or dead binder is rejected before anything is stored or linked.
        if (obj.asBinder() == null || !obj.asBinder().isBinderAlive()) {
            Log.e(TAG, "addAsyncDataReceiver a death binder!");
            return;
        }

        try {
            // Linking to death first means a receiver whose process later dies is removed from
            // both collections. If linkToDeath throws because the binder has just died, nothing is
            // registered.
            obj.asBinder().linkToDeath(new IBinder.DeathRecipient() {

                @Override
                public void binderDied() {
                    callbackList.unregister(obj);
                    callbackName.remove(obj);
                }
            }, 0);
            callbackName.put(obj, obj.getProcessName());
            callbackList.register(obj);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.e(TAG, "addAsyncDataReceiver Failed! " + e.getMessage());
        }

    }

    public void removeAsyncDataReceiver(IAsyncDataReceiver obj) {
        callbackList.unregister(obj);
        callbackName.remove(obj);
        Log.i(TAG, "removeAsyncDataReceiver ");
    }

    @Override
    public void connect(String tag) {
        Log.i(TAG, "connect " + tag);
    }

    @Override
    public int getConnectionCount() {
        return 1;
    }

    private void setPropertyChange(String originalProcessName, String tag, String property, byte[] newValue) {
        Log.d(TAG, "setPropertyChange originalProcessName " + originalProcessName + ", tag " + tag + ", property "
                + property);

        // Only a change that came from another process is applied to this process's hooker. A
        // change fired here skips that step and goes straight to the broadcast.
        if (!originalProcessName.equals(ServiceBridge.getInstance().getProcessName())) {
            final AsyncDataHooker hooker = getAsyncDataHooker(tag);
            if (hooker != null) {
                hooker.setNewProperty(property, newValue);
            }
        }

        final List<IAsyncDataReceiver> removeList = new ArrayList<IAsyncDataReceiver>();

        // notify other process
        final List<IAsyncDataReceiver> list = getCallbackList();
        // Iterates a snapshot, so receivers added or removed meanwhile do not affect this pass.
        // The receiver whose process name matches the origin is skipped, so that process is not
        // told about its own change.
        for (int i = 0; i < list.size(); i++) {
            final IAsyncDataReceiver item = list.get(i);
            try {
                if (getProcessName(item).equals(originalProcessName)) {
                    Log.i(TAG, "do not notify the same process!");
                } else {
                    item.setProprtyValue(tag, property, newValue);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "Invoke IAsyncDataReceiver Failed! " + e.getMessage());
                // Failed receivers are removed only after the loop finishes, so the snapshot stays
                // unchanged while it is being iterated.
                removeList.add(item);
            }
        }

        for (IAsyncDataReceiver remove : removeList) {
            removeAsyncDataReceiver(remove);
        }
    }

    private void setPropertyChange(String originalProcessName, String tag, byte[] newValue) {
        Log.d(TAG, "setPropertyChange originalProcessName " + originalProcessName + ", tag " + tag);

        // Same flow as the property variant, except that the hooker's whole value is replaced and
        // receivers get setValue.
        if (!originalProcessName.equals(ServiceBridge.getInstance().getProcessName())) {
            final AsyncDataHooker hooker = getAsyncDataHooker(tag);
            if (hooker != null) {
                hooker.setNewValue(newValue);
            }
        }

        final List<IAsyncDataReceiver> removeList = new ArrayList<IAsyncDataReceiver>();

        // notify other process
        final List<IAsyncDataReceiver> list = getCallbackList();
        for (int i = 0; i < list.size(); i++) {
            final IAsyncDataReceiver item = list.get(i);
            try {
                if (getProcessName(item).equals(originalProcessName)) {
                    Log.i(TAG, "do not notify the same process!");
                } else {
                    item.setValue(tag, newValue);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "Invoke IAsyncDataReceiver Failed! " + e.getMessage());
                removeList.add(item);
            }
        }

        for (IAsyncDataReceiver remove : removeList) {
            removeAsyncDataReceiver(remove);
        }
    }

    @Override
    public void firePropertyChange(String tag, String property, byte[] newValue) {
        // A local fire passes this process's name as the origin, so the local hooker is left
        // untouched and each remote receiver is notified.
        setPropertyChange(ServiceBridge.getInstance().getProcessName(), tag, property, newValue);
    }

    @Override
    public void firePropertyChange(String tag, byte[] newValue) {
        setPropertyChange(ServiceBridge.getInstance().getProcessName(), tag, newValue);
    }

    @Override
    public void registerDataHooker(AsyncDataHooker hooker) {
        asyncDataHookerMap.put(hooker.getTag(), hooker);
    }

    @Override
    public void unregisterDataHooker(AsyncDataHooker hooker) {
        // Removes whatever hooker currently holds this tag, which need not be this instance.
        asyncDataHookerMap.remove(hooker.getTag());
    }

    @Override
    public IAsyncDataProvider.Stub asBinder() {
        return stub;
    }

    @Override
    public byte[] getValue(String tag) {
        final AsyncDataHooker hooker = getAsyncDataHooker(tag);
        if (hooker == null) {
            Log.w(TAG, "getValue's hook is NULL!");
            return null;
        }
        return hooker.getValue();
    }

    @Override
    public boolean hasRemoteDataReceiver() {
        // getRegisteredCallbackCount exists only from API 17. Older devices fall back to the size
        // of the name cache, which add, remove and binder death keep in step with the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (callbackList.getRegisteredCallbackCount() <= 0 ? false : true);
        } else {
            return (callbackName.size() <= 0 ? false : true);
        }
    }

    @Override
    public void addAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor) {
        interceptorSet.addAsyncDataHookerInterceptor(interceptor);
    }

    @Override
    public void removeAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor) {
        interceptorSet.removeAsyncDataHookerInterceptor(interceptor);
    }

}
