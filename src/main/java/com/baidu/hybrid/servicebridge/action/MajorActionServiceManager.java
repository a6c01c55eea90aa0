/*
 * Routes action calls between this process and other processes over Binder. Calls coming in
 * through the IActionBody stub go to ActionService objects registered here, and the caller's
 * process name is merged into the token each service receives. Other processes register
 * IActionCallback objects, and outgoing calls go to those. callbackMap is keyed by process name,
 * and processNameMap is its reverse index. A dead binder is unregistered when a call finds it or
 * when its death recipient fires. callRemote and callRemoteWithResult send to every registered
 * callback, while callRemoteWithToken targets the one process named in the token.
 */
package com.baidu.hybrid.servicebridge.action;

import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.hybrid.IActionBody;
import com.baidu.hybrid.IActionCallback;
import com.baidu.hybrid.servicebridge.MajorService;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.tuan.core.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MajorActionServiceManager implements MajorService<IActionBody.Stub> {

    public static final String TAG = "MajorActionServiceManager";
    /**
     * Maps each process name to that process's callback, and is only touched inside synchronized
     * methods. A later registration from the same process name replaces the earlier entry.
     */
    private final Map<String, IActionCallback> callbackMap = new HashMap<>();
    /**
     * Reverse index from callback to process name. It is also read and written outside the lock,
     * by getOriginalProcessName, which lazily caches names here.
     */
    private final Map<IActionCallback, String> processNameMap = new ConcurrentHashMap<>();
    /**
     * Maps a service name to the getter that yields the local ActionService for that name;
     * registerService fills it.
     */
    private final Map<String, ActionServiceGetter> actionMap = new HashMap<>();

    /**
     * Binder handed out through asBinder. Each method forwards straight to the matching private
     * method here.
     */
    private IActionBody.Stub binder = new IActionBody.Stub() {
        @Override
        public byte[] call(String callerProcessName, String serviceName, int action, byte[] data) throws RemoteException {
            return callLocal(callerProcessName, serviceName, action, data);
        }

        @Override
        public byte[] callWithToken(String callerProcessName, String serviceName, String token, int action, byte[] data) throws RemoteException {
            return callLocalWithToken(callerProcessName, serviceName, token, action, data);
        }

        @Override
        public void resiterCallback(IActionCallback callback) throws RemoteException {
            registerCallback(callback);
        }
    };

    public MajorActionServiceManager() {
    }

    /**
     * Uses an empty inner token, so the service still learns which process called. Returns null
     * when no service is registered under serviceName.
     */
    private byte[] callLocal(String callerProcessName, String serviceName, int action, byte[] data) {
        ActionService sandboxAction = getActionService(serviceName);
        if (sandboxAction == null) {
            Log.e(TAG, "call sandboxAction is null for " + serviceName + " with action " + action);
        } else {
            return sandboxAction.callWithToken(ActionServiceBridge.mergeToken(callerProcessName, ""), action, data);
        }
        return null;
    }

    /**
     * Same as callLocal, but merges the caller's process name with the token the caller supplied.
     */
    private byte[] callLocalWithToken(String callerProcessName, String serviceName, String token, int action, byte[] data) {
        if (Log.isLoggable(3)) {
            Log.d(TAG, "callLocalWithToken serviceName:" + serviceName + ", token:" + token + ",action:" + action);
        }
        ActionService sandboxAction = getActionService(serviceName);
        if (sandboxAction == null) {
            Log.e(TAG, "call sandboxAction is null for " + serviceName + " token " + token + " action " + action);
        } else {
            return sandboxAction.callWithToken(ActionServiceBridge.mergeToken(callerProcessName, token), action, data);
        }
        return null;
    }

    /**
     * Returns null when no getter is registered; otherwise the getter decides, and it may also
     * return null.
     */
    private ActionService getActionService(String serviceName) {
        ActionServiceGetter actionServiceGetter = actionMap.get(serviceName);
        if (actionServiceGetter == null) {
            return null;
        }
        return actionServiceGetter.get(serviceName);
    }

    /**
     * Copies the callbacks under the lock, so callers can iterate, make remote calls and
     * unregister dead entries without holding the lock. Returns null rather than an empty list
     * when nothing is registered, so callers must check both.
     */
    private synchronized List<IActionCallback> getAllCallbacks() {
        if (callbackMap.isEmpty()) {
            return null;
        }
        List<IActionCallback> result = new ArrayList<>();
        Collection<IActionCallback> values = callbackMap.values();
        if (values != null && !values.isEmpty()) {
            result.addAll(values);
        }
        return result;
    }

    /**
     * When the stored callback's binder is gone, removes the entry and returns null. The nested
     * synchronized unregisterCallback call is fine because Java monitors are reentrant.
     */
    private synchronized IActionCallback getCallback(String processName) {
        IActionCallback callback = callbackMap.get(processName);
        if (callback == null) {
            return null;
        } else {
            IBinder callbackBinder = callback.asBinder();
            if (callbackBinder == null || !callbackBinder.isBinderAlive()) {
                unregisterCallback(processName);
                return null;
            } else {
                return callback;
            }
        }
    }

    private String getCurrProcessName() {
        return ServiceBridge.getInstance().getProcessName();
    }

    /**
     * Sends to every registered process with no filter and discards the replies.
     */
    public void callRemote(String serviceName, int action, byte[] data) {
        callRemote(serviceName, action, data, null);
    }

    /**
     * Collects each live callback's reply under the process name the callback reports over Binder.
     * A failed call is logged and left out, and a dead binder is unregistered and skipped. Returns
     * an empty map, never null, when nothing is registered; if two callbacks report the same name,
     * the later reply wins.
     */
    public Map<String, byte[]> callRemoteWithResult(String serviceName, int action, byte[] data) {
        long startTime = SystemClock.elapsedRealtime();
        Map<String, byte[]> result = new HashMap<>();

        List<IActionCallback> callbacks = getAllCallbacks();

        if (callbacks == null || callbacks.isEmpty()) {
            if (Log.isLoggable(3)) {
                Log.d("Performance", "ResponseWithResult ServiceName:" + serviceName + ",ActionCode:" + action + ",isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ",Cost:" + (SystemClock.elapsedRealtime() - startTime));
            }
            return result;
        }
        for (IActionCallback callback : callbacks) {
            if (callback == null) {
                Log.e(TAG, "callback is null when callRemote for service " + serviceName + " , action " + action);
                continue;
            }
            // The snapshot can be stale, because a binder may die after getAllCallbacks returned.
            if (callback.asBinder() == null || !callback.asBinder().isBinderAlive()) {
                Log.e(TAG, "callback binder is invalid when callRemote for service " + serviceName + " , action " + action);
                unregisterCallback(callback);
                continue;
            }
            try {
                String processName = callback.getProcessName();
                byte[] callbackResult = callback.call(serviceName, action, data);
                result.put(processName, callbackResult);
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "callback invoke failed when callRemote for and service " + serviceName + " , action " + action);
            }
        }
        if (Log.isLoggable(3)) {
            Log.d("Performance", "ResponseWithResult ServiceName:" + serviceName + ",ActionCode:" + action + ",isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ",Cost:" + (SystemClock.elapsedRealtime() - startTime));
        }
        return result;
    }

    /**
     * If splitToken yields ("p", "t"), only p's callback is called, and it gets "t" as its token.
     * An unknown or dead process gives null.
     */
    public byte[] callRemoteWithToken(String serviceName, String token, int action, byte[] data) {
        // token carries the target process name and the callback's own token
        Pair<String, String> splitedToken = ActionServiceBridge.splitToken(token);
        String sandboxProcessName = splitedToken.first;
        String callbackToken = splitedToken.second;

        // A missing process name is treated as a caller error and throws, rather than returning
        // null.
        if (sandboxProcessName == null || sandboxProcessName.isEmpty()) {
            throw new NullPointerException("callWithTokenRemote with empty token!");
        }
        IActionCallback callback = getCallback(sandboxProcessName);
        if (callback == null) {
            Log.e(TAG, "callback is null when callRemoteWithToken for process " + sandboxProcessName + " and service " + serviceName + " , action " + action);
            return null;
        }
        // getCallback already dropped dead binders; this check also covers a binder that dies
        // between the two calls.
        if (callback.asBinder() == null || !callback.asBinder().isBinderAlive()) {
            Log.e(TAG, "callback binder is invalid when callRemoteWithToken for service " + serviceName + " , action " + action);
            unregisterCallback(callback);
            return null;
        }
        // Catches any Exception, not only RemoteException, so any failure of the remote call
        // yields null.
        try {
            return callback.callWithToken(serviceName, callbackToken, action, data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "callback invoke failed when callRemote for process " + sandboxProcessName + " and service " + serviceName + " , action " + action);
        }
        return null;
    }

    /**
     * Only logs; the connection actually appears when the other process calls registerCallback.
     */
    @Override
    public void connect(String processName) {
        Log.i(TAG, "connect to " + processName);
    }

    @Override
    public synchronized int getConnectionCount() {
        return callbackMap.size();
    }

    /**
     * Returns the cached name when there is one, which avoids a Binder round trip. On a miss it
     * asks the callback remotely, which may throw RemoteException, and caches only a non-empty
     * answer.
     */
    public String getOriginalProcessName(IActionCallback actionCallback) throws RemoteException {
        String process = processNameMap.get(actionCallback);
        if (!TextUtils.isEmpty(process)) {
            return process;
        }
        process = actionCallback.getProcessName();
        if (!TextUtils.isEmpty(process)) {
            processNameMap.put(actionCallback, process);
        }
        return process;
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
     * Ignores callbacks with no process name or a dead binder. Any Throwable, including a failure
     * of linkToDeath, is logged and swallowed, so the remote caller never sees an error.
     */
    public synchronized void registerCallback(final IActionCallback callback) {
        try {
            final String processName = callback.getProcessName();
            if (processName == null || processName.isEmpty()) {
                Log.e(TAG, "Register callback cannot get process name, ignore this invoke!");
                return;
            }
            IBinder iBinder = callback.asBinder();
            if (iBinder == null || !iBinder.isBinderAlive()) {
                Log.e(TAG, "Register a expired binder from process " + processName);
                return;
            }
            // linkToDeath runs before both puts, so if it throws, nothing is recorded. The
            // recipient removes the entry by callback instance, not by process name.
            callback.asBinder().linkToDeath(new IBinder.DeathRecipient() {

                @Override
                public void binderDied() {
                    unregisterCallback(callback);
                }
            }, 0);
            callbackMap.put(processName, callback);
            processNameMap.put(callback, processName);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "registerCallback remote callback failed, reason: " + e);
        }
    }

    /**
     * Replaces any getter already registered under the same name.
     */
    public void registerService(String serviceName, ActionServiceGetter actionGetter) {
        actionMap.put(serviceName, actionGetter);
    }

    /**
     * Also drops the reverse entry, so both maps stay in step.
     */
    public synchronized void unregisterCallback(String processName) {
        Object value = callbackMap.remove(processName);
        if (value != null) {
            processNameMap.remove(value);
        }
    }

    public void unregisterService(String serviceName) {
        actionMap.remove(serviceName);
    }

    @Override
    public IActionBody.Stub asBinder() {
        return binder;
    }

    /**
     * The filter gets this process's name and the target's registered name, and a null filter
     * sends to everyone. Replies are ignored, and a failure for one callback is logged while the
     * loop goes on to the rest.
     */
    public void callRemote(String serviceName, int action, byte[] data, CallbackFilter filter) {
        long startTime = SystemClock.elapsedRealtime();
        List<IActionCallback> callbacks = getAllCallbacks();
        if (callbacks == null || callbacks.isEmpty()) {
            if (Log.isLoggable(3)) {
                Log.d("Performance", "Response ServiceName:" + serviceName + ",ActionCode:" + action + ",isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ",Cost:" + (SystemClock.elapsedRealtime() - startTime));
            }
            return;
        }
        for (IActionCallback callback : callbacks) {
            if (callback == null) {
                Log.e(TAG, "callback is null when callRemote for service " + serviceName + " , action " + action);
                continue;
            }
            if (callback.asBinder() == null || !callback.asBinder().isBinderAlive()) {
                Log.e(TAG, "callback binder is invalid when callRemote for service " + serviceName + " , action " + action);
                unregisterCallback(callback);
                continue;
            }
            try {
                // getOriginalProcessName normally hits the name cached at registration, so the
                // filter check usually costs no extra remote call.
                if (filter == null || filter.supportProcess(getCurrProcessName(), getOriginalProcessName(callback))) {
                    callback.call(serviceName, action, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "callback invoke failed when callRemote for and service " + serviceName + " , action " + action);
            }
        }
        if (Log.isLoggable(3)) {
            Log.d("Performance", "Response ServiceName:" + serviceName + ",ActionCode:" + action + ", isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()) + ",Cost:" + (SystemClock.elapsedRealtime() - startTime));
        }
    }

    /**
     * The forward map is keyed by name, so it is scanned for the same instance (==). The reverse
     * entry is removed first, even if no forward entry matches. This also runs from the death
     * recipient registered in registerCallback.
     */
    public synchronized void unregisterCallback(IActionCallback actionCallback) {
        processNameMap.remove(actionCallback);
        String processName = "";
        for (Map.Entry<String, IActionCallback> entry : callbackMap.entrySet()) {
            if (entry.getValue() == actionCallback) {
                processName = entry.getKey();
                break;
            }
        }
        if (processName != null && !processName.isEmpty()) {
            callbackMap.remove(processName);
        }
    }
}
