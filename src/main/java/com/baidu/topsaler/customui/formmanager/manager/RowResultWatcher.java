/*
 * Callback that receives a row's new save and display map lists together.
 */
package com.baidu.topsaler.customui.formmanager.manager;

import java.util.List;
import java.util.Map;

public interface RowResultWatcher {
    void onResultChanged(List<Map<String, Object>> saveValue, List<Map<String, Object>> displayValue);
}
