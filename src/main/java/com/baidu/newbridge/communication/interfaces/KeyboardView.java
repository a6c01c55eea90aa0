/*
 * Pluggable keyboard panel that receives its Context, then supplies its own View.
 */
package com.baidu.newbridge.communication.interfaces;

import android.content.Context;
import android.view.View;

public interface KeyboardView {
    //绑定上下级
    void attachContext(Context context);
    //获取本身的View
    View getView();
}
