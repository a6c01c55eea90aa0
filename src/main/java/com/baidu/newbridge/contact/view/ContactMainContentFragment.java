/*
 * Shows the contact list in four tabs (all, core, important, normal), with a letter slide bar that
 * jumps the list to a letter and tracks the letter at the top while scrolling. Data comes three
 * ways: a local DB query started in onResume and returned to onQueryFinished, a sticky
 * ContactEvent from EventBus, and a network result from the presenter. All three end in
 * updateList, which gives the raw list to the shared ContactListManage and takes the slice for
 * currentData. Tab clicks go through onClick and switchDataTab, which swap the adapter list and
 * the empty-view text. In search mode the DB and event results are ignored, and initEvent relies
 * on the views that init looks up.
 */
package com.baidu.newbridge.contact.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.contact.adapter.ContactListAdapter;
import com.baidu.newbridge.contact.contract.ContactMainContract;
import com.baidu.newbridge.contact.event.ContactEvent;
import com.baidu.newbridge.contact.event.LocationEvent;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.ContactListManage;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.presenter.ContactMainContentPresenter;
import com.baidu.newbridge.contact.repository.ContactDBRepository;
import com.baidu.newbridge.contact.repository.ContactNetRepository;
import com.baidu.newbridge.contact.utils.HelperUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list view for the presenter, the touch listener for the slide bar, the click
 * listener for the four tabs and the receiver of DB query results.
 */
public class ContactMainContentFragment extends BaseFragment implements ContactMainContract.MainContentView, ContactSlideBar.OnContractTouchEvent, View.OnClickListener, ContactDBRepository.AsyncResponse {

    public RelativeLayout contentLayout;
    public ListView contactListView;
    public ContactSlideBar slideBar;
    public TextView allTab, coreTab, importantTab, normalTab;
    public ContactListAdapter contactAdapter;

    /**
     * Slice of contacts now on screen; it stays null until the first data arrives, and
     * switchDataTab treats null as not loaded yet.
     */
    public List<ContactItemModel> contactList;
    /*********** 保存联系人首字母的暂时变量 ***********/
    public List<Character> indexList; //联系人首字母集合（排序好的）,和adapter中保存联系人集合一致

    public TextView emptyAllTextView;
    public TextView emptySettingView;
    public View emptyView;

    //此管理器保存全部联系人页，核心联系人页，重点联系人页，一般联系人页的集合，切换联系人页后依旧保留之前的数据
    public static ContactListManage listManage;

    public PageLoadingView loadingView;

    public ContactMainContentPresenter presenter;

    //第一个可见元素的索引
    public int firstVisibleIndex;

    /**
     * Scratch result of findPositionForLetter, kept as a field between calls.
     */
    public int selectedIndex;

    /**
     * Static, so shared by every instance; set true on any tab click and not reset in this class.
     */
    public static boolean tabClicked;

    /**
     * Bound to the error view's click, so a failed or first-time page retries through the
     * presenter.
     */
    private void reload(View view) {
        presenter.start();
    }


    /**
     * 四种数据的标签
     */
    public enum Data {
        ALL,
        CORE,
        IMPORTANT,
        NORMAL
    }

    //当前的数据集合
    public Data currentData = Data.ALL;

    //是否是通讯录搜索结果页
    public boolean searchMode = true;

    /**
     * Maps the tab tag from getBATab to a tab; performClick sends it through onClick as a real tap
     * would, and an unknown tag does nothing.
     */
    private void selectTabByTag(String tag) {
        if (StringUtil.isEqual(tag, "all")) {
            allTab.performClick();
        } else if (StringUtil.isEqual(tag, "core")) {
            coreTab.performClick();
        } else if (StringUtil.isEqual(tag, "important")) {
            importantTab.performClick();
        } else if (StringUtil.isEqual(tag, "normal")) {
            normalTab.performClick();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.contact_main_content;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void setPresenter(ContactMainContract.MainPresenter presenter) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewType) {

    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewType, String hintContent) {

    }

    @Override
    public void dismissProgressDialog() {
        // Hides the loading view only if it is showing, so a call with no load in progress changes
        // nothing.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog() {
        loadingView.showLoading();
        // The slide bar stays hidden while loading; showSlideBarIfScrollable brings it back once
        // data is in.
        if (slideBar != null) slideBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        loadingView.showError("数据加载失败,请检查网络");
    }

    @Override
    public void finishView() {
        // Only closes the host when it is the search screen; anywhere else the call does nothing.
        if (getActivity() instanceof ContactSearchActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onError() {
        showEmptyView();
    }

    @Override
    public void init() {
        loadingView = (PageLoadingView) rootView.findViewById(R.id.page_loading);
        contactListView = (ListView) rootView.findViewById(R.id.lv_show_contact);
        slideBar = (ContactSlideBar) rootView.findViewById(R.id.cs_slide_bar);

        allTab = (TextView) rootView.findViewById(R.id.tv_contact_all);
        coreTab = (TextView) rootView.findViewById(R.id.tv_contact_core);
        importantTab = (TextView) rootView.findViewById(R.id.tv_contact_important);
        normalTab = (TextView) rootView.findViewById(R.id.tv_contact_normal);

        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_contact_content);

        ContactNetRepository repository = ContactNetRepository.getInstance();
        listManage = ContactListManage.getInstance();

        // The presenter gets the network repository, and its results come back through
        // showContactList.
        presenter = new ContactMainContentPresenter(this, repository);
        loadingView.setOnErrorViewClickListener(v -> reload(v));

        // Search mode is fixed here from the page name; it makes onQueryFinished and getEventData
        // drop their data.
        searchMode = StringUtil.isEqual("search", getBAPageName());

        // Needs contentLayout and allTab, so it must follow the lookups above.
        initEmptyView();
    }

    @Override
    public void initEvent() {
        bindTabClicks();

        // Registering delivers any ContactEvent already posted as sticky to getEventData at once.
        EventBus.getDefault().register(this);

        String tab = getBATab();
        if (!TextUtils.isEmpty(tab)) {
            //保证在init方法之后,添加事件到主线程消息队列
            new Handler(Looper.getMainLooper()).post(() -> selectTabByTag(tab));
        }

    }

    /**
     * @return the firstVisibleIndex;
     */
    public static int getFirstVisibleIndex(ContactMainContentFragment contact) {
        return contact.firstVisibleIndex;
    }

    /**
     * @return the slideBar;
     */
    public static ContactSlideBar getSlideBar(ContactMainContentFragment contact) {
        return contact.slideBar;
    }

    /**
     * @return the contactListView;
     */
    public static ListView getContactListView(ContactMainContentFragment contact) {
        return contact.contactListView;
    }

    /**
     * @param firstVisibleIndex the firstVisibleIndex to set
     */
    public static void setFirstVisibleIndex(ContactMainContentFragment contact, int firstVisibleIndex) {
        contact.firstVisibleIndex = firstVisibleIndex;
    }

    /**
     * @param indexList the indexList to set
     */
    public static void setIndexList(ContactMainContentFragment contact, List indexList) {
        contact.indexList = indexList;
    }

    @Override
    public void showContactList(ContactListModel contactListModel) {
        // Network data is used only when neither the DB nor an event has set contactList, so it
        // never replaces them.
        if (contactList == null) {
            //无缓存数据时,将网络请求数据刷新
            updateList(contactListModel.getContactItemModels());
        }
    }

    @Override
    public void onQueryFinished(List<ContactItemModel> list) {
        // In search mode the DB result is dropped and the loading view is left as it is.
        if (!searchMode) {
            dismissProgressDialog();
            if (list != null) {
                updateList(list);
            }
        }
    }

    @Override
    public void onInsertFinished(Boolean bool) {

    }


    /**
     * 手指停留在字母上时，列表应定位到当前字母的开头位置
     */
    @Override
    public void onLetterChanged(Character character) {
        // 'A' always jumps to the top; for any other letter a position of -1 leaves the list where
        // it is.
        if (character != null) {
            int position = findPositionForLetter(character);
            if (character.charValue() == 'A') {
                contactListView.setSelection(0);
            } else if (position != -1) {
                contactListView.setSelectionFromTop(position, contactListView.getFirstVisiblePosition());
            }
        }
    }

    /**
     * 当手指在字母上按下时，listView定位
     *
     * @param character
     */
    public final int findPositionForLetter(Character character) {
        int size = contactList.size();

        // A single contact is always at row 0, whatever the letter.
        if (size == 1) {
            return 0;
        }

        //特殊符号&数字排到最后
        if (character == '#') {
            //判断上一个元素的首字母是否相同
            int position = contactList.size() - 1;
            // '#' names sort last, so start at the last row and step back while the row before
            // also starts with '#'; e.g. letters A,B,#,# start at 3 and stop at 2.
            while (position > 0 && HelperUtils.getFirstLetter(contactList.get(position - 1).getCustName()).equals(character)) {
                position--;
            }
            return position;
        }


        // While the background thread has not yet filled indexList, or it still holds the letters
        // of a list of another size, scan the list directly.
        if (indexList == null || indexList.size() != contactList.size()) {

            // Keeps the last match, and the loop below walks back to the first row of that letter;
            // e.g. letters A,B,B,C and 'B' give 2, then 1.
            for (int i = 0; i < contactList.size(); i++) {
                if (HelperUtils.getFirstLetter(contactList.get(i).getCustName()).equals(character)) {
                    selectedIndex = i;
                }
            }

            //判断上一个元素的首字母是否相同
            while (selectedIndex - 1 >= 0) {

                if (HelperUtils.getFirstLetter(contactList.get(selectedIndex - 1).getCustName()).equals(character)) {
                    selectedIndex--;
                } else {
                    break;
                }
            }
            return selectedIndex;
        }
        // Binary search needs indexList sorted in list order, as its field comment says.
        selectedIndex = Collections.binarySearch(indexList, character);

        if (selectedIndex < 0) {
            // A miss returns -(insertion point)-1, so negating gives the insertion point plus one;
            // e.g. letters A,B,D and 'C' give -3, then 3.
            selectedIndex = -selectedIndex;
        }

        // In the example above 3 is past the end of a 3-row list, so it becomes 2.
        if (selectedIndex >= contactList.size()) selectedIndex = contactList.size() - 1;

        //判断上一个元素的首字母是否相同
        while (selectedIndex - 1 >= 0) {

            // With repeated letters binarySearch may land on any of them, so step back to the
            // first row of that letter.
            if (HelperUtils.getFirstLetter(contactList.get(selectedIndex - 1).getCustName()).equals(character)) {
                selectedIndex--;
            } else {
                break;
            }
        }


        return selectedIndex;

    }

    @Override
    public void onClick(View view) {

        // All tabs turn grey and plain first; switchDataTab then bolds the chosen one.
        resetTabStyles();

        switch (view.getId()) {
            case R.id.tv_contact_all:
                // currentData is set before the switch, so a later updateList shows this tab even
                // if data has not loaded yet.
                currentData = Data.ALL;
                switchDataTab(allTab, currentData);
                break;
            case R.id.tv_contact_core:
                currentData = Data.CORE;
                switchDataTab(coreTab, currentData);
                break;
            case R.id.tv_contact_important:
                currentData = Data.IMPORTANT;
                switchDataTab(importantTab, currentData);
                break;
            case R.id.tv_contact_normal:
                currentData = Data.NORMAL;
                switchDataTab(normalTab, currentData);
                break;
            default:
                break;
        }

        tabClicked = true;
        // Scrolls to the top so the new tab starts at its first contact.
        contactListView.setSelection(0);
    }

    public final void resetTabStyles() {
        allTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//普通字体
        allTab.setTextColor(Color.GRAY);
        coreTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//普通字体
        coreTab.setTextColor(Color.GRAY);
        importantTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);//普通字体
        importantTab.setTextColor(Color.GRAY);
        normalTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        normalTab.setTextColor(Color.GRAY);
    }

    public final void initEmptyView() {
        // Bold All matches the starting currentData of ALL.
        allTab.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

        // Inflated with contentLayout for its layout params but not attached; updateList adds it
        // under the list's parent.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_contact_view, contentLayout, false);
        emptyAllTextView = (TextView) emptyView.findViewById(R.id.tv_empty_all_contact);
        emptySettingView = (TextView) emptyView.findViewById(R.id.tv_empty_setting);
    }

    /**
     * Sticky, so an event posted before registration still arrives; it runs on the main thread
     * because updateList touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getEventData(final ContactEvent contactEvent) {

        if (contactEvent.getData() != null && !searchMode) {
            updateList(contactEvent.getData());
        }
    }

    public final void updateList(List<ContactItemModel> list) {

        // Drops data that arrives after the fragment has left its activity.
        if (!isAdded()) return;

        // listManage is static and set in init; this covers a call that comes before init.
        if (listManage == null) listManage = ContactListManage.getInstance();

        // The full list goes to the manager, which serves the four tab slices read below.
        listManage.setList(list);

        switch (currentData) {
            case ALL:
                contactList = listManage.getAll();
                break;
            case CORE:
                contactList = listManage.getCore();
                break;
            case IMPORTANT:
                contactList = listManage.getImportant();
                break;
            case NORMAL:
                contactList = listManage.getNormal();
            default:
                break;
        }

        // The adapter is made once, on the first data; later calls only notify it.
        if (contactAdapter == null) {
            contactAdapter = new ContactListAdapter(context, contactList);
            contactListView.setAdapter(contactAdapter);
        } else {
            contactAdapter.notifyDataSetChanged();
        }

        ((ViewGroup) contactListView.getParent()).removeView(emptyView);
        ((ViewGroup) contactListView.getParent()).addView(emptyView);
        // emptyView was removed and added again just above so it sits once under the list's
        // parent; the list shows it whenever the adapter is empty.
        contactListView.setEmptyView(emptyView);

        // The settings hint shows only on an empty core, important or normal tab.
        if (currentData != Data.ALL) {
            if (contactList.isEmpty()) {
                emptySettingView.setVisibility(View.VISIBLE);
            } else {
                emptySettingView.setVisibility(View.INVISIBLE);
            }
        } else {
            emptySettingView.setVisibility(View.INVISIBLE);
        }

        // The slide bar calls onLetterChanged when a letter is touched.
        slideBar.setonContractTouchEvent(this);
        if (contactList.isEmpty()) {
            slideBar.setVisibility(View.GONE);
        } else {
            slideBar.setContactList(contactList);
            // The scroll listener is bound only when there is data, since onScroll reads
            // contactList.
            bindScrollListener();
        }

        //用于确定协同滑动时当前地母
        new Thread() {
            public void run() {
                super.run();
                // Built off the main thread; until it is done, findPositionForLetter falls back to
                // a linear scan through its size check.
                indexList = HelperUtils.getFirstLetters(contactList);
            }
        }.start();

        // For a non-empty list the bar shows only if the list can scroll.
        if (contactList.isEmpty()) {
            slideBar.setVisibility(View.GONE);
        } else {
            showSlideBarIfScrollable();
        }

    }

    public final void switchDataTab(TextView tab, Data whichData) {
        // The tab is always restyled; the list work below needs loaded data.
        tab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tab.setTextColor(Color.BLACK);

        //数据加载完成后才可以切换tab
        if (contactList == null) return;
        //切换联系人页的时候要及时更新SlideBar
        switch (whichData) {
            case ALL:
                contactList = listManage.getAll();
                slideBar.setContactList(contactList);
                if (contactList.isEmpty()) {
                    slideBar.setVisibility(View.GONE);
                    emptyAllTextView.setText("暂无联系人");
                    emptySettingView.setVisibility(View.INVISIBLE);
                } else {
                    showSlideBarIfScrollable();
                }
                // setList hands the new slice to the adapter, and the notifyDataSetChanged at the
                // end redraws it.
                contactAdapter.setList(contactList);
                break;
            case CORE:
                contactList = listManage.getCore();
                slideBar.setContactList(contactList);
                // An empty core tab hides the bar, sets the empty text and settings hint, and
                // reattaches emptyView the same way updateList does; the important and normal
                // cases follow the same steps.
                if (contactList.isEmpty()) {
                    slideBar.setVisibility(View.GONE);
                    emptyAllTextView.setText("暂无核心联系人");
                    emptySettingView.setVisibility(View.VISIBLE);

                    ((ViewGroup) contactListView.getParent()).removeView(emptyView);
                    ((ViewGroup) contactListView.getParent()).addView(emptyView);
                    contactListView.setEmptyView(emptyView);

                } else {
                    emptySettingView.setVisibility(View.INVISIBLE);
                    showSlideBarIfScrollable();
                }
                contactAdapter.setList(contactList);
                break;
            case IMPORTANT:
                contactList = listManage.getImportant();
                slideBar.setContactList(contactList);
                if (contactList.isEmpty()) {
                    slideBar.setVisibility(View.GONE);
                    emptySettingView.setVisibility(View.VISIBLE);
                    emptyAllTextView.setText("暂无重点联系人");

                    ((ViewGroup) contactListView.getParent()).removeView(emptyView);
                    ((ViewGroup) contactListView.getParent()).addView(emptyView);
                    contactListView.setEmptyView(emptyView);

                } else {
                    emptySettingView.setVisibility(View.INVISIBLE);
                    showSlideBarIfScrollable();
                }
                contactAdapter.setList(contactList);
                break;
            case NORMAL:
                contactList = listManage.getNormal();
                slideBar.setContactList(contactList);
                if (contactList.isEmpty()) {
                    slideBar.setVisibility(View.GONE);
                    emptySettingView.setVisibility(View.VISIBLE);
                    emptyAllTextView.setText("暂无一般联系人");

                    ((ViewGroup) contactListView.getParent()).removeView(emptyView);
                    ((ViewGroup) contactListView.getParent()).addView(emptyView);
                    contactListView.setEmptyView(emptyView);

                } else {
                    emptySettingView.setVisibility(View.INVISIBLE);
                    showSlideBarIfScrollable();
                }
                contactAdapter.setList(contactList);
            default:
                break;
        }

        // contactAdapter exists whenever contactList does, since updateList sets both in one call.
        if (contactAdapter != null) {
            contactAdapter.notifyDataSetChanged();
        }
    }

    public final void bindTabClicks() {
        allTab.setOnClickListener(this);
        coreTab.setOnClickListener(this);
        importantTab.setOnClickListener(this);
        normalTab.setOnClickListener(this);
    }

    public final void bindScrollListener() {
        contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // These three states cover every scroll state, so any change sets the static
                // ContactSlideBar.listScrolled flag.
                if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_IDLE) {
                    ContactSlideBar.listScrolled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // When every contact fits on screen there is nothing to jump to, so the bar hides.
                if (contactList.size() < visibleItemCount) {
                    getSlideBar(ContactMainContentFragment.this).setVisibility(View.GONE);
                } else {
                    setFirstVisibleIndex(ContactMainContentFragment.this, firstVisibleItem);
                    // Posts the first letter of the top row so the slide bar can mark it; the
                    // guard skips an empty list.
                    if (!contactList.isEmpty() && contactList.size() >= getFirstVisibleIndex(ContactMainContentFragment.this)) {
                        //发送当前首字母的定位事件
                        EventBus.getDefault().post(new LocationEvent(HelperUtils.getFirstLetter(contactList.get(getFirstVisibleIndex(ContactMainContentFragment.this)).getCustName())));
                    }
                }
            }
        });
    }

    /**
     * 列表可滚动时,显示ContactSlideBar
     */
    public final void showSlideBarIfScrollable() {

        // Posted so the check runs after the list has laid out its new rows;
        // canScrollVertically(1) is true when the list can still scroll down. The bar is only
        // shown here, never hidden.
        contactListView.post(new Runnable() {
            @Override
            public void run() {

                if (ContactMainContentFragment.getContactListView(ContactMainContentFragment.this).canScrollVertically(1)) {
                    ContactMainContentFragment.getSlideBar(ContactMainContentFragment.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears all sticky events on the default bus, not only ContactEvent.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (slideBar != null) slideBar.release();
        // Drops the DB callback that onResume set.
        ContactDBRepository.getInstance().clearAsyncResponse();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key is "isFirst" plus the account name, as the main screen writes it once it has
        // loaded the customers, defaulting to true. Before that no DB query runs and the error view
        // is shown; tapping it starts the presenter.
        boolean contactSwitch = PreferencesUtil.getBoolean("isFirst" + AccountUtils.getInstance().getAccountName(), true);

        // Once the first load is done, query the local DB; the result comes back to
        // onQueryFinished.
        if (!contactSwitch) {
            showProgressDialog();
            // Registers this fragment for the query result; onDestroy clears it again.
            ContactDBRepository.setAsyncResponse(this);
            ContactDBRepository.getInstance().queryAllContacts();
        } else {
            //第一次进入联系人页
            showEmptyView();
        }

    }
}
