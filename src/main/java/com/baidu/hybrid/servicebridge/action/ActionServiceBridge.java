/*
 * Routes action calls between processes through one manager that ServiceBridge holds under
 * SERVICE_NAME: a MajorActionServiceManager on the main process, a MinorActionServiceManager on a
 * component process. getInstance must run first, because the constructor is what registers the
 * creator for that manager. The call, lookup and registration methods then query ServiceBridge on
 * every call, cast the manager to the type for the current process, and forward to it. If the
 * query returns null they log a warning and return null or do nothing. The W variants serialize
 * the payload with ObjectParser and decode the reply.
 */
package com.baidu.hybrid.servicebridge.action;

import android.util.Pair;

import com.baidu.hybrid.service.ServiceManager;
import com.baidu.hybrid.servicebridge.MajorService;
import com.baidu.hybrid.servicebridge.MajorServiceCreator;
import com.baidu.hybrid.servicebridge.MinorService;
import com.baidu.hybrid.servicebridge.MinorServiceCreator;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.util.ObjectParser;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ActionServiceBridge {
    private static final String TAG = "ActionServiceBridge";
    /**
     * Key used both to register the manager and to query it; getService treats a request for this
     * same name as recursion.
     */
    private static final String SERVICE_NAME = "ActionServiceBridge";

    /**
     * Created lazily by getInstance; creating it is what registers the manager with ServiceBridge
     * in this process.
     */
    private static ActionServiceBridge sInstance;

    /**
     * Synchronized so that concurrent first calls construct, and therefore register, only once.
     */
    public static synchronized ActionServiceBridge getInstance() {
        if (sInstance == null) {
            sInstance = new ActionServiceBridge();
        }

        return sInstance;
    }

    private ActionServiceBridge() {
        // A process that is neither main nor component registers nothing here.
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            ServiceBridge.getInstance().registerMajorService(SERVICE_NAME, new MajorServiceCreator() {
                @Override
                public MajorService createMajorService() {
                    return new MajorActionServiceManager();
                }
            });

            // The returned manager is not kept; every later method queries ServiceBridge again.
            ServiceBridge.getInstance().queryService(SERVICE_NAME);

        } else if (ServiceBridge.getInstance().isRunningOnCompProcess()) {
            // Registered with a literal equal to SERVICE_NAME; the two must stay identical because
            // every lookup uses SERVICE_NAME.
            ServiceBridge.getInstance().registerMinorService("ActionServiceBridge", new MinorServiceCreator() {
                @Override
                public MinorService createMinorService() {
                    return new MinorActionServiceManager();
                }
            });

            ServiceBridge.getInstance().queryService(SERVICE_NAME);
        }
    }

    /**
     * Decimal string of the wall-clock milliseconds plus the nanoTime counter; mergeToken prefixes
     * it with a process name.
     */
    public static String getToken() {
        long now = System.currentTimeMillis() + System.nanoTime();
        return String.valueOf(now);
    }

    /**
     * Joins with '-', e.g. ("main", "123") gives "main-123". splitToken cuts at the first '-', so
     * a process name containing '-' does not round-trip: ("a-b", "1") splits back to ("a", "b-1").
     */
    public static String mergeToken(String processName, String token) {
        return processName + "-" + token;
    }

    /**
     * Null or empty input gives ("", ""). With no '-' or a leading one, the whole string is the
     * token: "-5" gives ("", "-5"). Otherwise it splits at the first '-', so "p-1-2" gives ("p",
     * "1-2").
     */
    public static Pair<String, String> splitToken(String mergedToken) {
        if (mergedToken == null || mergedToken.length() <= 0) {
            return new Pair<String, String>("", "");
        }

        int index = mergedToken.indexOf('-');
        if (index <= 0) {
            return new Pair<String, String>("", mergedToken);
        }

        return new Pair<String, String>(mergedToken.substring(0, index), mergedToken.substring(index + 1));
    }

    public Object callRemoteW(ActionService service, int action, Object data) {
        // Serialized before the process check, so this runs even when no manager is found.
        byte[] bytes = ObjectParser.writeValue(data);
        byte[] result = null;
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            // On the main process the manager's return value is dropped and the caller gets null.
            serviceManager.callRemote(service.getServiceName(), action, bytes);
            return null;

        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            result = serviceManager.callRemote(service.getServiceName(), action, bytes);
        }

        // Only reached on a component process; decodes the manager's byte reply back into an
        // object.
        return ObjectParser.readValue(result);
    }

    /**
     * Overload keyed by the service's own name.
     */
    public byte[] callRemote(ActionService service, int action, byte[] data) {
        return callRemote(service.getServiceName(), action, data);
    }

    /**
     * Returns the manager's reply only on a component process; on the main process it sends and
     * then returns null.
     */
    public byte[] callRemote(String serviceName, int action, byte[] data) {
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            serviceManager.callRemote(serviceName, action, data);
            return null;

        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            return serviceManager.callRemote(serviceName, action, data);
        }
    }

    /**
     * The filter reaches the manager only on the main process, where the result is null; on a
     * component process the filter is not used and the call matches the three-argument callRemote.
     */
    public byte[] callRemote(ActionService service, int action, byte[] data, CallbackFilter filter) {
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            serviceManager.callRemote(service.getServiceName(), action, data, filter);
            return null;
        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            return serviceManager.callRemote(service.getServiceName(), action, data);
        }
    }

    /**
     * Overload keyed by the service's own name.
     */
    public byte[] callRemoteWithToken(ActionService service, String token, int action, byte[] data) {
        return callRemoteWithToken(service.getServiceName(), token, action, data);
    }

    /**
     * Unlike callRemoteW, both branches keep the manager's reply and decode it with ObjectParser.
     */
    public Object callRemoteWithTokenW(ActionService service, String token, int action, Object data) {
        byte[] bytes = ObjectParser.writeValue(data);
        byte[] result = null;
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            result = serviceManager.callRemoteWithToken(service.getServiceName(), token, action, bytes);

        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            result = serviceManager.callRemoteWithToken(service.getServiceName(), token, action, bytes);
        }

        return ObjectParser.readValue(result);
    }

    /**
     * Returns the manager's reply on either process, unlike callRemote.
     */
    public byte[] callRemoteWithToken(String serviceName, String token, int action, byte[] data) {
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            return serviceManager.callRemoteWithToken(serviceName, token, action, data);

        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            return serviceManager.callRemoteWithToken(serviceName, token, action, data);
        }
    }

    public String getProcessName() {
        return ServiceBridge.getInstance().getProcessName();
    }

    /**
     * Resolves a service by name through the current process's manager, returning null when no
     * manager is found.
     */
    public Object getService(String serviceName) {
        // Guard for the bridge's own name: it returns null before any manager lookup, so the
        // manager is never asked for itself.
        if (ServiceBridge.getInstance() != null && SERVICE_NAME.equals(serviceName)) {
            // 递归调用导致栈溢出, 上报并关闭多进程
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("process", ServiceBridge.getInstance().getProcessName());
            ServiceManager.instance().statisticsService().onEventNALog("MultiProcess", "stackOverFlow", "递归调用导致栈溢出", params);

            // 强制关闭多进程
            ServiceBridge.getInstance().setEnableMultiProcess(false);
            return null;
        }

        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            return serviceManager.getService(serviceName);
        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return null;
            }

            return serviceManager.getService(serviceName);
        }
    }

    /**
     * Adds the getter to this process's manager; when no manager is found the registration is
     * dropped with only a warning.
     */
    public void registerService(String serviceName, ActionServiceGetter service) {
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return;
            }

            serviceManager.registerService(serviceName, service);
        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return;
            }

            serviceManager.registerService(serviceName, service);
        }
    }

    /**
     * Mirror of registerService with the same null-manager behavior.
     */
    public void unregisterService(String serviceName) {
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            MajorActionServiceManager serviceManager = (MajorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return;
            }

            serviceManager.unregisterService(serviceName);
        } else {
            MinorActionServiceManager serviceManager = (MinorActionServiceManager) ServiceBridge.getInstance().queryService(SERVICE_NAME);
            if (serviceManager == null) {
                Log.w(TAG, "Cross Process Synchronization Turn Off! Abort!");
                return;
            }

            serviceManager.unregisterService(serviceName);
        }
    }

}
