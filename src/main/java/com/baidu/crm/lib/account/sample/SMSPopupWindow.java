package com.baidu.crm.lib.account.sample;

import android.widget.PopupWindow;

/**
 * @Description: 移动端支持短信登陆弹窗样例
 */

public class SMSPopupWindow extends PopupWindow {

}
