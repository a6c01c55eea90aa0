/*
 * Presenter for one contact's detail screen. It loads the contact through detailSource, keeps the
 * result in contactDetail and custGroupKey, copies some fields into the local contact database,
 * and switches the view between progress, content and error states. Group changes and adding to
 * contacts go through the sources; on success they set the changed flag and call start() again to
 * refresh. Until a detail has loaded, contactDetail is null: the detail getters then return "",
 * and isStatusNormal returns false.
 */
package com.baidu.newbridge.contact.presenter;

import android.text.TextUtils;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.NumberUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.coder.Base64;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.contact.contract.ContactDetailContract;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.model.ContactDetailSource;
import com.baidu.newbridge.contact.model.ContactEditModel;
import com.baidu.newbridge.contact.model.ContactEditResultModel;
import com.baidu.newbridge.contact.model.ContactEditSource;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.SessionResultModel;
import com.baidu.newbridge.contact.repository.ContactDBRepository;
import com.baidu.newbridge.contact.view.RoundCustomListView;
import com.baidu.newbridge.mine.namecard.model.NameCardModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

public class ContactDetailPresenter extends ContactBasePresenter implements ContactDetailContract.MainPresenter{
    public ContactDetailContract.MainView view;
    public ContactDetailSource detailSource;
    public ContactEditSource editSource;
    public long contactId;
    public String from;
    public ContactDetailModel contactDetail;
    /**
     * Group key of the last loaded detail; changeCustGroup compares against it so that picking the
     * current group sends no request.
     */
    public int custGroupKey;
    /**
     * Set by markChanged after a successful group save or add, and read through isChanged; nothing
     * shown here resets it.
     */
    public boolean changed = false;


    public ContactDetailPresenter(ContactDetailContract.MainView view,ContactDetailSource detailSource,ContactEditSource editSource,String contactId,String from) {
        this.view = view;
        this.detailSource = detailSource;
        this.contactId = NumberUtils.parseLong(contactId);
        this.editSource = editSource;
        this.from = from;
    }

    @Override
    public void start() {
        // Loads group data through the base presenter and then the detail; start() also serves as
        // a full refresh after successful edits.
        super.loadGroupData();
        loadDetail(contactId);
    }

    public final void loadDetail(long contactId){
        // The progress state stays until one of the callbacks replaces it with content or an error
        // view.
        view.setViewVisibleContent(BaseView.ViewVisibleType.ProgressView);
        detailSource.getContactDetailData(contactId, new ContactDetailSource.ContactDetailLoadCallback() {
            @Override
            public void onDataFinish(final ContactDetailModel model) {
                view.setViewVisibleContent(BaseView.ViewVisibleType.DataContent);
                // contactDetail must be assigned before the next lines, because custGroupKey and
                // the getters used by startSession and saveCustGroup read from it.
                contactDetail = model;
                updateLocalContact(model);
                custGroupKey = contactDetail.getCustGroupKey();
                view.showDetail(model);
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.setViewVisibleContent(BaseView.ViewVisibleType.ErrorView,error);
            }
        });
    }

    @Override
    public void changeCustGroup(String custGroupName) {
        // The name is resolved to an id through the base presenter; for example, if custGroupKey
        // is 3 and the name maps to 3, nothing is saved.
        long groupId = super.getGroupIdByName(custGroupName);
        if (groupId != custGroupKey){
            saveCustGroup(groupId);
        }
    }

    public void saveCustGroup(long groupId){
        // There is nothing to edit until a detail has loaded.
        if (contactDetail == null) {
            return;
        }
        view.showProgressDialog();
        // Name, phone and remark are copied from the loaded detail, so the save request changes
        // only the group.
        ContactEditModel editModel = new ContactEditModel();
        editModel.setId(contactId);
        editModel.setCustName(contactDetail.getCustName());
        editModel.setMobilePhone(contactDetail.getMobilePhone());
        editModel.setRemark(contactDetail.getRemark());
        editModel.setCustGroup(groupId);
        editSource.saveContactEditData(editModel, new ContactEditSource.ContactEditLoadCallback() {
            @Override
            public void onDataFinish(ContactEditResultModel model) {
                view.dismissProgressDialog();
                markChanged();
                // The reload brings in the new detail, so custGroupKey takes the saved group.
                start();
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                // On failure custGroupKey keeps its old value, so choosing the same group again
                // sends a new save.
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public List<RoundCustomListView.RoundListItemData> getGroupItems() {
        return buildGroupItems();
    }

    @Override
    public boolean isStatusNormal() {
        // Status values 0 and 1 count as normal; any other value returns false.
        return contactDetail != null && (contactDetail.getCustStatus() == 1 || contactDetail.getCustStatus() == 0);
    }

    @Override
    public String getAvatar() {
        NameCardModel cardModel = loadUserCard();
        // Falls back to an empty string when no card is cached or parsing failed.
        if (cardModel == null){
            return "";
        }
        return cardModel.getAvatar();
    }

    /**
     * Reads the current user's cached name card, or null if it can't be parsed.
     */
    public final NameCardModel loadUserCard(){
        String value = PreferencesUtil.getString(AccountUtils.getInstance().getUid() + "-userInfo730", "");
        NameCardModel cardModel = null;
        try {
            cardModel = GsonHelper.fromJson(value,NameCardModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardModel;
    }

    /**
     * Returns true only the first time it is called for this account and contact.
     */
    @Override
    public boolean shouldShowFirstTip() {
        // The key joins account id, contact id and a fixed suffix, then Base64-encodes it, so each
        // account and contact pair has its own flag.
        String key = Base64.encode((AccountUtils.getInstance().getAccountId()+contactId+"contactSpKeyFirstTip").getBytes());
        String value = PreferencesUtil.getString(key, "");
        boolean result = TextUtils.isEmpty(value);
        if (result){
            // Stores a non-empty value (the key itself), so the next call for this pair finds it
            // and returns false.
            PreferencesUtil.putString(key, key);
        }
        return result;
    }

    @Override
    public void addToContacts() {
        // Demo accounts get a toast and no request is sent.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能添加联系人");
            return;
        }
        view.showProgressDialog();
        detailSource.addContact(contactId, new ContactDetailSource.SuccessLoadCallback() {
            @Override
            public void onDataFinish() {
                view.dismissProgressDialog();
                // Same follow-up as a group save: mark the screen changed and reload the detail.
                markChanged();
                start();
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public void startSession() {
        view.showProgressDialog();
        // Combines the current user's uid, avatar and enterprise name with the contact's passport
        // id, name and head photo; the contact fields are "" if no detail has loaded.
        detailSource.getSessionId(getUid(), getPassportId(), getEnterpriseName(), getAvatar(), getCustName(), getHeadPhoto(), new ContactDetailSource.GetSessionLoadCallback() {
            @Override
            public void onDataFinish(SessionResultModel model) {
                view.dismissProgressDialog();
                view.openSession(model.getSessionId());
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public void changeBlackState(final int state,String userId,String reason) {
        view.showProgressDialog();
        detailSource.changeBlack(state, userId, reason,new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object obj) {
                view.dismissProgressDialog();
            }

            @Override
            public void onFail(String errorMsg) {
                view.dismissProgressDialog();
                ToastUtil.showToast(errorMsg);
                // revert the switch to its previous state
                view.updateBlackState(state==1?0:1);
            }
        });
    }


    /**
     * Copies head photo, name, group key and status from the fresh detail onto the stored contact
     * row. Any exception while loading or updating the row is caught and printed, so showing the
     * detail goes on.
     */
    public final void updateLocalContact(ContactDetailModel model){
        try {
            ContactItemModel local = ContactDBRepository.getInstance().loadContact(contactId);
            local.setHeadPhoto(model.getHeadPhoto());
            local.setCustName(model.getCustName());
            local.setCustGroup(model.getCustGroupKey());
            local.setCustStatus(model.getCustStatus());
            ContactDBRepository.getInstance().updateContact(local);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getUid() {
        return AccountUtils.getInstance().getUid();
    }

    @Override
    public boolean isImSource() {
        // True only when the screen was opened with from equal to "im".
        return "im".equals(from);
    }

    @Override
    public void markChanged() {
        changed = true;
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public String getHeadPhoto() {
        return contactDetail != null && !TextUtils.isEmpty(contactDetail.getHeadPhoto()) ? contactDetail.getHeadPhoto() : "";
    }

    @Override
    public String getCustName() {
        return contactDetail != null && !TextUtils.isEmpty(contactDetail.getCustName()) ? contactDetail.getCustName() : "";
    }

    @Override
    public String getPassportId() {
        return contactDetail != null && !TextUtils.isEmpty(contactDetail.getPassportId()) ?contactDetail.getPassportId() : "";
    }

    @Override
    public ContactDetailModel getDetailModel() {
        return contactDetail;
    }

    @Override
    public String getEnterpriseName() {
        // Starts with the account's company name and replaces it with the name card's enterprise
        // name when the card has a non-empty one.
        String companyName = AccountUtils.getInstance().getCompanyName();
        NameCardModel cardModel = loadUserCard();
        if (cardModel != null && !TextUtils.isEmpty(cardModel.getEnterpriseName())){
            companyName = cardModel.getEnterpriseName();
        }
        return companyName;
    }

}
