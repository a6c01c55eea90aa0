/*
 * Body for renameMaterial: one id and its new name, used for files and folders alike.
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class RenameParam implements KeepAttr {


    public String id;// 文件或者文件夹id
    public String fileName;// 文件或者文件夹名
}
