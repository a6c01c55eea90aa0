/*
 * Builds a DefaultMApiService whose statistics accept request sessions except those with no
 * request or URI and those sent to the report host, so traffic to that host is not counted.
 */
package com.baidu.hybrid.service;

import android.content.Context;

import com.baidu.tuan.core.dataservice.mapi.BasicParamsCreator;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiService;
import com.baidu.tuan.core.dataservice.mapi.impl.DefaultMApiStatistics;
import com.baidu.tuan.core.statisticsservice.StatisticsService;

/**
 * 不统计发往上报服务器的请求
 * 
 */
public class BaseCompMApiService extends DefaultMApiService {

    public BaseCompMApiService(Context context, String cacheDirName, BasicParamsCreator basicParamsCreator, StatisticsService statisticsService) {
        super(context, cacheDirName, basicParamsCreator, statisticsService);

        setMApiStatistics(new DefaultMApiStatistics() {
            public boolean accept(Session session) {
                if (session == null || session.request == null || session.request.uri() == null) {
                    return false;
                }

                // A matching host excludes the session; a null host fails the comparison and so is
                // still counted.
                return ! "report.uaq.example".equals(session.request.uri().getHost());
            }
        });
    }
}
