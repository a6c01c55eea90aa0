/*
 * Callback invoked through onDelete with the affected SessionListModel entry.
 */
package com.baidu.newbridge.communication.interfaces;

import com.baidu.newbridge.communication.model.SessionListModel;

public interface OnDeleteListener {

    void onDelete(SessionListModel data);
}
