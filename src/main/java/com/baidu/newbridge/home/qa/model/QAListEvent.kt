/*
 * Carries no fields, so the type itself is the whole message.
 */
package com.baidu.newbridge.home.qa.model

import com.baidu.newbridge.utils.KeepAttr

class QAListEvent:KeepAttr {
    //通知问答列表更新
}
