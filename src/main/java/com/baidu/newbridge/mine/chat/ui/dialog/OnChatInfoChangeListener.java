/*
 * Callback that hands an edited problem and answer pair to a listener.
 */
package com.baidu.newbridge.mine.chat.ui.dialog;

public interface OnChatInfoChangeListener {

    void onInfoChanged(String problem, String answer);
}
