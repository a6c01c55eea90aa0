/*
 * Pairs a header title view with the adapter whose rows are listed under it.
 */
package com.baidu.crm.customui.hover;

import android.view.View;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

public class AdapterViewModel {

    public BridgeBaseAdapter adapter;
    public View view;

    public BridgeBaseAdapter getAdapter() {
        return adapter;
    }

    public View getView() {
        return view;
    }
}
