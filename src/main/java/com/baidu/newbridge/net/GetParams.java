/*
 * Empty class implementing KeepAttr, with no fields or methods.
 */
package com.baidu.newbridge.net;

import com.baidu.newbridge.utils.KeepAttr;

public class GetParams implements KeepAttr {

}
