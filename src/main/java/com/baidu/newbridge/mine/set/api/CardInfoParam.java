/*
 * Empty body type; its class alone selects the card-info endpoint.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class CardInfoParam implements KeepAttr {
}
