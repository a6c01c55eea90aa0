package com.baidu.newbridge.utils.download.provider;

import androidx.core.content.FileProvider;

/**
 * 用于共享下载文件的FileProvider
 *
 */
public class DownloadFileProvider extends FileProvider {
}
