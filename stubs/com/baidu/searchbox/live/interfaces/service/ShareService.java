// Stand-in for the live plugin runtime's interface ShareService (outside SDK): the members the app's implementation and the plugin stand-in use.
package com.baidu.searchbox.live.interfaces.service;

import android.content.Context;
import android.view.View;

import com.baidu.pyramid.runtime.service.ServiceReference;
public interface ShareService {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("live", "share");

    void startShare(Context context, View root, String location, String source, String campaign, String shareUrl,
                    String ext, IOnSocialListener listener);

    void startShare(Context context, View root, String location, String source, String campaign, String shareUrl,
                    String ext, String liveWindowOperation, IOnSocialListener listener);

    boolean canShareInLandScreen();

    boolean isShowing();

    void clean();

    interface IOnSocialListener {
    }
}
