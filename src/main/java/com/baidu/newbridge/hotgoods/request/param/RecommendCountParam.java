/*
 * Declares an empty type marked KeepAttr that adds no fields or behavior.
 */
package com.baidu.newbridge.hotgoods.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class RecommendCountParam implements KeepAttr {

}
