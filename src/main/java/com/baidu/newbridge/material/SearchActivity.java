/*
 * Search screen for material items: a text field with a clear button, a tab row for pictures,
 * videos and folders, and one search list view per tab held by a fragment adapter. init builds the
 * title bar, the field, the tabs and a touch hook, in that order. Enter or the search button drops
 * focus, hides the keyboard and reloads the current view, which can read the query through
 * getSearchWord. The screen also listens on the default EventBus, registering in initEvent and
 * unregistering in onDestroy, so item changes posted there reload or update the visible list.
 */
package com.baidu.newbridge.material;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.barouter.fast.BaseFastFragmentView;
import com.baidu.barouter.fast.FastFragmentAdapter;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.material.utils.DeleteEvent;
import com.baidu.newbridge.material.utils.MoveEvent;
import com.baidu.newbridge.material.utils.RecoverEvent;
import com.baidu.newbridge.material.utils.RenameEvent;
import com.baidu.newbridge.material.view.SearchPicView;
import com.baidu.newbridge.material.view.TouchFrameLayout;
import com.baidu.push.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseFragActivity {

    /**
     * Created in initTabs; dismissInputAndRefresh, onAdapterTabChanged and onEvent dereference it
     * without a null check, so they assume init has run.
     */
    public FastFragmentAdapter adapter;
    public ImageView clearButton;

    public EditText searchEdit;

    /**
     * Only empties the field; the text watcher then hides the clear button, and no reload happens
     * here.
     */
    private void clearSearchWord(View view) {
        searchEdit.setText("");
    }

    /**
     * Only a non-null Enter key event starts a search, whatever actionId holds; a null event, as
     * an IME action may deliver, returns false and leaves default handling in place.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // 隐藏键盘
            dismissInputAndRefresh();
            return true;
        }
        return false;
    }

    private void onSearchClick(View view) {
        dismissInputAndRefresh();
    }

    private void focusSearchEdit() {
        searchEdit.requestFocus();
        ViewUtils.showSoftInput(searchEdit);
    }

    /**
     * Called from the tab row with its tag ("pic", "video" or "folder"); does nothing before the
     * adapter exists.
     */
    private void switchTab(String tag) {
        if (adapter != null) {
            adapter.selectByTag(tag);
        }
    }

    /**
     * Adapter callback after a tab change: keeps the tab row in step with the adapter's id and
     * reloads the newly current view so it runs against the present text.
     */
    private void onAdapterTabChanged(SelectTabView tabView, String id) {
        tabView.selectTab(id);
        adapter.getCurrentFragment().reload();
    }

    /**
     * Returns the raw, untrimmed text; an empty field gives an empty string.
     */
    public String getSearchWord() {
        return searchEdit.getText().toString();
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_material_search;
    }

    @Override
    public int getNavigationBarColorResId() {
        return com.baidu.hybrid.R.color.white;
    }

    @Override
    public int getStatusBarColorResId() {
        return com.baidu.hybrid.R.color.white;
    }

    @Override
    public void prepareHeaderView(){
    }

    @Override
    public void prepareContentView(){
    }

    @Override
    public void prepareFooterView(){
    }

    @Override
    public void init() {
        // initTabs must run before any search or bus event arrives, because the methods that
        // reload views go through the adapter it creates.
        initTitleBar();
        // 搜索框
        initViews();
        // 选项卡
        initTabs();
        initTouchListener();
    }

    @Override
    public void initEvent() {
        // Pairs with the unregister in onDestroy; without this call onEvent never fires.
        EventBus.getDefault().register(this);
    }

    /**
     * 隐藏键盘，刷新列表
     */
    public final void dismissInputAndRefresh() {
        // Shared by the Enter key and the search button; focus is cleared before the reload, and a
        // null current view is skipped.
        searchEdit.clearFocus();
        ViewUtils.hideSoftInput(searchEdit);

        BaseFastFragmentView view = adapter.getCurrentFragment();
        if (view != null) {
            view.reload();
        }
    }

    public final void initTouchListener() {
        ((TouchFrameLayout) findViewById(R.id.container)).setOnCusTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down anywhere in the container while the field has focus dismisses the
                // keyboard and reports the event as handled; without focus, or for move and up
                // events, it returns false.
                if (event.getAction() == MotionEvent.ACTION_DOWN && searchEdit.isFocused()) {
                    // 清除焦点
                    searchEdit.clearFocus();
                    // 隐藏键盘
                    ViewUtils.hideSoftInput(searchEdit);
                    return true;
                }
                return false;
            }
        });
    }

    public final void initViews() {
        searchEdit = (EditText) findViewById(com.baidu.crm.app.aipurchase.R.id.search_edit);
        clearButton = (ImageView) findViewById(com.baidu.crm.app.aipurchase.R.id.clear);
        clearButton.setOnClickListener(view -> clearSearchWord(view));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // field is empty.
                if (TextUtils.isEmpty(editable)) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // 判断动作
            return handleSearchAction(v, actionId, event);
        });

        findViewById(com.baidu.crm.app.aipurchase.R.id.search).setOnClickListener(view -> onSearchClick(view));

        // Focus and the soft keyboard are requested 200 ms later on the main thread, not during
        // initViews itself.
        new Handler(Looper.getMainLooper()).postDelayed(() -> focusSearchEdit(), 200);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every object posted on the default bus, on the main thread: delete, recover and
     * move events reload the current view, a rename is handed to onFileRenamed only when the
     * current view is a SearchPicView, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object data) {
        if (data instanceof DeleteEvent || data instanceof RecoverEvent ||
                data instanceof MoveEvent) {
            BaseFastFragmentView view = adapter.getCurrentFragment();
            if (view != null) {
                view.reload();
            }
        } else if (data instanceof RenameEvent) {
            BaseFastFragmentView view = adapter.getCurrentFragment();
            if (view instanceof SearchPicView) {
                ((SearchPicView) view).onFileRenamed((RenameEvent) data);
            }
        }
    }

    public final void initTabs() {
        SelectTabView view = (SelectTabView) findViewById(com.baidu.crm.app.aipurchase.R.id.select_tab);
        // These tag strings must match the adapter tags below, since switchTab and
        // onAdapterTabChanged pass them between the two.
        view.addTab("pic", "图片");
        view.addTab("video", "视频");
        view.addTab("folder", "文件夹");
        view.setItemSize(14, 14, 20, 3, 30);
        view.setItemColors(com.baidu.crm.app.aipurchase.R.color.color_select_tab,
                com.baidu.crm.app.aipurchase.R.drawable.bg_tab_select_line);
        view.setOnTabSelectListener(value -> switchTab(value));


        adapter = new FastFragmentAdapter(this, (AddFrameLayout) findViewById(R.id.container));
        // Each tab, including video and folder, gets its own SearchPicView instance.
        adapter.addFragment("pic", new SearchPicView());
        adapter.addFragment("video", new SearchPicView());
        adapter.addFragment("folder", new SearchPicView());
        adapter.setOnTabChangeListener(id -> onAdapterTabChanged(view, id));
        // "pic" is the tab selected first.
        setAdapter(adapter, "pic", true);
    }

    public final void initTitleBar() {
        BGATitleBar titleBar = (BGATitleBar) findViewById(R.id.bartitle);
        titleBar.hideBottomLine();
        // Only the left control acts, going back; the other title-bar callbacks are empty.
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }
}
