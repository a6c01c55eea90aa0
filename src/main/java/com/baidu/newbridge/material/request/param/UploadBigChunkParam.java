package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Built only by copying UploadBigParam in uploadBigChunk. A field added here must also be added
 * there and copied.
 */
public class UploadBigChunkParam implements KeepAttr {


    public String fileMd5;// md5Key

    public String parentId;// 0 代表根目录，上传到素材中心id

    public String fileName;// 文件名
    public long fileSize;// 文件大小
    public int fileType;// 文件类型 1：文件夹,2：图片，3：视频
    public int width;// 图片或视频的宽
    public int height;// 图片或视频的高
    public String object;// 上传目标位置
    public float duration;// 视频时长，单位为秒
}
