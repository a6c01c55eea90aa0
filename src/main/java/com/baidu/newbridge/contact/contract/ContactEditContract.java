/*
 * Defines the view and presenter pair for editing a contact. The presenter saves a
 * ContactEditModel, supplies a tag list, selects a tag by source string, and reports the contact
 * id and group as longs. The view shows and hides progress, shows messages and signals a
 * successful edit.
 */
package com.baidu.newbridge.contact.contract;

import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.contact.model.ContactEditModel;
import com.baidu.newbridge.contact.view.RoundCustomListView;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

public interface ContactEditContract {
    interface MainView extends BaseView<MainPresenter> {
        void showProgressDialog();

        void dismissProgressDialog();

        void showMessage(String msg);

        void showEditSuccess();
    }

    interface MainPresenter extends BasePresenter {

        void saveContact(ContactEditModel editModel);

        List<RoundCustomListView.RoundListItemData> getTagList();

        void selectTag(String source);

        long getContactId();

        long getCustGroup();
    }
}
