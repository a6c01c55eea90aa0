/*
 * Declares an empty subclass of GetParams that adds no fields or behavior.
 */
package com.baidu.newbridge.hotgoods.request.param;

import com.baidu.newbridge.net.GetParams;

public class RecommendListParam extends GetParams {

}
