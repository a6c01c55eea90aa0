/*
 * Empty body type; its class alone selects the activity display check.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class NameCardActiveParam implements KeepAttr {
}
