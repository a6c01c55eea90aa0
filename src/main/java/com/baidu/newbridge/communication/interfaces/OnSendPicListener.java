/*
 * Callbacks for a picture send: when it starts, which pictures were picked, and when it ends.
 */
package com.baidu.newbridge.communication.interfaces;

public interface OnSendPicListener {

    void onSendStart();

    void onPicsSelected(String[] strings);

    void onSendFinish();
}
