/*
 * Action whose handle reads the scheme parameters, shows a fixed toast, logs the parameters as
 * JSON at debug level and returns false. Its only constructor is protected and passes null for
 * both the dispatcher and the action name.
 */
package com.baidu.newbridge.application.swan.exaction;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;

import org.json.JSONObject;

public class OpenFileAction
        extends SwanAppAction {

    @Override
    public boolean handle(Context context, UnitedSchemeEntity unitedSchemeEntity, CallbackHandler callbackHandler, SwanApp swanApp) {
        JSONObject params = UnitedSchemeUtility.m(unitedSchemeEntity);
        ToastUtil.showToast("----openFile---");
        LogUtil.logDebug("-----JSONObject=" + GsonHelper.toJson(params));
        return false;
    }

    protected OpenFileAction() {
        super(null, null);
    }

}
