/*
 * Empty body type; its class alone selects the phone-change check endpoint.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class CanUpdatePhoneParam implements KeepAttr {
}
