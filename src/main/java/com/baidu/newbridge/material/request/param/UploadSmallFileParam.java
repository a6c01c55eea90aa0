/*
 * Registered with the upload endpoint, it pairs the small-upload metadata with its file.
 */
package com.baidu.newbridge.material.request.param;

import com.baidu.newbridge.utils.KeepAttr;

import java.io.File;

public class UploadSmallFileParam implements KeepAttr {

    public UploadSmallParam data;
    public File file;
}
