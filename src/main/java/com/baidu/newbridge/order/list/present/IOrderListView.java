/*
 * Declares the one thing this view supplies: an Android Context.
 */
package com.baidu.newbridge.order.list.present;

import android.content.Context;

public interface IOrderListView {
    Context getViewContext();
}
