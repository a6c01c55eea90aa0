// Stand-in for the live plugin runtime's interface ToastService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.content.Context;

import com.baidu.searchbox.live.interfaces.toast.ToastClickListener;
import com.baidu.pyramid.runtime.service.ServiceReference;
public interface ToastService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "toast");

    void showClickableToast(Context context, String title, String rightText, int duration, ToastClickListener listener);

    void showNormal(Context context, String text, int duration);

    void showToastBottom(Context context, String text, int duration);
}
