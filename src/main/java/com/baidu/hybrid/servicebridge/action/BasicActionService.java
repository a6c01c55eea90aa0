/*
 * Base class for action services that hold a bound object and a name. Local calls go to the
 * subclass's callWithToken with a null token. Remote calls go through the ActionServiceBridge
 * singleton using this service's name. The async variants run those same bridge calls on
 * ThreadPool and discard the result.
 */
package com.baidu.hybrid.servicebridge.action;

import com.baidu.hybrid.utils.ThreadPool;

public abstract class BasicActionService implements ActionService {
    private final Object bindService;
    private final String serviceName;

    public BasicActionService(Object bindService, String serviceName) {
        this.bindService = bindService;
        this.serviceName = serviceName;
    }

    @Override
    public abstract byte[] callWithToken(String token, int action, byte[] data);

    @Override
    public byte[] call(int action, byte[] data) {
        // A tokenless call reaches callWithToken with token null, so subclasses must accept null.
        return callWithToken(null, action, data);
    }

    public byte[] callRemote(int action, byte[] data) {
        return ActionServiceBridge.getInstance().callRemote(this, action, data);
    }

    public byte[] callRemote(int action, byte[] data, CallbackFilter filter) {
        return ActionServiceBridge.getInstance().callRemote(this, action, data, filter);
    }

    /**
     * A null array sends null, and one element is sent unwrapped. Anything else, including zero
     * elements, is copied into a new Object[] and sent as a single value: callRemoteW(3, a, b)
     * sends Object[]{a, b}.
     */
    public Object callRemoteW(int action, Object... data) {
        if (data == null) {
            return ActionServiceBridge.getInstance().callRemoteW(this, action, null);
        } else if (data.length == 1) {
            return ActionServiceBridge.getInstance().callRemoteW(this, action, data[0]);
        } else {
            Object[] args = new Object[data.length];
            for (int index = 0; index < data.length; index++) {
                args[index] = data[index];
            }

            return ActionServiceBridge.getInstance().callRemoteW(this, action, args);
        }
    }

    @Override
    public Object callRemoteW(int action, Object data) {
        return ActionServiceBridge.getInstance().callRemoteW(this, action, data);
    }

    /**
     * Passes the name rather than this, reaching the same callRemote path without an ActionService
     * reference.
     */
    public void callRemoteAsync(final int action, final byte[] data) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ActionServiceBridge.getInstance().callRemote(serviceName, action, data);
            }
        });
    }


    public void callRemoteWAsync(final int action, final Object... data) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Here data is an Object[], so Java picks the callRemoteW(int, Object) overload
                // and sends the array itself, even with one element; the synchronous varargs
                // method would unwrap it.
                callRemoteW(action, data);
            }
        });
    }

    public void callRemoteWAsync(final int action, final Object data) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                callRemoteW(action, data);
            }
        });
    }

    public byte[] callRemoteWithToken(String token, int action, byte[] data) {
        return ActionServiceBridge.getInstance().callRemoteWithToken(this, token, action, data);
    }

    /**
     * Sends a null payload.
     */
    public byte[] callRemoteWithToken(String token, int action) {
        return ActionServiceBridge.getInstance().callRemoteWithToken(this, token, action, null);
    }

    public byte[] callRemote(int action) {
        return ActionServiceBridge.getInstance().callRemote(this, action, null);
    }

    @Override
    public Object getBindService() {
        return bindService;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

}
