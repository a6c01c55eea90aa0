/*
 * Body for moveMaterial: the ids to move and their target folder id.
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class MoveParam implements KeepAttr {

    public String ids;// 素材和文件夹id列表
    public String newParentId;// 移动的文件的最终父id
}
