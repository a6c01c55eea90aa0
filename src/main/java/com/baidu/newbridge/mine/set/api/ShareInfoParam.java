/*
 * Empty body type; its class alone selects the share-parameters endpoint.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ShareInfoParam implements KeepAttr {
}
