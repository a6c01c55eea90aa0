package com.baidu.newbridge.communication.model;

import com.baidu.newbridge.communication.adapter.list.BaseSessionViewAdapter;

/**
 * One row type of the session list: its view type and the adapter that binds its rows.
 */
public class SessionViewData {
    public int position;
    public BaseSessionViewAdapter adapter;

    public SessionViewData(int position, BaseSessionViewAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }
}
