/*
 * Handles a debug-only scheme action that copies optional "enabled", "content_ratio" and
 * "adaptation_type" values from the request's params JSON into the landscape device debug config.
 * It then confirms with a toast and returns true. It returns false, changing nothing, outside
 * debug builds or when params are absent.
 */
package com.baidu.swan.apps.landscapedevice;

import android.content.Context;
import android.widget.Toast;

import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.swan.apps.R;
import com.baidu.swan.apps.adaptation.implementation.DefaultLandscapeDeviceConfigImpl;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import org.json.JSONObject;

/**
 * DebugLandscapeDeviceConfigAction class is used for developers to modify the config in debug mode.
 */
public class DebugLandscapeDeviceConfigAction extends SwanAppAction {
    public DebugLandscapeDeviceConfigAction(UnitedSchemeBaseDispatcher dispatcher) {
        // Binds this action to the scheme path the dispatcher routes to it.
        super(dispatcher, "/swanAPI/debugLandscapeConfig");
    }

    @Override
    public boolean handle(Context context, UnitedSchemeEntity unitedSchemeEntity, CallbackHandler callbackHandler, SwanApp swanApp) {
        // Non-debug builds reject the call before any params are read.
        if (!DEBUG) {
            return false;
        }

        JSONObject params = getParamsJson(unitedSchemeEntity, "params");
        if (params == null) {
            Toast.makeText(context, R.string.aiapps_debug_params_empty, Toast.LENGTH_LONG).show();
            return false;
        }

        // Each key is applied only when present, so omitted keys keep their current debug value;
        // for example params {"enabled":true} changes only the enabled flag.
        if (params.has("enabled")) {
            DefaultLandscapeDeviceConfigImpl.DebugLandscapeDeviceConfig.setEnabled(params.optBoolean("enabled"));
        }

        if (params.has("content_ratio")) {
            // The double is narrowed to float; a non-numeric value makes optDouble return NaN.
            DefaultLandscapeDeviceConfigImpl.DebugLandscapeDeviceConfig.setContentRatio((float) params.optDouble("content_ratio"));
        }

        if (params.has("adaptation_type")) {
            DefaultLandscapeDeviceConfigImpl.DebugLandscapeDeviceConfig.setAdaptationType(params.optInt("adaptation_type"));
        }

        Toast.makeText(SwanAppRuntime.getAppContext(), R.string.swan_app_landscape_device_debug_config_success, Toast.LENGTH_LONG).show();
        return true;
    }
}
