/*
 * Kept data holder pairing a phone number with a contact, both nullable.
 */
package com.baidu.newbridge.inquiry.model

import com.baidu.newbridge.utils.KeepAttr

class CallModel:KeepAttr {
    var phone:String?=null
    var contact:String?=null
}
