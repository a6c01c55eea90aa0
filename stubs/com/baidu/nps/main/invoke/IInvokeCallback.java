// Stand-in for the plugin system's (NPS) class-load callback (outside SDK). Result 14 means loaded.
package com.baidu.nps.main.invoke;

public interface IInvokeCallback {
    void onResult(int resultCode, String msg, Object clazz);
}
