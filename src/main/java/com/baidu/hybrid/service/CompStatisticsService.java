/*
 * Extends StatisticsService with page start, stop and drop callbacks, each taking a context,
 * component, page name, URL and type string.
 */
package com.baidu.hybrid.service;

import android.content.Context;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.tuan.core.statisticsservice.StatisticsService;

import java.util.Map;

public interface CompStatisticsService extends StatisticsService {
    public void onPageStart(Context context, Component component, String pageName, String url, String type);
    public void onPageStop(Context context, Component component, String pageName, String url, String type);
    /**
     * The drop callback also takes custom data, a size and a res string.
     */
    public void onPageDrop(Context context, Component component, String pageName, String url, Map<String, Object> customData, long size, String type, String res);
}
