/*
 * Row validator that passes a row only when it holds at least one save map; on failure, it asks
 * the row's layout to show a NOT_NULL error.
 */
package com.baidu.topsaler.customui.formmanager.manager;

import com.baidu.topsaler.customui.formmanager.view.RowLayoutProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

// 空值判断
public class NoNullValidator implements RowValidator, Serializable {

    @Override
    public boolean validate(NativeFormRowModel rowModel) {
        if (rowModel != null) {
            List<Map<String, Object>> results = rowModel.getSaveObjecMultiple();
            return results != null && results.size() > 0;
        }
        // A missing row counts as valid.
        return true;
    }

    @Override
    public void onValidateFailed(NativeFormRowModel rowModel, RowLayoutProvider layout) {
        layout.validatorFailed(ValidatorFailedType.NOT_NULL);
    }
}
