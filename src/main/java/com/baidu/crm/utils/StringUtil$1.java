package com.baidu.crm.utils;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

final class StringUtil$1 implements TextView.OnEditorActionListener {
    public StringUtil$1() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.i("StringUtil","v::" + v + "::actionId::" + actionId + "::event::" + (event != null ? event.getKeyCode() : null));
        return true;
    }
}
