/*
 * Defines the two sides of the name-card edit page: a presenter that submits one field name and
 * its new value, and a view that shows progress, success or an error message.
 */
package com.baidu.newbridge.mine.namecard.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.view.BaseView;

public interface NameCardEditPageContract {

    public interface EditPresenter extends BasePresenter {
        void submitEdit(String keyName, String keyValue);
    }

    public interface EditView extends BaseView<EditPresenter> {
        void updateResult(boolean isSuccess);

        void showProgressDialog();

        void dismissProgressDialog();

        void toastMsg(String msg);
    }

}
