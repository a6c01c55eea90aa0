// Stand-in for the live plugin runtime's toast click listener (outside SDK).
package com.baidu.searchbox.live.interfaces.toast;

public interface ToastClickListener {
    void onClick();
}
