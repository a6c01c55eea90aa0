/*
 * Hands the main process's service-manager binder to other processes through ContentProvider.call.
 * On the first call made while the bridge is not ready, it also broadcasts a wakeup intent. The
 * data methods are stubs that return null or zero. The result Bundle carries a ParcelableBinder
 * under the key "BridgeBinder", or is empty when no ServiceBridge instance exists.
 */
package com.baidu.hybrid.servicebridge.context;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.hybrid.ISandboxServiceManager;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.servicebridge.util.ParcelableBinder;
import com.baidu.tuan.core.util.Log;

public class BridgeBinderContentProvider extends ContentProvider {

    private static final String TAG = BridgeBinderContentProvider.class.getSimpleName();

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Set once the wakeup broadcast has gone out, so each provider instance sends it at most once.
     */
    private boolean wakeupAppFlag;

    public BridgeBinderContentProvider() {
        this.wakeupAppFlag = false;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (ServiceBridge.getInstance() != null && !ServiceBridge.getInstance().isReady() && !wakeupAppFlag) {
            Log.d(TAG, "Wakeup Application");
            this.wakeupAppFlag = true;
            getContext().sendBroadcast(new Intent("com.nuomi.mainprocess.wakeup"));
        }
        ServiceBridge serviceBridge = ServiceBridge.getInstance();
        if (serviceBridge == null) {
            return new Bundle();
        }
        ISandboxServiceManager.Stub majorServiceManager = serviceBridge.getMajorServiceManager();
        Bundle bundle = new Bundle();
        // The binder is returned even when the bridge is not ready yet; only the wakeup broadcast
        // depends on readiness.
        bundle.putParcelable("BridgeBinder", new ParcelableBinder(majorServiceManager));
        return bundle;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
