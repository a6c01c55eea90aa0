/*
 * Shows the contact screen in one of two layouts, picked in init by whether the router's page name
 * is "search". In the normal layout the title bar's secondary icon opens the search page, a child
 * ContactMainContentFragment fills the content container, and a row with a badge of new contacts
 * opens the "new" page. ContactRefreshEvent posts on EventBus update that badge while the fragment
 * is registered, from prepareHeaderView until onDestroyView. In the search layout the keyboard's
 * search key sends the keyword to the presenter created in prepareHeaderView, and results come
 * back through showContacts or stopRefresh. Tapping a result opens the contact detail page, whose
 * returned result can remove that row.
 */
package com.baidu.newbridge.contact.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.contact.adapter.ContactSearchAdapter;
import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.event.ContactRefreshEvent;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.ContactListManage;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.model.ContactRefreshModel;
import com.baidu.newbridge.contact.presenter.ContactMainSearchPresenter;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.view.BaseView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:客户
 */
public class ContactMainSearchFragment extends BaseFragment implements ContactMainContract.MainView, ContactSearchAdapter.OnSearchItemListener {

    @BindView(R.id.fl_contact_content)
    public FrameLayout mContactMainContainer;
    @BindView(R.id.title_bar_search)
    public EditText mEditTextSearch;
    @BindView(R.id.ll_search_result_contact_main)
    public LinearLayout mLinearLayoutSearch;
    @BindView(R.id.ll_contact_search_empty_view)
    public LinearLayout mLinearLayoutEmptyView;
    @BindView(R.id.lv_show_search_content)
    public ListView mSearchListView;
    @BindView(R.id.ll_search_result_contact_main_title_bar)
    public LinearLayout mLinearLayoutTitleBar;
    @BindView(R.id.drop_contact_view)
    public TextView mDropTextView;
    @BindView(R.id.title_bar_fragment_contact_main)
    public BGATitleBar mBGATitleBar;
    /**
     * Rows last passed to showContacts. afterTextChanged empties this list in place when the box
     * is cleared, and a tap on the clear icon also sets it to null, which sends the next clear tap
     * to the branch that only hides the empty view.
     */
    public List<ContactItemModel> contactList;
    public ContactSearchAdapter searchAdapter;
    /**
     * True when the routed page name is "search". It is set once in init, and initEvent reads it
     * to pick which listeners to attach.
     */
    public boolean searchMode;
    @BindView(R.id.ll_jump_detail_contact)
    public LinearLayout mJumpDetailContact;
    public ContactMainContract.MainPresenter presenter;
    /**
     * Rebuilt on every text change. Once it is non-null it enables the clear-icon hit test in
     * onTouch, and it stays set after the icon has been removed from the box.
     */
    public Drawable clearDrawable;
    public ContactMainContentFragment contentFragment;
    /**
     * Starts from the activity's NEW_CONTACT_COUNT parameter and is overwritten by every permitted
     * refresh event. This is the count sent to the new-contacts page.
     */
    public long newContactCount;
    @BindView(R.id.title_contact_bar_back)
    public TextView mTextViewCancel;
    /**
     * Being static, one listener serves every instance of this fragment. It is fired when the
     * new-contacts row is tapped.
     */
    public static CancelContactMessageListener cancelListener;

    public static void setCancelListener(CancelContactMessageListener cancelListener) {
        ContactMainSearchFragment.cancelListener = cancelListener;
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_search_main;
    }

    /**
     * Hides the result list and shows the empty view. The next showContacts call reverses this.
     */
    @Override
    public void stopRefresh() {
        mSearchListView.setVisibility(View.GONE);
        mLinearLayoutEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showListResult(ContactListModel model) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type) {
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType type, String msg) {

    }

    @Override
    public void showContacts(List<ContactItemModel> list) {
        // Visibility is only switched when the list was hidden by stopRefresh, so repeated
        // results leave it alone.
        if (mSearchListView.getVisibility() == View.GONE) {
            mSearchListView.setVisibility(View.VISIBLE);
            mLinearLayoutEmptyView.setVisibility(View.GONE);
        }
        contactList = list;
        // A new adapter is built for each result, given the keyword that is in the search box at
        // that moment.
        searchAdapter = new ContactSearchAdapter(getActivity(), contactList, mEditTextSearch.getText().toString());
        mSearchListView.setAdapter(searchAdapter);
    }

    @Override
    public void init() {
        // The router's page name picks the layout. "search" shows the search bar and hides the
        // title bar, the new-contacts row and the content container; any other name does the
        // reverse.
        searchMode = StringUtil.isEqual("search", getBAPageName());
        if (searchMode) {
            showSearchMode();
        } else {
            showNormalMode();
        }
        // The badge starts from the count the activity passed in, and later refresh events may
        // change it.
        newContactCount = getActLongParam("NEW_CONTACT_COUNT");
        updateDropCount(newContactCount);
    }

    /**
     * Returns early when the badge view is not bound. A count of zero or below hides the badge;
     * otherwise the badge shows the count, capped as text, so 7 shows "7" and 150 shows "99+".
     */
    public final void updateDropCount(long count) {
        if (mDropTextView == null) {
            return;
        }
        if (count <= 0) {
            mDropTextView.setVisibility(View.GONE);
        } else {
            mDropTextView.setVisibility(View.VISIBLE);
            if (count > 99) {
                mDropTextView.setText("99+");
            } else {
                mDropTextView.setText(count + "");
            }
        }
    }

    /**
     * Closes the host only when it is ContactSearchActivity or ContactListActivity. Inside any
     * other activity the back and cancel actions do nothing.
     */
    @Override
    public void finishView() {
        if (getActivity() instanceof ContactSearchActivity) {
            getActivity().finish();
        } else if (getActivity() instanceof ContactListActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void initEvent() {
        // Normal mode wires the title bar. Search mode wires the cancel text and the keyboard's
        // search key instead, so each instance gets only one of the two sets of listeners.
        if (!searchMode) {
            mBGATitleBar.setRightSecondaryIconDrawable(ResourcesManager.getDrawableByName("titlebar_search"));
            mBGATitleBar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    finishView();
                }

                @Override
                public void onClickTitleCtv() {

                }

                @Override
                public void onClickRightCtv() {

                }

                @Override
                public void onClickRightSecondaryCtv() {
                    // The secondary icon opens the "search" page of the "contact" route.
                    BARouterModel routerModel = new BARouterModel("contact");
                    routerModel.setPage("search");
                    BARouter.route(mActivity, routerModel);
                }
            });
        } else {
            mTextViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishView();
                }
            });
            mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {

                    // Only the search key is handled. Returning false in every case leaves the
                    // event unconsumed, so the editor's default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The presenter is created in prepareHeaderView, and a search key press
                        // before that is ignored.
                        if (presenter == null) {
                            return false;
                        }
                        String keyword = view.getText().toString();
                        // An empty keyword only shows a toast and sends no request.
                        if (TextUtils.isEmpty(keyword)) {
                            toastMsg("搜索关键字不能为空");
                        } else {
                            presenter.search(keyword);
                        }
                    }

                    return false;
                }
            });
        }
    }

    /**
     * Left empty, because the presenter is created directly in prepareHeaderView; anything passed
     * here is ignored.
     */
    @Override
    public void setPresenter(ContactMainContract.MainPresenter presenter) {

    }

    /**
     * 显示搜索模式
     */
    public final void showSearchMode() {
        // The adapter's item listener is static, so the fragment that last entered search mode
        // receives every result click.
        ContactSearchAdapter.setSearchItemListener(this);
        mLinearLayoutSearch.setVisibility(View.VISIBLE);
        mLinearLayoutTitleBar.setVisibility(View.GONE);
        mJumpDetailContact.setVisibility(View.GONE);
        mContactMainContainer.setVisibility(View.GONE);
    }

    /**
     * 接收联系人刷新事件，更新新联系人数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewContactCount(ContactRefreshEvent event) {
        if (event == null) {
            return;
        }
        // Sub-accounts without the customer permission keep their badge and stored count
        // unchanged.
        if (!SubPermissionManger.hasPermission("func_b2b_sub_acct_custome")) {
            return;
        }
        // The stored count follows every permitted event, but the badge changes only when no full
        // refresh is needed and the count is positive. An event with count 3 shows "3", while one
        // with count 0 sets the stored count to 0 and leaves the badge as it was.
        newContactCount = event.getRefreshModel().getNewCustCnt();
        ContactRefreshModel contactRefreshModel = event.getRefreshModel();
        if (!contactRefreshModel.isNeedRefresh() && contactRefreshModel.getNewCustCnt() > 0 && mDropTextView != null) {
            updateDropCount(contactRefreshModel.getNewCustCnt());
        }
    }

    /**
     * 显示普通模式
     */
    public final void showNormalMode() {
        mLinearLayoutSearch.setVisibility(View.GONE);
        mJumpDetailContact.setVisibility(View.VISIBLE);
        mLinearLayoutTitleBar.setVisibility(View.VISIBLE);
        mContactMainContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(List<ContactItemModel> list, int position) {
        BARouterModel routerModel = new BARouterModel("contact");
        routerModel.setPage("detail");
        // The detail page receives the contact id as a string. The passport id is read now so the
        // result callback still has it after the list changes.
        routerModel.addParams("contactId", String.valueOf((list.get(position)).getId()));
        final String passportId = list.get(position).getPassportId();
        BARouter.routeForResult(context, routerModel,
                (resultCode, data) -> handleContactResult(passportId, resultCode, data));
    }

    /**
     * A missing isEdit extra defaults to true, so only an explicit false removes the row. In that
     * case the row with the returned id is removed from the adapter and the main activity is told
     * through onContactDeleted.
     */
    private void handleContactResult(String passportId, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        long id = data.getLongExtra("extrasContactIdResult", 0);
        boolean isEdit = data.getBooleanExtra("extrasContactIsEditResult", true);
        if (!isEdit) {
            if (searchAdapter != null) {
                searchAdapter.removeById(id);
                // The main activity is looked up by its simple class name and may be absent, in
                // which case only the local row is removed.
                MainFastActivity activity = (MainFastActivity) BaseFragActivity.getActivityByClassName(MainFastActivity.class.getSimpleName());
                if (activity != null) {
                    activity.getMainActivity().onContactDeleted(passportId);
                }
            }
        }
    }

    /**
     * Sets up the child content fragment, the presenter and the EventBus registration. The child
     * is added even in search mode, where its container is hidden.
     */
    @Override
    public void prepareHeaderView() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        contentFragment = new ContactMainContentFragment();
        ft.replace(R.id.fl_contact_content, contentFragment);
        ft.commit();
        presenter = new ContactMainSearchPresenter(this);
        // Paired with the unregister in onDestroyView. Without it, getNewContactCount never
        // receives events.
        EventBus.getDefault().register(this);
        ContactListManage.getInstance();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void prepareFooterView() {
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is loaded again on every keystroke and shown at its minimum size
                // on the right edge.
                clearDrawable = getResources().getDrawable(R.drawable.clear_contact_content);
                clearDrawable.setBounds(0, 0, clearDrawable.getMinimumWidth(), clearDrawable.getMinimumHeight());
                mEditTextSearch.setCompoundDrawablePadding(10);
                mEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text clears results in place. A non-null contactList implies an adapter,
                // since both are set together in showContacts.
                if (TextUtils.isEmpty(s.toString())) {
                    mEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (contactList != null) {
                        contactList.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Returns false in both cases, so the EditText still handles the touch itself, such as
        // focus and cursor placement.
        mEditTextSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch anywhere in the box hides the empty view.
                        mLinearLayoutEmptyView.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Hit test for the clear icon: the tap must land between the right padding
                        // edge and that edge minus the icon width. With width 600, right padding
                        // 20 and a 40-wide icon, an x from 540 to 580 counts.
                        if (clearDrawable != null &&
                                event.getX() <= (mEditTextSearch.getWidth() - mEditTextSearch.getPaddingRight()) &&
                                event.getX() >= (mEditTextSearch.getWidth() - mEditTextSearch.getPaddingRight() - clearDrawable.getBounds().width())) {
                            // setText fires the text watcher first, and its afterTextChanged
                            // already empties the list. This branch then also drops the list
                            // reference.
                            mEditTextSearch.setText("");
                            mEditTextSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            if (contactList != null) {
                                contactList.clear();
                                searchAdapter.notifyDataSetChanged();
                                contactList = null;
                            } else {
                                mLinearLayoutEmptyView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void toastMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void prepareContentView() {
        // The count is sent under the key that NewContactFragment reads. The badge is hidden at
        // once, and the shared cancel listener, if one is set, is told.
        mJumpDetailContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BARouterModel routerModel = new BARouterModel("contact");
                routerModel.setPage("new");
                routerModel.addParams("com.baidu.newbridge.contact.count", newContactCount);
                BARouter.route(mActivity, routerModel);
                mDropTextView.setVisibility(View.GONE);
                if (getCancelListener() != null) {
                    getCancelListener().onCancel();
                }
            }
        });
    }

    public static CancelContactMessageListener getCancelListener() {
        return cancelListener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * removeAllStickyEvents clears sticky events from the default bus for every subscriber, not
     * only this one, before this fragment unregisters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消新消息回调
     */
    public interface CancelContactMessageListener {
        void onCancel();
    }
}
