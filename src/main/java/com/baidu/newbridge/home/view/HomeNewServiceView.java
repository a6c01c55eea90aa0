/*
 * Builds the Home service grid from the service configuration and keeps its unread badges current.
 * loadData fetches the configuration, bindData rebuilds one ServiceGroupView per shown group, and
 * loadUnread then asks for unread counts. The counts are written onto the service items held by
 * serviceModel, and then every group view is refreshed. initView must run first, because it
 * creates the request object used by both loads.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.home.model.ServiceModel;
import com.baidu.newbridge.home.model.ServiceUnreadModel;
import com.baidu.newbridge.home.request.HomeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home service grid: one ServiceGroupView per shown group of the service configuration
 * (/aff/queryConfigServer), with the unread badges of its services
 * (/appServer/queryUnReadCountByServerEnName), fetched again each time the page comes back.
 */
public class HomeNewServiceView extends BaseHomeView<ServiceModel> {
    /**
     * Holds the group views vertically. bindData fills it again on every call.
     */
    private LinearLayout groupLayout;
    private HomeRequest request;
    /**
     * The last bound configuration. loadUnread collects its services from this.
     */
    private ServiceModel serviceModel;
    /**
     * The group views currently on screen, kept so that loadUnread can refresh each one after
     * counts arrive.
     */
    private final List<ServiceGroupView> groupViews = new ArrayList<>();

    public HomeNewServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        request = new HomeRequest(context);
        groupLayout = new LinearLayout(context);
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        addView(groupLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(@NonNull ServiceModel modelData) {
        serviceModel = modelData;
        // Clears the old views and the list before rebuilding, so binding again does not stack
        // duplicate groups.
        groupLayout.removeAllViews();
        groupViews.clear();
        if (ListUtil.isEmpty(modelData.getConfig())) {
            return;
        }
        for (ServiceModel.ServiceGroupModel group : modelData.getConfig()) {
            // A group is skipped if it is null, if its isShow is not 1, or if it has no services.
            // For example, three groups where one has isShow 0 give two group views.
            if (group == null || group.getIsShow() != 1 || ListUtil.isEmpty(group.getServerList())) {
                continue;
            }
            ServiceGroupView groupView = new ServiceGroupView(getContext());
            groupView.setData(group);
            groupLayout.addView(groupView);
            groupViews.add(groupView);
        }
    }

    @Override
    public void loadData() {
        request.requestService(new NetworkRequestCallBack<ServiceModel>() {
            @Override
            public void onSuccess(ServiceModel model) {
                // A null response is routed into this callback's own onFail, so it reaches
                // onLoadFail like a network failure.
                if (model == null) {
                    onFail("数据异常");
                    return;
                }
                // bindData must run before loadUnread, because loadUnread reads the serviceModel
                // field that bindData sets.
                bindData(model);
                onLoadSuccess(model);
                loadUnread();
            }

            @Override
            public void onFail(String reason) {
                onLoadFail(reason);
            }
        });
    }

    /**
     * Left empty, so a failed load does not change the view here.
     */
    @Override
    public void showLoadFail() {
    }

    /**
     * A refresh only updates the badges and keeps the configuration already bound.
     */
    @Override
    public void refreshView() {
        loadUnread();
    }

    /**
     * Asks for the unread counts of the services on screen and puts them on their tiles.
     */
    public void loadUnread() {
        // Collects every service of every non-null group, hidden groups included. Each name lines
        // up with its item.
        final List<ServiceModel.ServiceItemModel> items = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (serviceModel != null && serviceModel.getConfig() != null) {
            for (ServiceModel.ServiceGroupModel group : serviceModel.getConfig()) {
                if (group != null && group.getServerList() != null) {
                    for (ServiceModel.ServiceItemModel item : group.getServerList()) {
                        items.add(item);
                        names.add(item.getAppServerEnName());
                    }
                }
            }
        }
        // No services means no request is sent.
        if (names.isEmpty()) {
            return;
        }
        request.requestServiceUnread(names, new NetworkRequestCallBack<ServiceUnreadModel>() {
            @Override
            public void onSuccess(ServiceUnreadModel model) {
                // A null response or null count list leaves the badges as they were.
                if (model == null || model.getServerUnreadCounts() == null) {
                    return;
                }
                // Matches counts to items by service name. An item with no matching count keeps
                // its earlier count, and items that share a name all get the same count.
                for (ServiceUnreadModel.ServerUnreadCounts count : model.getServerUnreadCounts()) {
                    for (ServiceModel.ServiceItemModel item : items) {
                        if (item.getAppServerEnName() != null && item.getAppServerEnName().equals(count.getServerEnName())) {
                            item.setUnReadCount(count.getUnReadCount());
                        }
                    }
                }
                // The counts were set on the item objects of serviceModel's groups, and each group
                // view is then told to refresh.
                for (ServiceGroupView groupView : groupViews) {
                    groupView.refreshAdapter();
                }
            }
        });
    }

    /**
     * Coming back to the page fetches the badges again, without reloading the configuration.
     */
    public void onPageResume() {
        loadUnread();
    }

    /**
     * Nothing is paused here.
     */
    public void onPagePause() {
    }
}
