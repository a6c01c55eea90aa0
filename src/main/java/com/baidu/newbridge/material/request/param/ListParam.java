/*
 * Listing query filled by queryMaterials and listTrash; fields left unset stay null, while page
 * size defaults to "60".
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.net.GetParams;

public class ListParam extends GetParams {

    public String isTrash;// 1表示查询回收站列表
    public String fileType;// 1：文件夹，2：图片，3：视频
    public String parentId;// 父id
    public String q;// 关键字搜索
    public String p;// 分页：第几页
    public String s = "60";// 分页，每页大小
    public String auditStatus;// 审核状态
}
