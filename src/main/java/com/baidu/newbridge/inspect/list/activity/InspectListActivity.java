/*
 * Shows problem goods in tabs, one tab per question in the InspectResultModel passed in, each tab
 * backed by its own InspectListFragment. initActivity reads the model and closes the screen when
 * it is absent or has no questions; otherwise initTabs builds the fragments and labels and picks
 * the starting tab. Selection is kept in step both ways: tapping a tab makes the adapter switch
 * fragments, and an adapter tab change marks the tab and scrolls the strip to center it.
 * setTabCount lets callers rewrite a tab's count later.
 */
package com.baidu.newbridge.inspect.list.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.barouter.adapter.OnBATabChangeListener;
import com.baidu.crm.customui.tab.OnTabSelectListener;
import com.baidu.crm.customui.tab.SelectTabItemView;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.inspect.home.model.InspectQuestionModel;
import com.baidu.newbridge.inspect.home.model.InspectResultModel;
import com.baidu.newbridge.inspect.list.fragment.InspectListFragment;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 问题商品列表页面，每个问题类型一个标签
 */
public class InspectListActivity extends LoadingBaseActivity {

    public static final String INTENT_DATA = "data";
    /**
     * Assigned in initActivity; setTabCount checks it before use.
     */
    public InspectResultModel resultModel;
    public static final String INTENT_SELECT_ID = "selectId";
    public SelectTabView tabView;
    public HorizontalScrollView scrollView;
    public BATabAdapter tabAdapter;


    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_inspect_problem_goods_list;
    }

    @Override
    public void initActivity() {
        setSubtitle("问题处理");
        resultModel = getObjParam(INTENT_DATA, InspectResultModel.class);
        // Finishing here returns before initTabs, so tabView and tabAdapter stay unset for a
        // missing or empty result.
        if (resultModel == null || ListUtil.isEmpty(resultModel.getQuestionList())) {
            finish();
            return;
        }
        scrollView = findViewById(com.baidu.crm.app.aipurchase.R.id.scroll);
        initTabs();
    }

    @Override
    public void initData() {

    }

    public final void initTabs() {
        tabView = findViewById(R.id.select);
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), com.baidu.crm.app.aipurchase.R.id.goods_list_content);
        for (InspectQuestionModel questionModel : resultModel.getQuestionList()) {
            // The question id is the key for both the fragment and the tab, so later lookups by id
            // through selectTab, selectTabSilently, findViewWithTag and getTabItem use this same
            // value.
            tabAdapter.addFragment(questionModel.getId(), createTabFragment(questionModel.getId(), null));
            // Label is name plus goods count, e.g. a question with goodsSum 3 reads "name(3)".
            tabView.addTab(questionModel.getId(), questionModel.getName() +
                    "(" + questionModel.getGoodsSum() + ")");
        }
        tabView.setAutoWidth(true);
        tabView.setItemSizeAndPadding(12, 12, 50, 2, 40, 13);
        tabView.setSelectBoldAll(false);
        tabView.setItemColors(com.baidu.crm.app.aipurchase.R.color.select_inspect_select_tab_text_color,
                R.color.customer_theme_color);
        tabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(String id) {
                tabAdapter.selectTab(id);
            }
        });
        // TITLE's id is passed as the fallback; if the resulting id is empty, the first question's
        // id is used instead.
        String selectId = getStringParam(INTENT_SELECT_ID, GoodsProblem.TITLE.getId());
        if (TextUtils.isEmpty(selectId)) {
            selectId = resultModel.getQuestionList().get(0).getId();
        }
        // Adapter-driven changes are mirrored back into the tab strip and its scroll position.
        tabAdapter.setOnTabChangeListener(new OnBATabChangeListener() {
            @Override
            public void onTabChanged(String id) {
                tabView.selectTabSilently(id);
                scrollToTab(id);
            }
        });
        setAdapter(tabAdapter, selectId, true);
    }

    /**
     * Centers the tab in the scroller by scrolling by its screen x minus half the scroller width
     * plus half the tab width; e.g. scroller 1000 wide, tab 200 wide at x 700: scrollOff 400,
     * scroll by 300.
     */
    public final void scrollToTab(final String tabId) {
        final View view = tabView.findViewWithTag(tabId);
        // No view is tagged with this id, so there is nothing to scroll to.
        if (view == null) {
            return;
        }
        // 未完成布局时稍后再试 (the first tab stands at x 0 once laid out too, so the position
        // can't tell; a tab not yet laid out is tried again after layout, and only then)
        if (!view.isLaidOut()) {
            tabView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(tabId);
                }
            });
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int moveRight = view.getWidth() / 2;
        int moveLeft = scrollView.getMeasuredWidth() / 2;
        int scrollOff = moveLeft - moveRight;
        scrollView.smoothScrollBy(location[0] - scrollOff, 0);
    }

    /**
     * Hands the tab id and an optional notice message to the fragment under INTENT_ID and
     * INTENT_NOTICE_MSG; initTabs passes null for the message.
     */
    public final InspectListFragment createTabFragment(String id, String itemParam) {
        InspectListFragment tabFragment = new InspectListFragment();
        HashMap<String, Object> param = new HashMap<>();
        param.put("INTENT_ID", id);
        param.put("INTENT_NOTICE_MSG", itemParam);
        tabFragment.setParams(param);
        return tabFragment;
    }

    /**
     * Rewrites a tab label as name plus count, e.g. count 5 gives "name(5)".
     */
    public void setTabCount(String id, int count) {
        if (resultModel == null || ListUtil.isEmpty(resultModel.getQuestionList())) {
            return;
        }

        String title = "";
        // If no question has this id, title stays empty and the label reads just "(5)".
        for (InspectQuestionModel questionModel : resultModel.getQuestionList()) {
            if (StringUtil.isEqual(questionModel.getId(), id)) {
                title = questionModel.getName();
                break;
            }
        }
        SelectTabItemView itemView = tabView.getTabItem(id);
        // Unknown tab ids leave every label unchanged.
        if (itemView == null) {
            return;
        }
        TextView textView = itemView.getTextView();
        textView.setText(title + "(" + count + ")");
    }

}
