/*
 * Drives the contact detail screen: start loads the fixed group list, then fetches the contact's
 * detail, keeps it in detailModel, writes part of it into the local contact database and hands it
 * to the view. Group changes, adding to contacts, starting a chat and toggling the black state
 * each show a progress dialog, call a data source and dismiss the dialog in both callbacks. A
 * group change or add that succeeds sets the changed flag and reruns start, so the whole screen
 * reloads. The getters read detailModel or the locally cached name card and fall back to empty
 * strings when the value is absent.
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

public class ContactDetailPresenter extends ContactBasePresenter implements
        ContactDetailContract.MainPresenter {

    public ContactDetailContract.MainView view;
    public ContactDetailSource detailSource;
    public ContactEditSource editSource;
    public String from;
    public long contactId;
    /**
     * Group key of the last loaded detail, which changeCustGroup compares against the picked key;
     * it stays 0 until the first load finishes.
     */
    public int custGroupKey;
    public ContactDetailModel detailModel;
    /**
     * Never cleared in this class, so once an add or group update succeeds, isChanged stays true
     * for this presenter's lifetime.
     */
    public boolean changed = false;

    public ContactDetailPresenter(ContactDetailContract.MainView view,
                                  ContactDetailSource detailSource, ContactEditSource editSource, String id, String from) {
        this.view = view;
        this.detailSource = detailSource;
        // The string id becomes the numeric contact id used for every request and database lookup.
        this.contactId = NumberUtils.toLong(id);
        this.editSource = editSource;
        this.from = from;
    }

    @Override
    public void markChanged() {
        // Only sets the flag that isChanged returns; it does not reload by itself.
        changed = true;
    }

    @Override
    public void start() {
        // Categories are loaded first so the group list and getKeyByValue are ready before the
        // detail arrives.
        super.loadDefaultCategories();
        loadDetail(contactId);
    }

    public final void loadDetail(final long id) {
        // The progress view covers the content until one of the callbacks replaces it with the
        // data view or the error view.
        view.setViewVisibleContent(BaseView.ViewVisibleType.ProgressView);
        detailSource.getContactDetailData(id, new ContactDetailSource.ContactDetailLoadCallback() {

            @Override
            public void onDataFinish(ContactDetailModel detailData) {
                view.setViewVisibleContent(BaseView.ViewVisibleType.DataContent);
                detailModel = detailData;
                // The database write comes before the view update, and saveContactToDb catches its
                // own exceptions, so a failed write still lets the detail show.
                saveContactToDb(detailData);
                // Kept so changeCustGroup can skip a request when the picked group equals the loaded
                // one.
                custGroupKey = detailModel.getCustGroupKey();
                view.showDetail(detailData);
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.setViewVisibleContent(BaseView.ViewVisibleType.ErrorView, error);
            }
        });
    }

    @Override
    public void changeCustGroup(String id) {
        // E.g. with group 2 loaded, picking "核心客户" gives key 1, which differs, so a save request
        // is sent; picking the current label sends nothing.
        long key = super.getKeyByValue(id);
        if (key != custGroupKey) {
            updateCustGroup(key);
        }
    }

    /**
     * 更新用户分组信息
     */
    public void updateCustGroup(long id) {
        // Without a loaded detail there is nothing to copy into the edit request, so the call does
        // nothing.
        if (detailModel != null) {
            view.showProgressDialog();
            ContactEditModel contactEditModel = new ContactEditModel();
            contactEditModel.setId(contactId);
            // Name, phone and remark are copied from the loaded detail so that the request changes
            // only the group.
            contactEditModel.setCustName(detailModel.getCustName());
            contactEditModel.setMobilePhone(detailModel.getMobilePhone());
            contactEditModel.setRemark(detailModel.getRemark());
            contactEditModel.setCustGroup(id);

            editSource.saveContactEditData(contactEditModel,
                    new ContactEditSource.ContactEditLoadCallback() {
                        @Override
                        public void onDataFinish(ContactEditResultModel resultModel) {
                            view.dismissProgressDialog();
                            markChanged();
                            // The reload fetches the detail again, which refreshes custGroupKey,
                            // the database row and the view.
                            start();
                        }

                        @Override
                        public void onDataNotAvailable(String error) {
                            view.dismissProgressDialog();
                        }
                    });
        }
    }

    public final NameCardModel getLocalNameCard() {
        // The cached name card is JSON stored under a per-account key built from getUcId(); the
        // default is an empty string.
        String json = PreferencesUtil.getString(AccountUtils.getInstance().getUcId() + "-userInfo730", "");
        // Stays null if parsing throws, and every caller here checks for null.
        NameCardModel cardModel = null;
        try {
            cardModel = GsonHelper.fromJson(json, NameCardModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardModel;
    }

    @Override
    public void addToContacts() {
        // Demo accounts stop here with a toast, before any dialog or request.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showLongToast("演示版不能添加联系人");
            return;
        }
        view.showProgressDialog();
        detailSource.addContact(contactId, new ContactDetailSource.SuccessLoadCallback() {
            @Override
            public void onDataFinish() {
                view.dismissProgressDialog();
                markChanged();
                // Same reload as after a group change, so the screen reflects the added contact.
                start();
            }

            @Override
            public void onDataNotAvailable(String error) {
                view.dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean isImSource() {
        // Only the exact string "im" counts; a null or any other source gives false.
        return "im".equals(from);
    }

    @Override
    public List<RoundCustomListView.RoundListItemData> getGroupItems() {
        return super.getRoundItems();
    }

    @Override
    public void startSession() {
        // The chat opens only when a session id comes back; on failure only the dialog closes.
        view.showProgressDialog();
        // Arguments are positional, each taken from the getter shown.
        detailSource.getSessionId(getUid(), getPassportId(), getEnterpriseName(),
                getAvatar(), getCustName(), getHeadPhoto(), new ContactDetailSource.GetSessionLoadCallback() {
                    @Override
                    public void onDataFinish(SessionResultModel resultModel) {
                        view.dismissProgressDialog();
                        view.openChat(resultModel.getSessionId());
                    }

                    @Override
                    public void onDataNotAvailable(String error) {
                        view.dismissProgressDialog();
                    }
                });
    }

    public final void saveContactToDb(ContactDetailModel detailData) {
        try {
            // Only head photo, name, group and status are changed on the stored row; any exception
            // from the lookup or the update is caught and printed.
            ContactItemModel contact = ContactDBRepository.getInstance().loadContact(contactId);
            contact.setHeadPhoto(detailData.getHeadPhoto());
            contact.setCustName(detailData.getCustName());
            contact.setCustGroup(detailData.getCustGroupKey());
            contact.setCustStatus(detailData.getCustStatus());
            ContactDBRepository.getInstance().updateContact(contact);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPassportId() {
        // Falls back to an empty string when no detail is loaded or its passport id is empty.
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getPassportId())) {
            return detailModel.getPassportId();
        }
        return "";
    }

    @Override
    public String getEnterpriseName() {
        // Starts from the account name and switches to the cached card's enterprise name only when
        // that name is non-empty.
        String name = AccountUtils.getInstance().getAccountName();
        NameCardModel localNameCard = getLocalNameCard();
        if (localNameCard != null && !TextUtils.isEmpty(localNameCard.getEnterpriseName())) {
            name = localNameCard.getEnterpriseName();
        }
        return name;
    }

    @Override
    public String getAvatar() {
        NameCardModel cardModel = getLocalNameCard();
        // Empty string when no card is cached or it fails to parse; otherwise the card's avatar as
        // stored.
        return cardModel == null ? "" : cardModel.getAvatar();
    }

    @Override
    public String getHeadPhoto() {
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getHeadPhoto())) {
            return detailModel.getHeadPhoto();
        }
        return "";
    }

    @Override
    public String getCustName() {
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getCustName())) {
            return detailModel.getCustName();
        }
        return "";
    }

    @Override
    public boolean isStatusNormal() {
        // Status 0 and status 1 both count as normal; any other value, or a detail that has not
        // loaded yet, does not.
        return detailModel != null && (detailModel.getCustStatus() == 1 || detailModel.getCustStatus() == 0);
    }

    @Override
    public boolean isChanged() {
        return changed;
    }

    @Override
    public boolean shouldShowFirstTip() {
        // true only the first time for this account and contact; the mark is kept in preferences
        String key = Base64.encode((AccountUtils.getInstance().getUserId() + contactId + "contactSpKeyFirstTip").getBytes());
        String value = PreferencesUtil.getString(key, "");
        // The key itself is stored as the marker, so the next call for the same user and contact
        // finds a non-empty value and returns false.
        if (TextUtils.isEmpty(value)) {
            PreferencesUtil.putString(key, key);
            return true;
        }
        return false;
    }

    @Override
    public void changeBlackState(final int type, String deId, String deName) {
        view.showProgressDialog();
        detailSource.changeBlack(type, deId, deName, new NetworkRequestCallBack() {
            @Override
            public void onSuccess(Object responseBody) {
                view.dismissProgressDialog();
            }

            @Override
            public void onFail(String errorMessage) {
                view.dismissProgressDialog();
                ToastUtil.showLongToast(errorMessage);
                // On failure the view is flipped back: a failed request with type 1 sets the black
                // state to 0, and any other type sets it to 1. Success leaves the state the view
                // already shows.
                view.setBlackState(type == 1 ? 0 : 1);
            }
        });
    }

    @Override
    public String getUid() {
        // The head pic value is the account's getUcId().
        return AccountUtils.getInstance().getUcId();
    }

    @Override
    public ContactDetailModel getDetailModel() {
        // Null until the first detail load finishes.
        return detailModel;
    }
}
