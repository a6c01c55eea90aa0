/*
 * Forwards lifecycle changes to the Baidu push service, passing true to setPushBackStatus when
 * backgrounded and false when foregrounded.
 */
package com.baidu.push.manager.life;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

public class AppLifeListenerImpl implements AppLifeListener {
    public Context context;

    public AppLifeListenerImpl(Context context){
        this.context = context;
    }

    @Override
    public void onForeground() {
        PushManager.setPushBackStatus(context,false);
    }

    @Override
    public void onBackground() {
        PushManager.setPushBackStatus(context,true);
    }
}
