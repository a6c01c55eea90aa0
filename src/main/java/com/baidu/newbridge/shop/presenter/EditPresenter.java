/*
 * Sends an edited name and selected text through ShopInfoSource, with a progress dialog shown for
 * the length of the request. The result goes back to the edit view as either a success flag or a
 * toast with the error message.
 */
package com.baidu.newbridge.shop.presenter;

import com.baidu.newbridge.shop.contract.ShopEditPageContract;
import com.baidu.newbridge.shop.model.ShopInfoSource;

/**
 * 旺铺信息编辑
 */
public class EditPresenter implements ShopEditPageContract.EditPresenter {
    public ShopEditPageContract.EditView editView;
    public ShopInfoSource shopInfoSource;

    public EditPresenter(ShopEditPageContract.EditView editView, ShopInfoSource shopInfoSource) {
        this.editView = editView;
        this.shopInfoSource = shopInfoSource;
    }

    @Override
    public void submitEdit(String name, String selectText) {
        // The dialog opens before the request starts, and both callback branches close it, so it
        // never stays open after a reply.
        editView.showProgressDialog();
        shopInfoSource.loadSubInfo(name, selectText, new ShopInfoSource.ShopSubInfoLoadCallback() {
            @Override
            public void onSubInfoLoaded(boolean done) {
                editView.dismissProgressDialog();
                // The done argument is ignored, so any loaded reply is reported as success.
                editView.updateResult(true);
            }

            @Override
            public void onDataNotAvailable(String errMsg) {
                editView.dismissProgressDialog();
                editView.toastMsg(errMsg);
            }
        });
    }

    /** Nothing is loaded up front: the page only sends edits. */
    @Override
    public void start() {
    }
}
