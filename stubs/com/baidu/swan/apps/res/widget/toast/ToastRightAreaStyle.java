// Stand-in for the mini-program engine's toast option ToastRightAreaStyle (outside SDK): the value the live toast service uses.
package com.baidu.swan.apps.res.widget.toast;

public enum ToastRightAreaStyle {
    JUMP
}
