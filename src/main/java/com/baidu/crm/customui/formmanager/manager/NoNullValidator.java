/*
 * Passes when the row holds at least one save map, and reports NOT_NULL to the row's view on
 * failure. A null row passes.
 */
package com.baidu.crm.customui.formmanager.manager;

import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NoNullValidator implements RowValidator, Serializable {
    public boolean validate(NativeFormRowModel nativeFormRowModel) {
        if (nativeFormRowModel != null) {
            List<Map<String, Object>> saveObjectMultipleList = nativeFormRowModel.getSaveObjecMultiple();
            // Only the count of maps is checked, not their contents, so a row holding one empty
            // map passes.
            if (saveObjectMultipleList != null && saveObjectMultipleList.size() > 0) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public void onValidateFailed(NativeFormRowModel nativeFormRowModel, RowLayoutProvider rowLayoutProvider) {
        rowLayoutProvider.validatorFailed(ValidatorFailedType.NOT_NULL);
    }
}
