/*
 * Screen where the user picks goods from a paged list, with a search box and a running count of
 * the current selection. A ListPresenter built around this view drives the list, keyword filtering
 * and submission. initData first fetches the selection cap and passes it to the presenter before
 * the list is reloaded. The selected-count label and the commit button follow onSelectChange,
 * which is first fed from the items held in the shared GoodsListManger singleton.
 */
package com.baidu.newbridge.hotgoods.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.listview.page.PageListView;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.hotgoods.manger.GoodsListManger;
import com.baidu.newbridge.hotgoods.model.RecommendCountData;
import com.baidu.newbridge.hotgoods.model.RecommendItemModel;
import com.baidu.newbridge.hotgoods.presenter.IGoodsListView;
import com.baidu.newbridge.hotgoods.presenter.ListPresenter;
import com.baidu.newbridge.hotgoods.request.RecommendRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class GoodsListActivity extends LoadingBaseActivity implements IGoodsListView {

    public PageListView listView;
    public ListPresenter presenter;

    public TextView selectedCountView;
    public TextView commitButton;
    public EditText searchEdit;
    public TextView selectAllView;
    public TextView searchButton;
    public ImageView clearButton;

    @Override
    public void initActivity() {
        setSubtitle("选择主推商品");
        listView = findViewById(com.baidu.hybrid.R.id.listView);
        listView.setEmptyText("暂无相关商品", null);
        selectedCountView = findViewById(com.baidu.hybrid.R.id.select);
        selectAllView = findViewById(R.id.all);
        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(this::onCommitClick);
        initSearchView();
        // The loading view is hidden here; initData shows it again while the cap is being fetched.
        setPageLoadingViewGone();
        presenter = new ListPresenter(this);
        // Seeds the counter from the shared manager, which RecommendGoodsActivity fills with the
        // goods already recommended, so the count is right before any list loads.
        onSelectChange(GoodsListManger.getInstance().getItems());
    }

    @Override
    public void initData() {
        showPageLoadingView();
        new RecommendRequest(this).requestCount(new NetworkRequestCallBack<RecommendCountData>() {
            @Override
            public void onSuccess(RecommendCountData data) {
                // A null body counts as a service error, and the list is then never reloaded, so
                // the presenter gets no source type.
                if (data == null) {
                    showPageErrorView("服务异常");
                    return;
                }
                // The cap goes both into the hint text and into the presenter. For example, a size
                // of 10 shows as a limit of 10 items before the list reloads.
                selectAllView.setText("最多可选" + data.getSize() + "件");
                presenter.setSourceType(data.getSize());
                presenter.reloadList();
                setPageLoadingViewGone();
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                showPageErrorView(errMsg);
            }
        });

    }

    public final void initSearchView() {
        searchEdit = findViewById(R.id.search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every action, so the editor consumes all IME actions, but only
                // the search action applies the keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.setKeyword(searchEdit.getText().toString());
                    ViewUtils.hideSoftInput(searchEdit);
                }
                return true;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box resets the presenter's keyword and hides both buttons.
                // onClearClick and onBackPressed set the text to null, so they reach the reset
                // through this path too.
                if (TextUtils.isEmpty(s)) {
                    presenter.setKeyword(null);
                    clearButton.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // These buttons are looked up after the watcher is added. That order is fine because the
        // watcher only touches them once the text changes.
        clearButton = findViewById(R.id.delete);
        clearButton.setOnClickListener(this::onClearClick);
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View View) {
        presenter.setKeyword(searchEdit.getText().toString());
        ViewUtils.hideSoftInput(searchEdit);
    }

    private void onClearClick(View view) {
        searchEdit.setText(null);
        ViewUtils.hideSoftInput(searchEdit);
    }

    @Override
    public void onBackPressed() {
        // While the search box has text, back clears it, which resets the keyword through the
        // watcher, instead of leaving the screen.
        if (!TextUtils.isEmpty(searchEdit.getText())) {
            searchEdit.setText(null);
            ViewUtils.hideSoftInput(searchEdit);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public PageListView getListView() {
        return listView;
    }

    /**
     * Builds a label with the selected count shown in red. For example, 3 items shows the number 3
     * in red and enables commit, while 0 disables commit so an empty selection cannot be
     * submitted.
     */
    public void onSelectChange(List<RecommendItemModel> data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已选择");
        builder.append(SpanStringUtils.makeColorSpan(String.valueOf(data.size()), "#EF1F1F"));
        builder.append("件商品");
        selectedCountView.setText(builder);
        if (data.size() == 0) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);
        }
    }

    /**
     * Submission and its result are left entirely to the presenter.
     */
    private void onCommitClick(View view) {
        presenter.submitSelectedGoods();
    }
}
