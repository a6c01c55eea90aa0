package com.baidu.hybrid.context.webcore;

import android.webkit.JsPromptResult;
import com.baidu.hybrid.context.webcore.IJsPromptResultProxy;

/** Answer to a page's prompt(). */
public interface IJsPromptResultProxy {
    void confirm(String value);
}

