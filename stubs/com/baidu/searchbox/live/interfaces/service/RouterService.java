// Stand-in for the live plugin runtime's interface RouterService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.content.Context;
import android.net.Uri;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface RouterService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "router");

    void invoke(Context context, String scheme);

    void invokeScheme(Context context, String scheme);

    boolean invokeSchemeWithCallBack(Context context, Uri uri, String source, LiveShowSchemeCallBack callback);

    void openScheme(String scheme);

    boolean invokeScheme(Uri uri, String source, LiveShowSchemeCallBack callback);

    interface LiveShowSchemeCallBack {
        void onSchemeCallBack(int code, String msg);
    }
}
