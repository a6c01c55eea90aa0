/*
 * Body for the delete call; deleteMaterial fills both fields, with isTrash as "1" or "0".
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class DeleteParam implements KeepAttr {

    public String ids;//	素材或者文件夹列表
    public String isTrash = "0";// 1：回收站内彻底删除,0:删除至回收站
}
