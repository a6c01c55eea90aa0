/*
 * Callback that receives the context and host view when an error page appears.
 */
package com.baidu.crm.customui.loading;

import android.content.Context;
import android.view.View;

public interface OnErrorViewShowListener {
    void onErrorViewShow(Context context, View view);
}
