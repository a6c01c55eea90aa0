/*
 * Contract for passing external data to an activity, releasing resources, and reporting an app
 * name and an ability object.
 */
package com.baidu.payment.ioc;

import android.app.Activity;

import com.baidu.poly.runtime.i.IPolyAppAbility;

public interface IPayExternalAbilityIOC {
    boolean handleExternal(Activity activity, String data);

    void release();

    String getAppName();

    IPolyAppAbility getAbility();
}
