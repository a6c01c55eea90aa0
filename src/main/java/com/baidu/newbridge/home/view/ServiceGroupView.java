/*
 * Shows one titled group of service entries as a grid and handles taps on them. setData sets the
 * title and the view's tag from the area name and passes the group's server list to bindServers.
 * bindServers creates the ServiceGridAdapter on the first non-empty list and hands later lists to
 * that same adapter. setTypeColums picks the adapter's view type and the grid's column count from
 * the list size. A tap goes to handleItemClick, which may block it for sub accounts and otherwise
 * opens the item's target and records tracking events.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.home.adapter.ServiceGridAdapter;
import com.baidu.newbridge.home.model.ServiceModel;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceGroupView extends LinearLayout {
    private TextView titleView;
    private GridViewForScrollView gridView;
    /**
     * Stays null until the first group with a non-empty server list is bound. refreshAdapter and
     * setTypeColums depend on that state.
     */
    private ServiceGridAdapter adapter;

    public ServiceGroupView(Context context) {
        super(context);
        initView(context);
    }

    public ServiceGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServiceGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.service_group_layout, this, true);
        titleView = findViewById(R.id.title);
        gridView = findViewById(R.id.gridView);
        // The tapped position is turned back into its ServiceItemModel through the adapter that
        // fed the grid.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            handleItemClick((ServiceModel.ServiceItemModel) adapter.getItem(position));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
    }

    private void handleItemClick(ServiceModel.ServiceItemModel itemModel) {
        // sub accounts may not open these two services
        if(AccountUtils.getInstance().isSubAccount()){
            if ("shopOperation".equals(itemModel.getAppServerEnName())) {
                ToastUtil.showToast("请使用主账号查看");
                return;
            }else if("goodsCheck".equals(itemModel.getAppServerEnName())){
                ToastUtil.showToast("请使用主账号查看");
                return;
            }
        }
        // The click config gives the opened page its title and the tracking page id and prefix,
        // all built from the item's Chinese name.
        ClickConfig config = new ClickConfig();
        config.setTitle(itemModel.getAppServerCnName());
        config.setPageId("home_tab");
        config.setTrackPrefix("应用-" + itemModel.getAppServerCnName() + "-");
        ClickUtils.openPathWithConfig(getContext(), itemModel.getOpenModel(), config);
        // Every allowed tap logs a service-click event carrying the item's English name. The three
        // names checked below also log one event of their own each.
        Map<Object,Object> itemData = new HashMap<>();
        itemData.put("enName",itemModel.getAppServerEnName());
        TrackUtil.trackEventWithParams("app_30900","service_app_click",itemData);
        if("directEnquiry".equals(itemModel.getAppServerEnName())){
            TrackUtil.trackEvent("app_30302","direct_enquiry");
        }else if("intelligenceMatch".equals(itemModel.getAppServerEnName())){
            TrackUtil.trackEvent("app_30303","intelligence_match");
        }else if("card".equals(itemModel.getAppServerEnName())) {
            TrackUtil.trackEvent("app_30313", "name_card_click");
        }
        TrackUtil.trackEvent("home_tab",itemModel.getAppServerCnName()+"点击");
    }

    /**
     * The title and the tag are set from the group's area name before the servers are bound.
     */
    public void setData(ServiceModel.ServiceGroupModel item) {
        titleView.setText(item.getAreaCnName());
        bindServers(item);
        setTag(item.getAreaCnName());
    }

    /**
     * Redraws the grid from the adapter's current items without replacing them, and does nothing
     * before the first bind.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void bindServers(ServiceModel.ServiceGroupModel item) {
        // A null group or an empty list leaves the grid as it was, so items from an earlier bind
        // stay visible.
        if (item == null || ListUtil.isEmpty(item.getServerList())) {
            return;
        }
        if (adapter == null) {
            // The adapter must exist before setTypeColums runs, because that method writes the
            // adapter's view type.
            adapter = new ServiceGridAdapter(getContext(), item.getServerList());
            setTypeColums(item.getServerList());
            gridView.setAdapter(adapter);
        } else {
            // The column count and view type are updated before the items are replaced, so the
            // refreshed grid uses the layout for the new size.
            setTypeColums(item.getServerList());
            adapter.replaceItems(item.getServerList());
        }
    }

    private void setTypeColums(List<ServiceModel.ServiceItemModel> list){
        // One item gives view type 0 in a single column. Any other size gives view type 1 in two
        // columns, so 2 or 5 items both use two columns.
        if(list.size()==1){
            adapter.viewType = 0;
            gridView.setNumColumns(1);
        }else {
            adapter.viewType = 1;
            gridView.setNumColumns(2);
        }
    }

    public GridViewForScrollView getGridView() {
        return gridView;
    }
}
