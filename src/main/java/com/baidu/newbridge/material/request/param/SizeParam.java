/*
 * Empty query for getTotalSize, whose registration returns a MaterialSizeModel.
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.net.GetParams;

public class SizeParam extends GetParams {
}
