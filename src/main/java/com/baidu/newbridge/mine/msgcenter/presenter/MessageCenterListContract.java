/*
 * Defines the contract between the message-list screen and its presenter. The view exposes its
 * paged list widget, its context and loading feedback. The presenter handles deleting and adding
 * InquiryManagerItemModel entries.
 */
package com.baidu.newbridge.mine.msgcenter.presenter;

import android.content.Context;

import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.mine.msgcenter.model.InquiryManagerItemModel;
import com.baidu.newbridge.view.BaseView;

public interface MessageCenterListContract {

    interface MsgListView extends BaseView<MsgListPresenter> {

        PageListView getListView();

        Context getViewContext();

        void showLoadingDialog();

        void dismissLoadingDialog();

        /**
         * Receives the message type id alongside the item, so the view can open it.
         */
        void openMessage(int msgTypeId, InquiryManagerItemModel item);

        void onLoadStart();

        void onLoadSuccess();
    }

    interface MsgListPresenter extends BasePresenter {

        void deleteItem(InquiryManagerItemModel item);

        void addMessage(InquiryManagerItemModel item);

    }

}
