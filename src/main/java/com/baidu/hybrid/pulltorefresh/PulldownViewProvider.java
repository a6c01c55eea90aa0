/*
 * Supplies the header view and its height to PullToRefreshView and receives its pull and refresh
 * callbacks, along with state texts and last update time.
 */
package com.baidu.hybrid.pulltorefresh;

import android.view.View;

import com.baidu.hybrid.utils.NoProguard;

public interface PulldownViewProvider extends NoProguard {

    /**
     * pulldownDistance is the raw drag delta, 0 from startRefresh, or -1 when the header is
     * hidden.
     */
    public void onPulldown(boolean aboutToRefresh,int pulldownDistance);
    
    public void onRefresh();
    
    public View getPulldownView();
    
    public int getPulldownViewHeight();

    void setLastUpdateTime(Long currentTimeMillis);
    
    void setStateTextRelease(String text);
    
    void setStateTextPullDown(String text);
    
    void setStateTextRefreshing(String text);
    
    String getStateTextRelease();
    
    String getStateTextPullDown();
    
    String getStateTextRefreshing();
}
