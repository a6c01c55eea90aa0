/*
 * Other side of the action bridge. After bind stores the factory, its own IActionCallback stub is
 * registered with the remote IActionBody so that side can call back, and onRebind registers it
 * again. callRemote and callRemoteWithToken send this process's name along with each request
 * through RemoteMethodCall. Calls arriving on the stub are served by ActionServices registered
 * locally. bind must run before any remote call, because actionBodyFactory stays null until then.
 */
package com.baidu.hybrid.servicebridge.action;

import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.baidu.hybrid.IActionBody;
import com.baidu.hybrid.IActionCallback;
import com.baidu.hybrid.servicebridge.MinorService;
import com.baidu.hybrid.servicebridge.RemoteServiceFactory;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.policy.RemoteMethodCall;
import com.baidu.hybrid.servicebridge.util.CallException;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;

final class MinorActionServiceManager implements MinorService<IActionBody> {

    public static final String TAG = "MinorActionServiceManager";
    /**
     * Maps a service name to the getter for the ActionService this process serves under that name.
     */
    private final Map<String, ActionServiceGetter> actionMap = new HashMap<>();
    /**
     * Set by bind and read by every remote call and by onRebind.
     */
    private RemoteServiceFactory<IActionBody> actionBodyFactory;

    /**
     * Stub registered with the remote IActionBody. It lets that side invoke services here and
     * learn this process's name.
     */
    private IActionCallback.Stub callback = new IActionCallback.Stub() {

        @Override
        public byte[] call(String serviceName, int action, byte[] data) throws RemoteException {
            return callLocal(serviceName, action, data);
        }

        @Override
        public byte[] callWithToken(String serviceName, String token, int action, byte[] data) throws RemoteException {
            return callLocalWithToken(serviceName, token, action, data);
        }

        @Override
        public String getProcessName() throws RemoteException {
            return ServiceBridge.getInstance().getProcessName();
        }
    };

    public MinorActionServiceManager() {
    }

    /**
     * Uses the token-free ActionService.call. Returns null when no service is registered under
     * serviceName.
     */
    private byte[] callLocal(String serviceName, int action, byte[] data) {
        if (Log.isLoggable(3)) {
            Log.d(TAG, "callLocal ServiceName:" + serviceName + ", action:" + action);
        }
        ActionService actionService = getActionService(serviceName);
        if (actionService == null) {
            Log.e(TAG, "Not found action when callLocal service " + serviceName + " action " + action);
        } else {
            return actionService.call(action, data);
        }
        return null;
    }

    /**
     * Passes the token through unchanged to the local service.
     */
    private byte[] callLocalWithToken(String serviceName, String token, int action, byte[] data) {
        if (Log.isLoggable(3)) {
            Log.d(TAG, "callLocalWithToken ServiceName:" + serviceName + ", token:" + token + ", action:" + action);
        }
        ActionService actionService = getActionService(serviceName);
        if (actionService == null) {
            Log.e(TAG, "Not found action when callLocalWithToken service " + serviceName + " action " + action);
        } else {
            return actionService.callWithToken(token, action, data);
        }
        return null;
    }

    @Override
    public void bind(RemoteServiceFactory<IActionBody> binder) {
        actionBodyFactory = binder;
        RemoteMethodCall.call(new RemoteMethodCall.MethodCallable() {
            @Override
            public void call() throws Exception {
                IActionBody service = actionBodyFactory.getRemoteService();
                if (service == null) {
                    throw new CallException("Get Service Binder null!");
                }
                service.resiterCallback(callback);
            }
        });
    }

    /**
     * Sends this process's name with the request so the receiving side knows the caller. Yields
     * null when the factory gives no service, and logs the elapsed time at debug level.
     */
    public byte[] callRemote(final String serviceName, final int action, final byte[] data) {
        long startTime = SystemClock.elapsedRealtime();
        byte[] result = RemoteMethodCall.call(new RemoteMethodCall.MethodCallableNullable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                IActionBody service = actionBodyFactory.getRemoteService();
                if (service == null) {
                    return null;
                }
                return service.call(getProcessName(), serviceName, action, data);
            }
        });
        if (Log.isLoggable(3)) {
            Log.d("Performance", "Request ServiceName:" + serviceName + ",ActionCode:" + action + ",isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ",Cost:" + (SystemClock.elapsedRealtime() - startTime));
        }
        return result;
    }

    /**
     * The token is sent separately from this process's name, not merged here.
     */
    public byte[] callRemoteWithToken(final String serviceName, final String token, final int action, final byte[] data) {
        long startTime = SystemClock.elapsedRealtime();
        byte[] result = RemoteMethodCall.call(new RemoteMethodCall.MethodCallableNullable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                IActionBody service = actionBodyFactory.getRemoteService();
                if (service == null) {
                    return null;
                }
                return service.callWithToken(getProcessName(), serviceName, token, action, data);
            }
        });
        if (Log.isLoggable(3)) {
            Log.d("Performance", "Request ServiceName:" + serviceName + ",Token:" + token + ",ActionCode:" + action + ",isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ",Cost:" + (SystemClock.elapsedRealtime() - startTime));
        }
        return result;
    }

    /**
     * Returns null when no getter is registered; otherwise the getter decides.
     */
    public ActionService getActionService(String serviceName) {
        ActionServiceGetter actionServiceGetter = actionMap.get(serviceName);
        if (actionServiceGetter == null) {
            return null;
        }
        return actionServiceGetter.get(serviceName);
    }

    public String getProcessName() {
        return ServiceBridge.getInstance().getProcessName();
    }

    @Override
    public Class<IActionBody> getRemoteServiceClass() {
        return IActionBody.class;
    }

    /**
     * Returns whatever the local ActionService exposes through getBindService, or null when no
     * service is registered.
     */
    public Object getService(String serviceName) {
        ActionService actionService = getActionService(serviceName);
        if (actionService == null) {
            return null;
        }
        return actionService.getBindService();
    }

    /**
     * Repeats the registration done in bind, using the factory stored there, so it depends on bind
     * having run.
     */
    @Override
    public void onRebind() {
        RemoteMethodCall.call(new RemoteMethodCall.MethodCallable() {
            @Override
            public void call() throws Exception {
                IActionBody service = actionBodyFactory.getRemoteService();
                if (service == null) {
                    throw new CallException("Get Service Binder null!");
                }
                service.resiterCallback(callback);
            }
        });
    }

    /**
     * Replaces any getter already registered under the same name.
     */
    public void registerService(String serviceName, ActionServiceGetter action) {
        actionMap.put(serviceName, action);
    }

    public void unregisterService(String serviceName) {
        actionMap.remove(serviceName);
    }

}
