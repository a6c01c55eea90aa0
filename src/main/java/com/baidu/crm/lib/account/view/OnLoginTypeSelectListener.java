/*
 * Callback that receives the chosen login type, either TYPE_PRIMARY or TYPE_SUB.
 */
package com.baidu.crm.lib.account.view;

public interface OnLoginTypeSelectListener {

    int TYPE_PRIMARY = 1;
    int TYPE_SUB = 0;

    void onSelect(int type);
}
