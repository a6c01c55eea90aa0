/*
 * Implements PackageCallback with empty result, degrade and error handlers, so a subclass only
 * overrides the outcomes it cares about.
 */
package com.baidu.searchbox.pms.callback;

import com.baidu.searchbox.pms.bean.DegradeData;
import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.ResultData;

public class DefaultPackageCallback implements PackageCallback {

    @Override
    public void onResult(ResultData resultData) {

    }

    @Override
    public void onDegrade(DegradeData degradeData) {

    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
