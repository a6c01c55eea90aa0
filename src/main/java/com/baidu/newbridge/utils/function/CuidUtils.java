/*
 * Returns the device CUID that DeviceId gives for the app context, or the fixed string "0000" if
 * that call throws.
 */
package com.baidu.newbridge.utils.function;

import com.baidu.android.common.util.DeviceId;
import com.baidu.crm.utils.app.SystemManager;

public class CuidUtils {
    public static String getCuid() {
        String cuid = "0000";
        try {
            cuid = DeviceId.getCUID(SystemManager.getContext());
        }catch (Exception e){
            cuid = "0000";
        }
        return cuid;
    }
}
