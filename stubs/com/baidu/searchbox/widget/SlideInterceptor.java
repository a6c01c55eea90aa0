// Stand-in for com.baidu.searchbox.widget.SlideInterceptor (the searchbox runtime's slide-back widget, not in the tree): only the members the tree uses.
package com.baidu.searchbox.widget;

public interface SlideInterceptor {
}
