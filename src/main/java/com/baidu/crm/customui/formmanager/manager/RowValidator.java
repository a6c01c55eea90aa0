package com.baidu.crm.customui.formmanager.manager;

import com.baidu.crm.customui.formmanager.view.RowLayoutProvider;

public interface RowValidator<ItemProvider extends RowLayoutProvider> {

    /**
     * Passed to RowLayoutProvider.validatorFailed to tell which check failed.
     */
    enum ValidatorFailedType {
        NOT_NULL,
        CONSTRAINT_FAILED
    }

}
