/*
 * Callback run once a contact dialog has started a phone call.
 */
package com.baidu.newbridge.inquiry.dialog;

public interface OnCallListener {
    void onCall();
}
