/*
 * Holds the data for one row of the hover list. A title row uses the header view and its measured
 * height. A content row uses the wrapped adapter and its position inside that adapter.
 * DefaultHoverAdapter reads these values to size title slots or to hand content rows to their own
 * adapter.
 */
package com.baidu.crm.customui.hover;

import android.view.View;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

public class AdapterData {

    private View view;
    private BridgeBaseAdapter adapter;
    private int position;
    private int height;

    public BridgeBaseAdapter getAdapter() {
        return adapter;
    }

    public int getHeight() {
        return height;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public void setAdapter(BridgeBaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setHoverTitle(boolean hoverTitle) {
    }
}
