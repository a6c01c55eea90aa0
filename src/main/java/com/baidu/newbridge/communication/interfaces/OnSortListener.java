/*
 * Callback invoked through onSort with the affected SessionListModel entry.
 */
package com.baidu.newbridge.communication.interfaces;

import com.baidu.newbridge.communication.model.SessionListModel;

public interface OnSortListener {

    void onSort(SessionListModel data);
}
