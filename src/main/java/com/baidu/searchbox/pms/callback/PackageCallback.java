/*
 * Declares the three outcomes a package request can report to its caller: result data, degrade
 * data or an error. DefaultPackageCallback supplies empty versions of all three.
 */
package com.baidu.searchbox.pms.callback;

import com.baidu.searchbox.pms.bean.DegradeData;
import com.baidu.searchbox.pms.bean.ErrorInfo;
import com.baidu.searchbox.pms.bean.ResultData;

public interface PackageCallback {

    /**
     * 返回结果
     *
     * @param resultData 结果数据
     */
    void onResult(ResultData resultData);

    /**
     * 降级回调
     *
     * @param degradeData 降级数据
     */
    void onDegrade(DegradeData degradeData);

    /**
     * 出错
     */
    void onError(ErrorInfo errorInfo);

}
