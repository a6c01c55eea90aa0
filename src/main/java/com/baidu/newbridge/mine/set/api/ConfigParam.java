/*
 * Empty body type; its class alone selects the config endpoint.
 */
package com.baidu.newbridge.mine.set.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ConfigParam implements KeepAttr {
}
