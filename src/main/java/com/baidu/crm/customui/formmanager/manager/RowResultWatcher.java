/*
 * Callback that receives a row's new save and display map lists in one call.
 */
package com.baidu.crm.customui.formmanager.manager;

import java.util.List;
import java.util.Map;

public interface RowResultWatcher {

    void onResultChanged(List<Map<String, Object>> saveResult, List<Map<String, Object>> displayResult);

}
