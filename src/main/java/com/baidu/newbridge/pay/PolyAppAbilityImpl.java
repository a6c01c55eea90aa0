/*
 * Supplies the cashier with the login session and the device id, the same values that PayManger
 * adds to the payment bundle.
 */
package com.baidu.newbridge.pay;

import com.baidu.android.common.util.DeviceId;
import com.baidu.crm.utils.app.SystemManager;
import com.baidu.newbridge.login.utlis.PassLoginManager;
import com.baidu.poly.runtime.i.IPolyAppAbility;

public class PolyAppAbilityImpl implements IPolyAppAbility {

    @Override
    public String getBduss() {
        return  new PassLoginManager().getSession("bduss");
    }

    @Override
    public String getCuid() {
        try {
            return DeviceId.getCUID(SystemManager.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            // A failed device-id lookup yields an empty string instead of an exception.
            return "";
        }
    }

}
