/*
 * Backs the contact edit screen. start loads the fixed group list, selectTag turns a picked label
 * into groupKey and updates the shown group text, and saveContact sends the edit model built by
 * the view to the edit source. groupKey starts from the passed detail's group, or 0 when no detail
 * is given, and getCustGroup reports its current value.
 */
package com.baidu.newbridge.contact.presenter;

import com.baidu.newbridge.contact.contract.ContactEditContract;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.model.ContactEditModel;
import com.baidu.newbridge.contact.model.ContactEditResultModel;
import com.baidu.newbridge.contact.model.ContactEditSource;
import com.baidu.newbridge.contact.view.RoundCustomListView;

import java.util.List;

public class ContactEditPresenter extends ContactBasePresenter implements
        ContactEditContract.MainPresenter {

    public ContactEditContract.MainView view;
    public ContactEditSource editSource;
    public ContactDetailModel detailModel;
    public long groupKey;
    public long contactId;

    public ContactEditPresenter(ContactEditContract.MainView view, ContactEditSource editSource,
                                ContactDetailModel detailModel, long contactId) {
        this.view = view;
        this.editSource = editSource;
        this.detailModel = detailModel;
        if (detailModel != null) {
            this.groupKey = detailModel.getCustGroupKey();
        }
        this.contactId = contactId;
    }

    @Override
    public void selectTag(String item) {
        // A label with no match sets groupKey to 0.
        groupKey = super.getKeyByValue(item);
        // The key-0 label is shown as empty text; any other label is shown as is.
        if ("暂不分组".equals(item)) {
            view.showMessage("");
        } else {
            view.showMessage(item);
        }

    }

    @Override
    public List<RoundCustomListView.RoundListItemData> getTagList() {
        return super.getRoundItems();
    }

    @Override
    public void start() {
        super.loadDefaultCategories();
    }

    @Override
    public void saveContact(ContactEditModel contactEditModel) {
        view.showProgressDialog();
        editSource.saveContactEditData(contactEditModel, new ContactEditSource.ContactEditLoadCallback() {
            @Override
            public void onDataFinish(ContactEditResultModel resultModel) {
                view.dismissProgressDialog();
                // Only success notifies the view; failure just closes the dialog.
                view.showEditSuccess();
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public long getCustGroup() {
        return groupKey;
    }

    @Override
    public long getContactId() {
        return contactId;
    }

}
