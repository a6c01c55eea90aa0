/*
 * Callback invoked through onSetTop with the affected SessionListModel entry.
 */
package com.baidu.newbridge.communication.interfaces;

import com.baidu.newbridge.communication.model.SessionListModel;

public interface OnSetTopListener {

    void onSetTop(SessionListModel data);
}
