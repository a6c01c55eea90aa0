/*
 * Runs in a process other than the data hub and mirrors the hub's hookers through the remote
 * IAsyncDataProvider obtained from the factory passed to bind. bind and onRebind register the
 * local IAsyncDataReceiver stub with the provider, and the provider pushes changes made elsewhere
 * into local hookers through that stub. Local fires are forwarded to the provider together with
 * this process's name, so the hub does not echo them back here. Value reads always go to the
 * provider, and registering a hooker seeds it with a value read that way.
 */
package com.baidu.hybrid.servicebridge.data;

import android.os.RemoteException;

import com.baidu.hybrid.IAsyncDataProvider;
import com.baidu.hybrid.IAsyncDataReceiver;
import com.baidu.hybrid.servicebridge.MinorService;
import com.baidu.hybrid.servicebridge.RemoteServiceFactory;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.policy.RemoteMethodCall;
import com.baidu.hybrid.servicebridge.policy.RemoteMethodCall.MethodCallable;
import com.baidu.hybrid.servicebridge.policy.RemoteMethodCall.MethodCallableNullable;
import com.baidu.hybrid.servicebridge.util.CallException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MinorDataHookerService implements MinorService<IAsyncDataProvider>, IDataHookerService {

    public static final String TAG = "MinorDataHooker";

    /**
     * Set only in bind, and every remote call dereferences it, so bind must run before any fire,
     * read, rebind or hooker registration.
     */
    private RemoteServiceFactory<IAsyncDataProvider> remoteServiceFactory;

    private final Map<String, AsyncDataHooker> asyncDataHookerMap;

    private final AsyncDataHookerInterceptorSet interceptorSet = new AsyncDataHookerInterceptorSet();

    public MinorDataHookerService() {
        asyncDataHookerMap = new ConcurrentHashMap<String, AsyncDataHooker>();
    }

    /**
     * Automatic return data hook or explicit return data hook.
     */
    private AsyncDataHooker getAsyncDataHooker(String tag) {
        // Same lookup order as the hub uses, except that this side passes false to the
        // interceptors where the hub passes true.
        final AsyncDataHooker interI = interceptorSet.interceptor(tag, false);
        if (interI != null) {
            return interI;
        }

        final AsyncDataHooker hooker = asyncDataHookerMap.get(tag);
        if (hooker != null) {
            return hooker;
        }

        final AsyncDataHooker fI = interceptorSet.onGetAsyncDataHookerFailed(tag, false);
        if (fI != null) {
            return fI;
        }

        return AsyncDataHooker.EMPTY;
    }

    /**
     * Callback handed to the hub. It reports this process's name, which the hub compares to skip
     * the originating process, and it applies pushed changes to local hookers.
     */
    private IAsyncDataReceiver.Stub receiver = new IAsyncDataReceiver.Stub() {

        @Override
        public String getProcessName() throws RemoteException {
            return MinorDataHookerService.this.getProcessName();
        }

        @Override
        public void setProprtyValue(String tag, String property, byte[] newValue) throws RemoteException {
            notifyValueChanged(tag, property, newValue);
        }

        @Override
        public void setValue(String tag, byte[] newValue) throws RemoteException {
            notifyValueChanged(tag, newValue);
        }

    };

    private String getProcessName() {
        return ServiceBridge.getInstance().getProcessName();
    }

    private void notifyValueChanged(String tag, String property, byte[] newValue) {
        // A pushed change lands on whatever the lookup yields. That includes an interceptor's
        // hooker, or EMPTY when the tag is unknown here.
        final AsyncDataHooker hooker = getAsyncDataHooker(tag);
        if (hooker != null) {
            hooker.setNewProperty(property, newValue);
        }
    }

    private void notifyValueChanged(String tag, byte[] newValue) {
        final AsyncDataHooker hooker = getAsyncDataHooker(tag);
        if (hooker != null) {
            hooker.setNewValue(newValue);
        }
    }

    @Override
    public void firePropertyChange(String tag, String property, final byte[] newValue) {
        final AsyncDataHooker hooker = getAsyncDataHooker(tag);
        // With a real local hooker, the change is sent under that hooker's tag. Otherwise,
        // including when the lookup fell back to EMPTY, it is sent under the given tag. Either way
        // only the hub is called, and no local hooker is updated here.
        if (hooker != null && hooker != AsyncDataHooker.EMPTY) {
            firePropertyChanged(hooker, property, newValue);
        } else {
            RemoteMethodCall.call(new MethodCallable() {

                @Override
                public void call() throws Exception {
                    final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                    if (provider == null) {
                        // Throws CallException rather than calling a method on a null provider.
                        throw new CallException("Get Service Binder NULL!");
                    } else {
                        provider.setPropertyChang(getProcessName(), tag, property, newValue);
                    }
                }
            });
        }
    }

    @Override
    public void firePropertyChange(String tag, final byte[] newValue) {
        final AsyncDataHooker hooker = getAsyncDataHooker(tag);
        // The local path is taken only when the hooker's current value is the very same array
        // instance as newValue, in which case those same bytes are sent. Any other array, even one
        // with equal contents, is sent directly under the given tag.
        if (hooker != null && hooker != AsyncDataHooker.EMPTY && hooker.getValue() == newValue) {
            firePropertyChanged(hooker);
        } else {
            RemoteMethodCall.call(new MethodCallable() {

                @Override
                public void call() throws Exception {
                    final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                    if (provider == null) {
                        throw new CallException("Get Service Binder NULL!");
                    } else {
                        provider.setPropertyChange(getProcessName(), tag, newValue);
                    }
                }
            });
        }
    }

    public void firePropertyChanged(final AsyncDataHooker dataHooker, final String property, final byte[] newValue) {
        RemoteMethodCall.call(new MethodCallable() {

            @Override
            public void call() throws Exception {
                final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                if (provider == null) {
                    throw new CallException("Get Service Binder NULL!");
                } else {
                    provider.setPropertyChang(getProcessName(), dataHooker.getTag(), property, newValue);
                }
            }
        });
    }

    public void firePropertyChanged(final AsyncDataHooker dataHooker) {
        RemoteMethodCall.call(new MethodCallable() {

            @Override
            public void call() throws Exception {
                final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                if (provider == null) {
                    throw new CallException("Get Service Binder NULL!");
                } else {
                    // Sends the hooker's value as read when the call runs, not when it was queued.
                    provider.setPropertyChange(getProcessName(), dataHooker.getTag(), dataHooker.getValue());
                }
            }
        });
    }

    @Override
    public void registerDataHooker(AsyncDataHooker hooker) {
        asyncDataHookerMap.put(hooker.getTag(), hooker);
        // Seeds the new hooker with the hub's current value through a blocking remote read.
        hooker.setNewValue(getValue(hooker.getTag()));
    }

    @Override
    public void unregisterDataHooker(AsyncDataHooker hooker) {
        asyncDataHookerMap.remove(hooker.getTag());
    }

    @Override
    public void bind(final RemoteServiceFactory<IAsyncDataProvider> remoteServiceFactory) {
        this.remoteServiceFactory = remoteServiceFactory;

        RemoteMethodCall.call(new MethodCallable() {

            @Override
            public void call() throws Exception {
                final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                if (provider == null) {
                    throw new CallException("Get Service Binder NULL!");
                } else {
                    // Registers the receiver so the hub starts pushing changes to this process.
                    provider.addAsyncDataReceiver(receiver);
                }
            }
        });
    }

    @Override
    public void onRebind() {
        // Registers the same receiver again with whatever provider the factory returns now.
        RemoteMethodCall.call(new MethodCallable() {

            @Override
            public void call() throws Exception {
                final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                if (provider == null) {
                    throw new CallException("Get Service Binder NULL!");
                } else {
                    provider.addAsyncDataReceiver(receiver);
                }
            }
        });
    }

    @Override
    public Class<IAsyncDataProvider> getRemoteServiceClass() {
        return IAsyncDataProvider.class;
    }

    @Override
    public byte[] getValue(final String tag) {
        // Reads always ask the hub, and local hookers are not consulted.
        return RemoteMethodCall.call(new MethodCallableNullable<byte[]>() {

            @Override
            public byte[] call() throws Exception {
                final IAsyncDataProvider provider = remoteServiceFactory.getRemoteService();
                if (provider == null) {
                    throw new CallException("Get Service Binder NULL!");
                } else {
                    return provider.getValue(tag);
                }
            }
        });
    }

    @Override
    public boolean hasRemoteDataReceiver() {
        return true;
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
