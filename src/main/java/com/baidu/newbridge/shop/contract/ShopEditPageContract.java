/*
 * Pairs an edit presenter, which submits one field name with its new value, with a view that shows
 * progress, receives a boolean result and toasts messages.
 */
package com.baidu.newbridge.shop.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.view.BaseView;

public interface ShopEditPageContract {

    interface EditPresenter extends BasePresenter {
        void submitEdit(String field, String value);
    }

    interface EditView extends BaseView<EditPresenter> {

        void showProgressDialog();

        void dismissProgressDialog();

        void updateResult(boolean result);

        void toastMsg(String msg);

    }

    /**
     * MainView and MainPresenter declare no methods of their own.
     */
    interface MainView extends BaseView<MainPresenter> {

    }

    interface MainPresenter extends BasePresenter {
    }

}
