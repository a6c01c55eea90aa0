/*
 * Empty kept event class with no fields, so only its type carries meaning.
 */
package com.baidu.newbridge.inquiry.model

import com.baidu.newbridge.utils.KeepAttr

class InquiryManagerEvent :KeepAttr{
}
