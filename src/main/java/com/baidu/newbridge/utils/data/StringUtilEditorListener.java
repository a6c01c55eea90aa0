/*
 * Editor action listener that logs the view, the action id and the key code (or null when there is
 * no event), and returns true to consume every action.
 */
package com.baidu.newbridge.utils.data;

import android.view.KeyEvent;
import android.widget.TextView;

import com.baidu.crm.utils.log.LogUtil;

final class StringUtilEditorListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        LogUtil.logInfo("StringUtil", "v::" + v + "::actionId::" + actionId + "::event::" + (event == null ? "null" : String.valueOf(event.getKeyCode())));
        return true;
    }
}
