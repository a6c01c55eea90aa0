package com.baidu.crm.bigimage.view;

import android.content.Context;

/**
 * A view of the caller's preview layout shown over the big images (e.g. an operations bar): the
 * preview screen initialises it once shown and tells it when the screen goes away.
 */
public interface IExtView {
    void init(Context context);

    void onDestroy();
}
