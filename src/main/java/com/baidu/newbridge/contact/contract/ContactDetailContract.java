package com.baidu.newbridge.contact.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.view.RoundCustomListView;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

public interface ContactDetailContract {
    interface MainView extends BaseView<MainPresenter> {
        void showProgressDialog();

        void dismissProgressDialog();

        void showToast(String message);

        /**
         * The status is a bare int, and no named values for it are defined here.
         */
        void showBlackListResult(int status);

        void showDetail(ContactDetailModel detailModel);
    }

    interface MainPresenter extends BasePresenter {
        String getAvatarUrl();

        String getContactName();

        boolean isCreator();

        String getCompanyName();

        boolean isEditable();

        boolean isBlackListed();

        String getPhone();

        boolean isFollowed();

        String getHeadPic();

        String getPassportId();

        /**
         * The id is a String here, while ContactApi takes a long id for detail requests.
         */
        void setContactId(String contactId);

        void loadDetail();

        void refreshDetail();

        ContactDetailModel getDetailModel();

        List<RoundCustomListView.RoundListItemData> getRoundItems();

        /**
         * Same arguments, in the same order, as ContactApi.moveToBlackList.
         */
        void moveToBlackList(int dragBlackListWay, String passportIdStr, String id);

        void submitEdit();
    }
}
