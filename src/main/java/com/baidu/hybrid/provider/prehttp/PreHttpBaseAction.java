/*
 * Lets a page reuse a response that a preload already fetched for it. A preload call, recognised
 * by having neither container nor callback, registers a PreHttpRequestHolder in the static
 * sPreHttpRequests map (component ID, then page name) and starts the real request with the holder
 * as its callback. A later page call for the same component and page is checked against those
 * holders with the matcher. On a match the page's callback is attached to the holder; otherwise
 * the call goes straight to the HttpBaseAction from getHttpAction. The request-result overrides
 * copy request and response into the holder for monitor reporting.
 */
package com.baidu.hybrid.provider.prehttp;

import android.os.Handler;
import android.os.Looper;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.http.HttpBaseAction;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.provider.prehttp.match.RequestMatcher;
import com.baidu.hybrid.provider.prehttp.match.StrictRequestMatcher;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.dataservice.mapi.MApiRequest;
import com.baidu.tuan.core.dataservice.mapi.MApiResponse;
import com.baidu.tuan.core.util.Profiler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class PreHttpBaseAction extends HttpBaseAction {

    /**
     * Stands in for the page's callback while a preloaded request is in flight. Either side may
     * come first: if the response arrives first it is stored until setCallback hands it over; if
     * setCallback comes first, callback() forwards the response when it arrives.
     */
    public static class PreHttpRequestHolder implements AsyncCallback, NoProguard {
        private AsyncCallback callback;
        private NativeResponse response;
        private JSONObject requestArgs;
        private HybridContainer container;
        private boolean requestSucceed;
        private MApiRequest mApiRequest;
        private MApiResponse mApiResponse;

        private String compId;
        private String page;

        /**
         * Adds the preloaded request and response to the container's page monitor. Nothing is
         * recorded when the container or its monitor is null.
         */
        public void onPreHttpFinish(HybridContainer hybridContainer, MApiRequest mApiRequest,
                                    MApiResponse mApiResponse, boolean isSuccess) {
            if (hybridContainer != null) {
                PageLandedMonitor pageLandedMonitor = hybridContainer.getPageLandedMonitor();
                if (pageLandedMonitor != null) {
                    pageLandedMonitor.addHttp(mApiRequest, mApiResponse);
                }
            }
        }

        public PreHttpRequestHolder(String compId, String page) {
            this.compId = compId;
            this.page = page;
        }

        @Override
        public void callback(NativeResponse response) {
            this.response = response;
            if (callback != null) {
                callback.callback(response);
                onPreHttpFinish(container, mApiRequest, mApiResponse, requestSucceed);
                release();
            }
        }

        public JSONObject getRequestArgs() {
            return requestArgs;
        }

        /**
         * @return 是否使用了预发数据
         */
        public boolean setCallback(final AsyncCallback callback, HybridContainer container) {
            // Returns true only when a response is already stored and a non-null callback was
            // given; delivery is then posted to the main thread. On false the holder stays
            // registered with the callback attached, and callback() delivers later. Calling with
            // (null, null), as clearAllRequest does, just detaches any waiting callback.
            this.container = container;
            this.callback = callback;
            if (container != null) {
                PageLandedMonitor pageLandedMonitor = container.getPageLandedMonitor();
                if (pageLandedMonitor != null) {
                    // The request is reported as sent at the moment a page adopts it, because the
                    // page never issued it itself.
                    pageLandedMonitor.sendRequest(mApiRequest);
                }
            }
            if (this.response != null && callback != null) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Profiler.sEnable) {
                            Profiler.milestone("PreHttpBaseAction.postResult");
                        }

                        callback.callback(PreHttpRequestHolder.this.response);
                    }
                });

                onPreHttpFinish(this.container, mApiRequest, mApiResponse, requestSucceed);
                return true;
            }
            return false;
        }

        public void setRequestArgs(JSONObject requestArgs) {
            this.requestArgs = requestArgs;
        }

        /**
         * Clears the callback first, then removes this holder from its component and page list. A
         * holder that matchPreHttpRequest already removed is simply not found.
         */
        public void release() {
            this.callback = null;
            Map<String, List<PreHttpRequestHolder>> pageHolders = sPreHttpRequests.get(compId);
            if (pageHolders != null) {
                List<PreHttpRequestHolder> list = pageHolders.get(page);
                if (list != null && !list.isEmpty()) {
                    list.remove(this);
                }
            }
        }
    }

    /**
     * Decides whether a stored preload's args and a page's args count as the same request.
     */
    private RequestMatcher matcher = new StrictRequestMatcher();

    /**
     * Shared by every instance and subclass: component ID to page name to holders in registration
     * order. Entries leave when matched with an already-stored response, when a holder releases
     * itself after delivering, or when clearAllRequest empties the map.
     */
    private static final HashMap<String, Map<String, List<PreHttpRequestHolder>>> sPreHttpRequests = new HashMap<String, Map<String, List<PreHttpRequestHolder>>>(16);
    /**
     * Lets setCallback deliver a stored response on the main thread whatever thread adopts it.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public PreHttpBaseAction() {
        // getHttpAction is called here, before subclass field initializers have run. Registering
        // this action as the delegate's result callback is what the onRequestFinish and
        // onRequestFailed overrides below rely on.
        HttpBaseAction httpAction = getHttpAction();
        if (httpAction != null) {
            httpAction.setResultCallback(this);
        }
    }

    public PreHttpRequestHolder createPreHttpRequestHolder(String compId, String page) {
        return new PreHttpRequestHolder(compId, page);
    }

    /**
     * Stores the args the matcher will later compare against, then appends the holder, creating
     * the component map and page list on first use. Example: one preload for component "a", page
     * "p" into an empty map gives {"a": {"p": [holder]}}; a second preload for that page makes the
     * list two long.
     */
    private PreHttpRequestHolder registerPreHttpRequestHolder(PreHttpRequestHolder holder, String compId, String page, JSONObject requestArgs) {
        holder.setRequestArgs(requestArgs);
        Map<String, List<PreHttpRequestHolder>> pageHolders = sPreHttpRequests.get(compId);
        if (pageHolders == null) {
            pageHolders = new HashMap<String, List<PreHttpRequestHolder>>();
            sPreHttpRequests.put(compId, pageHolders);
        }

        List<PreHttpRequestHolder> list = pageHolders.get(page);
        if (list == null) {
            list = new ArrayList<PreHttpRequestHolder>(2);
            pageHolders.put(page, list);
        }
        list.add(holder);

        return holder;
    }

    @Override
    public void httpGet(HybridContainer container, JSONObject requestArgs, AsyncCallback callback, boolean secret, Component comp, String page) {
        HttpBaseAction httpAction = getHttpAction();
        if (!PreHttp.isEnabled()) {
            if (httpAction != null) {
                httpAction.doHttpGet(container, requestArgs, callback, secret, comp, page);
            }
            return;
        }
        // From here comp must be non-null, since its ID keys the holder map.
        String compId = comp.getID();
        if (callback != null || container != null) {
            // Falls back to a normal request only when no holder matched. A match returns true
            // even if the preloaded response has not arrived yet, since the holder will forward
            // it.
            if (!matchPreHttpRequest(container, compId, page, requestArgs, callback)) {
                if (httpAction != null) {
                    httpAction.doHttpGet(container, requestArgs, callback, secret, comp, page);
                }
            }
        } else {
            // callback && container is null, which indicates the preLoad.
            PreHttpRequestHolder holder = createPreHttpRequestHolder(compId, page);
            // Registered before the request starts, so a page call arriving while it is still in
            // flight can already match it.
            registerPreHttpRequestHolder(holder, compId, page, requestArgs);
            if (httpAction != null) {
                httpAction.doHttpGet(null, requestArgs, holder, secret, comp, page);
            }
        }
    }

    @Override
    public void httpPost(HybridContainer container, JSONObject requestArgs, AsyncCallback callback, boolean secret, Component comp, String page) {
        HttpBaseAction httpAction = getHttpAction();
        if (!PreHttp.isEnabled()) {
            if (httpAction != null) {
                httpAction.doHttpPost(container, requestArgs, callback, secret, comp, page);
            }
            return;
        }
        String compId = comp.getID();
        if (callback != null || container != null) {
            // Same split as in httpGet: a page call first tries a preloaded holder, and a preload
            // registers one and posts with the holder as callback.
            if (!matchPreHttpRequest(container, compId, page, requestArgs, callback)) {
                if (httpAction != null) {
                    httpAction.doHttpPost(container, requestArgs, callback, secret, comp, page);
                }
            }
        } else {
            // callback && container is null, which indicates the preLoad.
            PreHttpRequestHolder holder = createPreHttpRequestHolder(compId, page);
            registerPreHttpRequestHolder(holder, compId, page, requestArgs);
            if (httpAction != null) {
                httpAction.doHttpPost(null, requestArgs, holder, secret, comp, page);
            }
        }
    }

    /**
     * Takes the first holder with no callback yet whose args match; a holder already claimed by a
     * page keeps its callback and is skipped. It is removed here only when its response was
     * already stored; otherwise it removes itself after delivering. Returns false when the
     * component or page has no holders.
     */
    private boolean matchPreHttpRequest(HybridContainer container, String compId, String page, JSONObject requestArgs, AsyncCallback callback) {
        if (Profiler.sEnable) {
            Profiler.beginSection("PreHttpBaseAction.matchPreHttpRequest");
        }
        Map<String, List<PreHttpRequestHolder>> pageHolders = sPreHttpRequests.get(compId);
        if (pageHolders != null) {
            List<PreHttpRequestHolder> list = pageHolders.get(page);
            if (list != null && !list.isEmpty()) {
                Iterator<PreHttpRequestHolder> iterator = list.iterator();
                PreHttpRequestHolder holder;
                while (iterator.hasNext()) {
                    holder = iterator.next();
                    if (holder.callback == null && matcher.match(holder.getRequestArgs(), requestArgs)) {
                        if (Profiler.sEnable) {
                            Profiler.endSection("PreHttpBaseAction.matchPreHttpRequest");
                        }
                        if (PreHttp.shouldShowDebugInfo()) {
                            PreHttp.showDebugInfo("PreHttp matched! :)");
                        }
                        if (holder.setCallback(callback, container)) {
                            // 使用了之后移除
                            iterator.remove();
                        }
                        // 删除后就没有数据了，再进来会走正常的接口逻辑
                        return true;
                    }

                    // Reached only after the last holder failed to match, so the debug toast shows
                    // once per failed lookup rather than once per holder.
                    if (!iterator.hasNext() && PreHttp.shouldShowDebugInfo()) {
                        PreHttp.showDebugInfo("PreHttp not match! Use Charles to check the detail request info");
                    }
                }
            }
        }
        // Balances beginSection on the no-match path; the match path ends the section before
        // returning.
        if (Profiler.sEnable) {
            Profiler.endSection("PreHttpBaseAction.matchPreHttpRequest");
        }
        return false;
    }

    public abstract HttpBaseAction getHttpAction();

    @Override
    public void release(HybridContainer container) {
        release(container, getHttpAction());
    }

    public void release(HybridContainer container, HttpBaseAction httpBaseAction) {
        if (httpBaseAction == null) {
            return;
        }
        // Releasing any one container drops every pending preload for all components and pages,
        // not just that container's. release(null) then frees the delegate's requests made with a
        // null container, which is how preloads are sent. Exceptions are printed and swallowed.
        try {
            httpBaseAction.release(container);
            if (PreHttp.isEnabled()) {
                clearAllRequest();
                httpBaseAction.release(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches every waiting page callback before clearing the map. A response arriving afterwards
     * is only stored in its orphaned holder and reaches no page.
     */
    private void clearAllRequest() {
        Iterator<Map.Entry<String, Map<String, List<PreHttpRequestHolder>>>> it = sPreHttpRequests.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, List<PreHttpRequestHolder>>> entry = it.next();
            if (entry != null && entry.getValue() != null) {
                Iterator<Map.Entry<String, List<PreHttpRequestHolder>>> it2 = entry.getValue().entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry<String, List<PreHttpRequestHolder>> entry2 = it2.next();
                    List<PreHttpRequestHolder> list = entry2.getValue();
                    if (list != null && !list.isEmpty()) {
                        for (PreHttpRequestHolder holder : list) {
                            holder.setCallback(null, null);
                        }
                    }
                }
            }
        }
        sPreHttpRequests.clear();
    }

    @Override
    public void onRequestFailed(MApiRequest netRequest, MApiResponse netResponse) {
        // The holder's fields are set before super runs, so they are already in place if the
        // delegated handling ends in the holder's callback, which reports them to the page
        // monitor.
        AsyncCallback callback = HttpBaseAction.getCallback(netRequest);

        if (callback != null) {
            if (callback instanceof PreHttpRequestHolder) {
                PreHttpRequestHolder preHttpRequestHolder = (PreHttpRequestHolder) callback;
                preHttpRequestHolder.mApiRequest = netRequest;
                preHttpRequestHolder.mApiResponse = netResponse;
                preHttpRequestHolder.requestSucceed = false;
            }
        }

        super.onRequestFailed(netRequest, netResponse);
    }

    @Override
    public void onRequestFinish(MApiRequest netRequest, MApiResponse netResponse) {
        // Same as the failure path, but it marks the request as succeeded.
        AsyncCallback callback = HttpBaseAction.getCallback(netRequest);

        if (callback != null) {
            if (callback instanceof PreHttpRequestHolder) {
                PreHttpRequestHolder preHttpRequestHolder = (PreHttpRequestHolder) callback;
                preHttpRequestHolder.mApiRequest = netRequest;
                preHttpRequestHolder.mApiResponse = netResponse;
                preHttpRequestHolder.requestSucceed = true;
            }
        }
        super.onRequestFinish(netRequest, netResponse);
    }
}
