package com.baidu.hybrid.context.webcore;

import android.webkit.ConsoleMessage;
import com.baidu.hybrid.context.webcore.IConsoleMessageProxy;

/** A console message of a page. */
public interface IConsoleMessageProxy {
    int lineNumber();

    String message();

    int messageLevel();

    String sourceId();
}

