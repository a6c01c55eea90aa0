package com.baidu.hybrid.context.webcore;

/** Answer to a page's alert() or confirm(). */
public interface IJsResultProxy {
    void confirm();

    void cancel();
}
