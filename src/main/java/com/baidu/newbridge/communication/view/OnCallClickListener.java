/*
 * Callback carrying a type code and phone number for a call action.
 */
package com.baidu.newbridge.communication.view;

public interface OnCallClickListener {
    void onCallClick(int type, String phone);
}
