/*
 * Contract with one method returning an int layout id.
 */
package com.baidu.crm.customui.baseview;

public interface Screen {
    int getLayoutId();
}
