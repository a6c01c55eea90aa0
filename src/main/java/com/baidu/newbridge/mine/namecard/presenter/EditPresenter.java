/*
 * Sends one name-card field edit to the server and drives the view around it. The progress dialog
 * opens before the request and closes on either outcome; success then reports true, and failure
 * shows the error message as a toast.
 */
package com.baidu.newbridge.mine.namecard.presenter;

import com.baidu.newbridge.mine.namecard.contract.NameCardEditPageContract;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class EditPresenter implements NameCardEditPageContract.EditPresenter {

    public EditPresenter(NameCardEditPageContract.EditView view) {
        this.view = view;
    }

    public NameCardEditPageContract.EditView view;

    @Override
    public void submitEdit(String keyName, String keyValue) {
        view.showProgressDialog();
        new NameCardInfoRequest(null).updateCardInfoCustom(keyName, keyValue, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                view.dismissProgressDialog();
                view.updateResult(true);
            }

            // No updateResult(false) is sent here: a failure only dismisses the dialog and shows
            // the message.
            @Override
            public void onFail(String errorMsg) {
                view.dismissProgressDialog();
                view.toastMsg(errorMsg);
            }
        });
    }

    /** Nothing is loaded up front: the page only sends edits. */
    @Override
    public void start() {
    }
}
