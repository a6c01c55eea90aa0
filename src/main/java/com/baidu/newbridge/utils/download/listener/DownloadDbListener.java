/*
 * Single-method callback interface that receives a DownloadModel through onDbSave.
 */
package com.baidu.newbridge.utils.download.listener;

import com.baidu.newbridge.utils.download.model.DownloadModel;

public interface DownloadDbListener
{
    void onDbSave(DownloadModel downloadModel);

}
