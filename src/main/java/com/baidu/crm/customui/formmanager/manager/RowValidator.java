package com.baidu.crm.customui.formmanager.manager;

import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;

public interface RowValidator<ItemProvider extends RowLayoutProvider> {

    /**
     * false when the row's value breaks this validator's rule.
     */
    boolean validate(NativeFormRowModel model);

    /**
     * Shows the failure on the row's view.
     */
    void onValidateFailed(NativeFormRowModel model, RowLayoutProvider provider);

    /**
     * Passed to RowLayoutProvider.validatorFailed to tell which check failed.
     */
    enum ValidatorFailedType {
        NOT_NULL,
        CONSTRAINT_FAILED
    }

}
