/*
 * Runs an order search screen: a search box, a panel of four tappable suggestion rows, and an
 * order list fragment below it opened in search mode. Typing non-empty text fills every row with a
 * highlighted prompt and shows the panel. Clearing the text or pressing the keyboard search key
 * hides the panel. Tapping a row stores a new FilterData with the typed text in one field, then
 * asks the fragment to refresh. getFilterData hands that filter out through the IFilter interface.
 */
package com.baidu.newbridge.order.search.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.communication.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.order.list.activity.IFilter;
import com.baidu.newbridge.order.list.constants.Order;
import com.baidu.newbridge.order.list.fragment.OrderListFragment;
import com.baidu.newbridge.order.list.model.FilterData;
import com.baidu.newbridge.order.search.view.OnSearchEditListener;
import com.baidu.newbridge.order.search.view.SearchEditText;

public class OrderSearchActivity extends LoadingBaseActivity implements IFilter {

    public SearchEditText searchView;
    public View filterLayout, topLine;
    public TextView orderIdView, goodsNameView, nameView, goodsIdView;
    /**
     * Null until a suggestion row is first tapped, so getFilterData returns null before then. Each
     * tap replaces it with a fresh object that has only one field set.
     */
    public FilterData filterData;
    public OrderListFragment listFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_search;
    }

    @Override
    public void initActivity() {
        hideTitleBar();
        searchView = findViewById(R.id.search_view);
        // These callbacks use filterLayout and topLine, which are assigned further down. They only
        // run on later user input, after initActivity has finished.
        searchView.setOnSearchListener(new OnSearchEditListener() {
            @Override
            public void onTextChanged(String text) {
                // The suggestion panel and the top divider are always toggled as a pair, one
                // visible and the other gone.
                if (TextUtils.isEmpty(text)) {
                    filterLayout.setVisibility(View.GONE);
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    showSearchResult(text);
                }
            }

            @Override
            public void onSearch(String text) {
                // The keyboard search key ignores the text: it only closes the panel and does not
                // filter the list.
                filterLayout.setVisibility(View.GONE);
                topLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouch(String text) {
                // Touching a box that still holds text reopens the panel, for example after a row
                // tap has hidden it.
                if (!TextUtils.isEmpty(text)) {
                    showSearchResult(text);
                }
            }
        });
        topLine = findViewById(R.id.top_line);
        orderIdView = findViewById(R.id.order_id);
        findViewById(R.id.order_id_layout).setOnClickListener(this::onOrderIdClick);
        goodsNameView = findViewById(R.id.goods_name);
        findViewById(R.id.goods_name_layout).setOnClickListener(this::onGoodsNameClick);
        nameView = findViewById(R.id.name);
        findViewById(R.id.name_layout).setOnClickListener(this::onNameClick);
        goodsIdView = findViewById(R.id.goods_id);
        findViewById(R.id.goods_id_layout).setOnClickListener(this::onGoodsIdClick);
        filterLayout = findViewById(R.id.filter_layout);
        filterLayout.setOnClickListener(this::onFilterClick);
        // The fragment gets Order.ALL with INTENT_SEARCH set to true, and its tag comes from the
        // same Order value.
        listFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        Order order = Order.ALL;
        bundle.putSerializable("INTENT_TAG", order);
        bundle.putBoolean("INTENT_SEARCH", true);
        listFragment.setArguments(bundle);
        listFragment.setFragmentTag(order.getTag());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.search_content, listFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {

    }

    /**
     * All four rows show the same typed text; only the highlighted field label differs.
     */
    public final void showSearchResult(String text) {
        orderIdView.setText(buildHighlightText("订单号", text));
        goodsNameView.setText(buildHighlightText("商品名", text));
        nameView.setText(buildHighlightText("收货人", text));
        goodsIdView.setText(buildHighlightText("收货人电话", text));
        filterLayout.setVisibility(View.VISIBLE);
        topLine.setVisibility(View.GONE);
    }

    /**
     * Example: title 商品名 with value "abc" gives 搜索商品名是abc的订单. Only the title is colored #3388FF;
     * the value is appended as plain text.
     */
    public final SpannableStringBuilder buildHighlightText(String title, String value) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("搜索");
        spannableStringBuilder.append(SpanStringUtils.makeColorSpan(title, "#3388FF"));
        spannableStringBuilder.append("是");
        spannableStringBuilder.append(value);
        spannableStringBuilder.append("的订单");
        return spannableStringBuilder;
    }

    /**
     * Each row handler passes a fixed type code from 0 to 3 to applySearchFilter.
     */
    private void onOrderIdClick(View view) {
        applySearchFilter(0);
    }

    private void onGoodsNameClick(View view) {
        applySearchFilter(1);
    }

    private void onNameClick(View view) {
        applySearchFilter(2);
    }

    private void onGoodsIdClick(View view) {
        applySearchFilter(3);
    }

    /**
     * Type codes: 0 sets order id, 1 goods name, 2 consignee name, 3 consignee phone; any other
     * value leaves every field unset. The new filter is stored before refreshIfNeeded is called,
     * so getFilterData already returns it at that point.
     */
    public final void applySearchFilter(int type) {
        filterLayout.setVisibility(View.GONE);
        topLine.setVisibility(View.VISIBLE);
        filterData = new FilterData();
        if (type == 0) {
            filterData.setOrderId(searchView.getText());
        } else if (1 == type) {
            filterData.setGoodsName(searchView.getText());
        } else if (2 == type) {
            filterData.setConsigneeName(searchView.getText());
        } else if (3 == type) {
            filterData.setConsigneePhone(searchView.getText());
        }
        listFragment.refreshIfNeeded(false);
        // Hides the keyboard once a field has been chosen.
        ViewUtils.hideSoftInput(searchView.getSearchEdit());
    }

    @Override
    public void requestCount(String orderCode) {

    }

    @Override
    public void refreshList(Order... orders) {
        if (listFragment != null) {
            listFragment.scrollToTop();
        }
    }

    @Override
    public FilterData getFilterData() {
        return filterData;
    }

    @Override
    public int getStatusBarColorResId() {
        return com.baidu.hybrid.R.color.white;
    }

    private void onFilterClick(View view) {

    }

}
