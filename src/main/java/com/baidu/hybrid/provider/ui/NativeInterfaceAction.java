/*
 * Enables pull-to-refresh for a container and, when requested, sends refresh events back to the
 * page. A static map keeps at most one listener per container. Each new "pullDown" request
 * unregisters the old listener before registering a new one bound to the latest callback, and the
 * listener removes its own map entry when the container is destroyed. The request is then
 * forwarded to the container as "enablePullToRefresh" whether or not a listener was set.
 */
package com.baidu.hybrid.provider.ui;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.LifeCycleListener;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.pulltorefresh.PullToRefreshView;
import com.baidu.hybrid.utils.JsonStrBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下拉刷新，状态append
 */
public class NativeInterfaceAction extends BaseAction {

    /**
     * Shared by all instances of this action and keyed by container, so a later request can find
     * and remove the listener an earlier one registered.
     */
    private static Map<HybridContainer,LifeCycleListener>  mMap = new HashMap<>();

    /**
     * The callback captured here is invoked again on each matching refresh event, not just once.
     */
    private void setLeastListener(final HybridContainer hybridContainer, final BaseAction.AsyncCallback callback, final boolean pullDownAction){

        LifeCycleListener listener = new HybridContainer.DefaultLifeCycleListener() {
            @Override
            public void onRefresh(int refreshViewStatus) {
                JsonStrBuilder.ObjBuilder objBuilder = JsonStrBuilder.object();

                // The status arrives as an ordinal. REFRESHING always reports "pulldown", while
                // PULL_DOWN and READY report "pulldownstart" and "pulldownend" only when
                // pullDownAction was true; other statuses send nothing.
                if (refreshViewStatus == PullToRefreshView.RefreshViewStatus.REFRESHING.ordinal()) {
                    objBuilder.put("type", "pulldown");
                    callback.callback(NativeResponse.success(objBuilder.end()));
                } else if (refreshViewStatus == PullToRefreshView.RefreshViewStatus.PULL_DOWN.ordinal() && pullDownAction) {
                    objBuilder.put("type", "pulldownstart");
                    callback.callback(NativeResponse.success(objBuilder.end()));
                } else if (refreshViewStatus == PullToRefreshView.RefreshViewStatus.READY.ordinal() && pullDownAction) {
                    objBuilder.put("type", "pulldownend");
                    callback.callback(NativeResponse.success(objBuilder.end()));
                }

                super.onRefresh(refreshViewStatus);
            }

            @Override
            public void onDestroy() {
                // Dropping the entry on destroy keeps the static map from holding on to finished
                // containers.
                mMap.remove(hybridContainer);
            }
        };

        mMap.put(hybridContainer,listener);
        hybridContainer.registerLifeCycleListener(listener);


    }


    @Override
    public void doAction(final HybridContainer container, JSONObject param, BaseAction.AsyncCallback callback, Component component, String bdboxJSBridge) {
        if (container == null || param == null){
            return;
        }

        boolean pullDown = param.optBoolean("pullDown");
        boolean pullDownAction = param.optBoolean("pullDownAction");

        if (pullDown) {

            //此处确定是否已经有监听注册器,有的话先注销
            LifeCycleListener lifeCycleListener = mMap.remove(container);
            if (lifeCycleListener == null) {
                this.setLeastListener(container, callback, pullDownAction);
            }else {
                container.removeLifeCycleListener(lifeCycleListener);
                this.setLeastListener(container, callback, pullDownAction);
            }
        }
        // This runs for every non-null request, so pull-to-refresh is configured even when
        // pullDown is false.
        container.onHybridActionAsyncCall("enablePullToRefresh", param, callback);
    }

    @Override
    public boolean needStatRunloop(){
        return false;
    }
}
