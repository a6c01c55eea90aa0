/*
 * Loads pages of the call list for a paged list view and checks a remote privacy_call switch
 * alongside them until one check succeeds. Each loadPage builds a fresh task manager that holds
 * the switch fetch (while switchLoaded is false) and the list fetch. A list success stores the
 * page in listModel, and the manager's listener passes listModel to the page listener and notifies
 * the view. A switch value of 0 opens the settings page, and if that page returns state 0 the
 * hosting activity is finished.
 */
package com.baidu.newbridge.home.call.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;
import com.baidu.crm.customui.listview.page.IPageListAdapter;
import com.baidu.crm.customui.listview.page.OnPageDataListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.crm.utils.company.CompanyTaskManger;
import com.baidu.newbridge.common.BasePresenter;
import com.baidu.newbridge.home.call.ICallListView;
import com.baidu.newbridge.home.call.adapter.CallAdapter;
import com.baidu.newbridge.home.call.model.CallItemModel;
import com.baidu.newbridge.home.call.model.CallListModel;
import com.baidu.newbridge.home.call.request.CallRequest;
import com.baidu.newbridge.mine.set.request.APPSwitchRequest;
import com.baidu.newbridge.net.AQCBaseListModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;
import java.util.TreeMap;

public class CallPresenter implements BasePresenter {

    /**
     * View notified after each successful page load.
     */
    public ICallListView view;
    public Context context;
    /**
     * Page adapter handed to the list view. It is created in the constructor, and getAdapter
     * creates it again if the public field is cleared.
     */
    public CallListAdapter adapter;
    public CallRequest request;
    public AQCBaseListModel<CallItemModel> listModel;
    /**
     * Value of the privacy_call switch. It is -1 until read, or when the response lacks the key.
     * Otherwise it holds the fetched value or the state the settings page sends back, and it is
     * passed to that page as INTENT_STATE.
     */
    public int privacyState = -1;
    /**
     * Stays false until a switch fetch succeeds, so every loadPage before then queues the switch
     * fetch again.
     */
    public boolean switchLoaded;

    public CallPresenter(Context context, ICallListView view) {
        this.context = context;
        this.request = new CallRequest(this.context);
        this.view = view;
        adapter = new CallListAdapter();
    }

    /**
     * Bridges the list view to this presenter: page requests go to the outer loadPage, and the row
     * adapter it builds is kept in its adapter field.
     */
    public class CallListAdapter implements IPageListAdapter<CallItemModel> {

        public CallAdapter adapter;

        @Override
        public void loadPage(int page, OnPageDataListener listener) {
            CallPresenter.this.loadPage(page, listener);
        }

        @Override
        public BridgeBaseAdapter<CallItemModel> createAdapter(List<CallItemModel> bridgeModels) {
            // Each call replaces the kept CallAdapter with a new one over the given models.
            adapter = new CallAdapter(context, bridgeModels);
            return adapter;
        }

    }

    /**
     * Queues the switch fetch (until it has succeeded once) and the list fetch on one task
     * manager; both report through load or postResult.
     */
    public void loadPage(final int page, final OnPageDataListener listener) {
        // A new manager per call, so tasks from an earlier page never mix with this one; only
        // listModel is shared across calls.
        final CompanyTaskManger taskManger = new CompanyTaskManger();
        taskManger.setListener(new CompanyListener() {
            @Override
            public void onLoadSuccess() {
                // Passes the shared listModel, which holds the page built by this call's list task
                // once that task succeeds.
                listener.onLoadSuccess(listModel);
                view.onSuccess();
            }

            @Override
            public void onLoadResult(Object message) {
                // Failures reach the page listener with code 0 and the message text; message must
                // be non-null, since toString is called on it.
                listener.onLoadFail(0, message.toString());
            }

            @Override
            public void onLoadFailure() {
            }

            @Override
            public void onLoadFinish() {
            }
        });
        if (!switchLoaded) {
            taskManger.addTask(new CompanyTask() {
                @Override
                public void execute() {
                    new APPSwitchRequest(CallPresenter.this.context).getSwitches(new NetworkRequestCallBack<TreeMap<String, Integer>>() {
                        @Override
                        public void onSuccess(TreeMap<String, Integer> result) {
                            // A null map and a missing key both give -1. Otherwise the Integer is
                            // unboxed, so a stored 1 gives 1 and does not open settings.
                            privacyState = result == null || result.get("privacy_call") == null ? -1 : result.get("privacy_call");
                            // A switch of 0 opens the settings page at once, without animation.
                            if (privacyState == 0) {
                                openSettingPage(false);
                            }
                            load();
                            // Set after load, so it stays false if anything inside
                            // load throws.
                            switchLoaded = true;
                        }

                        @Override
                        public void onFail(int errNo, String errMsg) {
                            // switchLoaded stays false here, so the next loadPage retries the
                            // switch fetch.
                            postResult(errMsg);
                        }
                    }, "privacy_call");
                }
            });
        }
        taskManger.addTask(new CompanyTask() {
            @Override
            public void execute() {
                CallPresenter.this.request.getCallList(page, new NetworkRequestCallBack<List<CallItemModel>>() {
                    @Override
                    public void onSuccess(List<CallItemModel> result) {
                        // Example: page 1 with 12 items gives a model marked load-all, because 12
                        // is below 20.
                        listModel = buildPageModel(page, result);
                        load();
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        postResult(errMsg);
                    }
                });
            }
        });
        taskManger.execute();
    }

    /**
     * The list view starts the first page load itself (PageListView.retry), so there is nothing
     * to start here.
     */
    @Override
    public void start() {
    }

    /**
     * Builds a new adapter only if the public field was cleared; otherwise it returns the one made
     * in the constructor.
     */
    public CallListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CallListAdapter();
        }
        return adapter;
    }

    public final AQCBaseListModel<CallItemModel> buildPageModel(int p, List<CallItemModel> models) {
        AQCBaseListModel<CallItemModel> listModel = new CallListModel<>();
        listModel.setPage(p);
        // Only page 1 sets the load-all flag. Fewer than 20 items marks the list complete, and a
        // null or empty list counts as 0. Later pages leave the flag unset here.
        if (p == 1) {
            listModel.setLoadAll(20 > (ListUtil.isEmpty(models) ? 0 : models.size()));
        }
        listModel.setList(models);
        return listModel;
    }

    public void openSettingPage(boolean showAnim) {
        BARouterModel settingModel = new BARouterModel("call");
        settingModel.setPage("set");
        // Passes the current privacyState under INTENT_STATE.
        settingModel.addParams("INTENT_STATE", privacyState);
        // setAnim(0, 0) is applied only when showAnim is false, as in the call from the switch
        // check in loadPage.
        if (!showAnim) {
            settingModel.setAnim(0, 0);
        }
        BARouter.routeForResult(context, settingModel, (resultCode, data) -> onRouteResult(resultCode, data));
    }

    /**
     * Reads the state sent back by the settings page. A missing extra defaults to 1, and a non-OK
     * result or null data leaves privacyState unchanged.
     */
    private void onRouteResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            privacyState = data.getIntExtra("INTENT_STATE", 1);
            // Finishing requires context to be an Activity; otherwise the cast throws
            // ClassCastException.
            if (privacyState == 0) {
                // 电话助手功能关闭了
                ((Activity) context).finish();
            }
        }
    }

}
