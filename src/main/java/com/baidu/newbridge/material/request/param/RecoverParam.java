/*
 * Body for recoverMaterial, holding one ids string sent unchanged.
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class RecoverParam implements KeepAttr {

    public String ids;//	素材列表
}
