package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Serialized with Gson into uploadFile's "data" field. uploadTicket is not set anywhere in
 * MaterialRequest.
 */
public class UploadSmallParam implements KeepAttr {
    public String fileName;//	文件名
    public String fileMd5;//	文件MD5值
    public long fileSize;//	文件大小
    public String parentId;//	上级文件夹id，根目录code 0
    public int fileType;//	文件类型 1：文件夹,2：图片，3：视频
    public String uploadTicket;//	上传ticket
    public int width;//	图片或视频的宽
    public int height;//	图片或视频的高
    public float duration;//	视频时长，单位为秒

}
