/*
 * Lists newly found contacts and lets the user add one or open its detail page. The count passed
 * in from the contact screen picks the loading path. A positive count makes prepareContentView
 * start the presenter. A zero count makes onResume query ContactDBRepository for all contacts,
 * with the static AsyncResponse registration routing onInsertFinished and onQueryFinished back
 * here. onQueryFinished stores the rows in the ContactListManage singleton as the increment list,
 * which the adapter shows and which onAddContact and onShowDetail index by position.
 */
package com.baidu.newbridge.contact.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.contact.adapter.NewContactAdapter;
import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.model.ContactAddNewModel;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.ContactListManage;
import com.baidu.newbridge.contact.presenter.NewContactPresenter;
import com.baidu.newbridge.contact.repository.ContactDBRepository;
import com.baidu.newbridge.contact.repository.ContactNetRepository;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

/**
 * desc:客户
 */
public class NewContactFragment extends BaseFragment implements ContactMainContract.NewView,
        NewContactAdapter.OnAddNewContactListener,
        ContactDBRepository.AsyncResponse {

    /**
     * Inflated unattached in prepareHeaderView and moved into the list's parent on each query
     * result. The list shows it whenever the adapter is empty.
     */
    public View emptyView;
    @BindView(R.id.lv_show_new_contact)
    public ListView mNewContactList;
    @BindView(R.id.rl_new_contact)
    public RelativeLayout mRelativeContent;
    @BindView(R.id.page_loading)
    public PageLoadingView mPageLoadingView;
    @BindView(R.id.iv_return_main_contact)
    public ImageView mReturnMainContact;
    public NewContactAdapter adapter;
    /**
     * The row being added, kept until showAddResult marks it. A second add before the first result
     * arrives replaces it.
     */
    public ContactItemModel selectedContact;
    public ContactListManage listManage;
    public ContactMainContract.NewPresenter presenter;
    /**
     * Count passed by the contact screen. It decides whether the presenter or the database query
     * fills the list.
     */
    public long newContactCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_contatct;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onAddContact(int position) {
        // The cap counts every stored contact, not just new ones. At 4000 or more a toast is shown
        // and no request is made.
        int total = listManage.getAll().size();
        if (total >= 4000) {
            showCustomToast("您的联系人已达到上限");
            return;
        }
        // The position indexes the increment list, the same list the adapter was built from in
        // onQueryFinished.
        selectedContact = (ContactItemModel) listManage.getIncrement().get(position);
        presenter.requestNewContact(selectedContact.getId());
    }

    @Override
    public void showToast(String message) {
        // The message argument is ignored, so every failure shows the same network warning.
        showCustomToast("添加失败，请检查网络！");
    }

    @Override
    public void showProgressDialog() {
        showDialog("");
    }

    @Override
    public void dismissProgressDialog() {
        this.dismissDialog();
    }

    @Override
    public void setPresenter(ContactMainContract.NewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type, String msg) {

    }

    @Override
    public void finishView() {
        if (getActivity() instanceof NewContactActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void init() {
        // Tapping the error view calls presenter.start again.
        mPageLoadingView.setOnErrorViewClickListener(v -> retryLoad(v));
        mReturnMainContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishView();
            }
        });

    }

    @Override
    public void showError(String message) {
        // Does nothing when the loading view is not bound.
        if (mPageLoadingView == null) {
            return;
        }
        mPageLoadingView.showError(message);
    }

    private void retryLoad(View view) {
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering the static response on every resume makes the most recently resumed fragment
        // the receiver of database callbacks. When no count was given, the list comes from a query
        // of all stored contacts.
        ContactDBRepository.setAsyncResponse(this);
        if (newContactCount == 0) {
            ContactDBRepository.getInstance().queryAllContacts();
        }
    }

    @Override
    public void prepareContentView() {
        ContactNetRepository.getInstance();
        presenter = new NewContactPresenter(this);
        // Relies on newContactCount having been read in prepareHeaderView. Only a positive count
        // starts the presenter.
        if (newContactCount > 0) {
            presenter.start();
        }
    }

    @Override
    public void prepareHeaderView() {
        // Defaults to 0 when the caller passed no count, which selects the database path in
        // onResume.
        newContactCount = getActLongParam("com.baidu.newbridge.contact.count", 0L);
        mPageLoadingView.showLoading();
        listManage = ContactListManage.getInstance();
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_new_contact, mRelativeContent, false);

    }

    @Override
    public void prepareFooterView() {
        NewContactAdapter.setListener(this);
    }

    @Override
    public void onInsertFinished(Boolean isFinished) {
        // A successful insert triggers a fresh query, whose result arrives in onQueryFinished.
        if (isFinished) {
            ContactDBRepository.getInstance().queryAllContacts();
        }
    }

    @Override
    public void showAddResult(ContactAddNewModel addNew) {
        // Status 1 marks the contact as added. The returned data version is saved under the key
        // that refreshContacts reads.
        selectedContact.setCustStatus(1);
        // Persists the status change so later queries return the row as added.
        ContactDBRepository.getInstance().updateContact(selectedContact);
        showCustomToast("已添加至联系人");
        PreferencesUtil.putString("dataVersion" + AccountUtils.getInstance().getUserId(), addNew.getDataVersion());
    }

    @Override
    public void onError() {
        ToastUtil.showToast("数据加载失败");
    }

    @Override
    public void onShowDetail(int position) {
        BARouterModel routerModel = new BARouterModel("contact");
        routerModel.setPage("detail");
        // The id and passport id are captured before routing, so the result handler acts on this
        // row even if the list changes meanwhile.
        final long id = ((ContactItemModel) listManage.getIncrement().get(position)).getId();
        final String passportId = ((ContactItemModel) listManage.getIncrement().get(position)).getPassportId();
        routerModel.addParams("contactId", String.valueOf(id));
        BARouter.routeForResult(mActivity, routerModel, (resultCode, intent) -> onContactResult(id, passportId, resultCode, intent));
    }

    /**
     * A missing isEdit extra counts as true and a missing isAdd extra as false. An explicit false
     * isEdit removes the row and notifies the main activity, and a true isAdd reads the database
     * again.
     */
    private void onContactResult(long contactId, String passportId, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        boolean isEdit = data.getBooleanExtra("extrasContactIsEditResult", true);
        boolean isAdd = data.getBooleanExtra("extrasContactIsAddResult", false);
        if (!isEdit) {
            if (adapter != null) {
                adapter.removeContact(contactId);
                MainFastActivity activity = (MainFastActivity) BaseFragActivity.getActivityByClassName(MainFastActivity.class.getSimpleName());
                if (activity != null) {
                    activity.getMainActivity().onContactDeleted(passportId);
                }
            }
        }
        if (isAdd) {
            ContactDBRepository.getInstance().queryAllContacts();
        }
    }

    /**
     * Static so it can be called without a fragment. It builds a centred toast from a styled
     * TextView on the application context, with its padding given in pixels.
     */
    public static void showCustomToast(String msg) {
        Context context = ResourcesManager.getAppContext();
        TextView toast = new TextView(context);
        toast.setText(msg);
        toast.setTextSize(16);
        toast.setTextColor(Color.WHITE);
        toast.setPadding(51, 42, 51, 42);
        toast.setBackgroundResource(R.drawable.toast_background);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setView(toast);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.show();
    }

    @Override
    public void onQueryFinished(List<ContactItemModel> contacts) {
        // Hides the loading view as soon as any result arrives.
        if (mPageLoadingView != null && mPageLoadingView.getVisibility() == View.VISIBLE) {
            mPageLoadingView.setVisibility(View.GONE);
        }

        // The rows are stored in the shared ContactListManage as the increment list and read back
        // from there, so the adapter and the position lookups use the same list.
        listManage.saveIncrement(contacts);
        List<ContactItemModel> incrementList = listManage.getIncrement();
        // Nothing is shown when there is no increment list or the list view is not bound.
        if (incrementList == null || mNewContactList == null) {
            return;
        }
        adapter = new NewContactAdapter(getContext(), incrementList);
        // After the adapter is set, the empty view is removed from the list's parent and added
        // again. addView throws if the view already has a parent, so without the removal a
        // repeated result would fail.
        mNewContactList.setAdapter(adapter);
        ((ViewGroup) mNewContactList.getParent()).removeView(emptyView);
        ((ViewGroup) mNewContactList.getParent()).addView(emptyView);
        mNewContactList.setEmptyView(emptyView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
