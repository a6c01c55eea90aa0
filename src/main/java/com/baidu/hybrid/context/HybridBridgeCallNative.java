/*
 * Static entry points that forward to the shared HybridBridge; they require HybridBridge.init to
 * have run, because instance() is null before that.
 */
package com.baidu.hybrid.context;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.provider.ActionNotExistException;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.security.ActionPermissionsException;
import com.baidu.hybrid.security.VersionNotFoundException;
import com.baidu.hybrid.utils.NoProguard;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridBridgeCallNative implements NoProguard {

    /**
     * Takes the raw command string, either "callNative" with the command in jsonArgs or a JSON
     * command text, and leaves the sync or async choice to the bridge.
     */
    public static NativeResponse callNative(HybridContainer container, String json, JSONObject jsonArgs, Component comp, String compid) throws VersionNotFoundException, ActionPermissionsException, ActionNotExistException, JSONException {
        return HybridBridge.instance().callNative(container, json, jsonArgs, comp, compid);
    }

    /**
     * Skips parsing; the caller supplies service, action and the sync flag directly.
     */
    public static NativeResponse callNative(HybridContainer container, String service, String action, JSONObject jsonArgs, Component comp, String compid, boolean isSync) throws VersionNotFoundException, ActionPermissionsException, ActionNotExistException, JSONException {
        return HybridBridge.instance().callNative(container, service, action, jsonArgs, comp, compid, isSync);
    }
}
