/*
 * The enquiry management page. It reads its title, date range and message types from the route
 * parameters, then builds four status tabs, each backed by its own InquiryManagerFragment, and a
 * condition bar with a type filter and a time filter. Choosing a condition updates the fields and
 * refreshes every tab's list with them. The presenter loads the response-rate header, and any
 * InquiryManagerEvent on the EventBus loads it again.
 */
package com.baidu.newbridge.inquiry.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.barouter.activity.BABaseFragment;
import com.baidu.barouter.adapter.BATabAdapter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.condition.BaseConditionModel;
import com.baidu.newbridge.condition.ConditionView;
import com.baidu.newbridge.inquiry.fragment.InquiryManagerFragment;
import com.baidu.newbridge.inquiry.fragment.InquiryManagerView;
import com.baidu.newbridge.inquiry.model.InquiryManagerEvent;
import com.baidu.newbridge.inquiry.model.InquiryResponseRateModel;
import com.baidu.newbridge.inquiry.presenter.InquiryManagerPresenter;
import com.baidu.newbridge.inquiry.view.InquiryManagerFilterView;
import com.baidu.newbridge.inquiry.view.InquiryTypeConditionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 询盘管理 (route "enquiry"): the response-rate header, one list per response status (tabs tagged
 * as InquiryManagerFragment reads them), and the type and date conditions that refresh every list.
 * A list's first load takes the date range and message types from here: the route's params until a
 * condition is chosen.
 */
public class InquiryManagerActivity extends LoadingBaseActivity implements InquiryManagerView {

    /**
     * An empty string means no limit. These fields change each time a condition is chosen.
     */
    public String sTime = "";
    public String eTime = "";
    public String msgTypeList = "";
    public SelectTabView tabView;
    public BATabAdapter tabAdapter;
    public ConditionView conditionView;
    public InquiryManagerPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inquiry_manager;
    }

    @Override
    public void initActivity() {
        // Falls back to the default title when the route gives no title or an empty one.
        String title = getStringParam("title", "");
        setSubtitle(TextUtils.isEmpty(title) ? "询盘管理" : title);
        // The starting filters come from the route parameters and stay in use until the user
        // chooses a condition.
        sTime = getStringParam("sTime", "");
        eTime = getStringParam("eTime", "");
        msgTypeList = getStringParam("msgTypeList", "");
        initTabs();
        initConditions();
        presenter = new InquiryManagerPresenter(this);
        // Registering here is paired with unregistering in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The page's own loading view is hidden at once. Only the header rate is requested here.
        setPageLoadingViewGone();
        presenter.loadResponseRate();
    }

    public final void initTabs() {
        tabView = findViewById(R.id.status_tab);
        tabAdapter = new BATabAdapter(getSupportFragmentManager(), R.id.inquiry_list_content);
        // Each pair is a tab tag and its title. The tag names the tab in both the tab view and the
        // adapter.
        String[][] tabs = {{"all", "全部"}, {"waite", "待响应"}, {"response", "已响应"}, {"due", "已失效"}};
        for (String[] tab : tabs) {
            tabView.addTab(tab[0], tab[1]);
            tabAdapter.addFragment(tab[0], new InquiryManagerFragment());
        }
        // The two listeners keep the tab bar and the shown fragment in step in both directions.
        tabView.setOnTabSelectListener(tag -> tabAdapter.selectTab(tag));
        tabAdapter.setOnTabChangeListener(tag -> tabView.selectTab(tag));
        // Both start on "all", which is index 0 of the adapter.
        tabView.selectTab("all");
        tabAdapter.selectTab(0);
        setAdapter(tabAdapter);
    }

    public final void initConditions() {
        conditionView = findViewById(R.id.condition_view);
        // The keys "type" and "time" are the ones onConditionSelected looks up.
        conditionView.addCondition("type", "询盘类型", new InquiryTypeConditionView(this));
        conditionView.addCondition("time", "询盘时间", new InquiryManagerFilterView(this));
        conditionView.setOnConditionSelectListener(this::onConditionSelected);
        // Starts with no conditions chosen.
        conditionView.setData(new HashMap<>());
    }

    /**
     * The type keeps its last choice; a date range that is reset or not chosen means all dates.
     */
    private void onConditionSelected(Map<String, BaseConditionModel> conditions) {
        // A null map is treated as nothing chosen.
        BaseConditionModel type = conditions == null ? null : conditions.get("type");
        BaseConditionModel time = conditions == null ? null : conditions.get("time");
        // A choice that has no type entry leaves msgTypeList as it was.
        if (type != null) {
            msgTypeList = value(type, "type");
        }
        // With no time entry, both dates become "", which means all dates.
        sTime = time == null ? "" : value(time, "stime");
        eTime = time == null ? "" : value(time, "etime");
        // Every fragment was added in initTabs as an InquiryManagerFragment, so the cast holds.
        // All four lists get the same filters.
        for (BABaseFragment fragment : tabAdapter.getFragments()) {
            ((InquiryManagerFragment) fragment).refreshWithFilter(sTime, eTime, msgTypeList);
        }
    }

    private static String value(BaseConditionModel model, String key) {
        try {
            // Parses getValues as JSON. A value of {"type":"x"} gives "x" for "type" and "" for
            // "stime", because optString returns "" for a missing key.
            return new JSONObject(model.getValues()).optString(key);
        } catch (Exception e) {
            // Values that cannot be parsed give "", the same as no filter.
            return "";
        }
    }

    /**
     * Fills the three header numbers. The rate is rounded to a whole percent, so 87.6 shows as
     * "88%".
     */
    @Override
    public void success(InquiryResponseRateModel model) {
        ((TextView) findViewById(R.id.receive_num)).setText(String.valueOf(model.getReceiveNum()));
        ((TextView) findViewById(R.id.wait_response_num)).setText(String.valueOf(model.getWaiteResponseNum()));
        ((TextView) findViewById(R.id.response_rate)).setText(Math.round(model.getResponseRate()) + "%");
    }

    /** A row answered or deleted changes the counts of the header. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInquiryChanged(InquiryManagerEvent event) {
        // Fetches the header counts again.
        presenter.loadResponseRate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
