/*
 * Handles the "getNA" action the same way as the "get" action, but calls PreHttpBaseAction.httpGet
 * with the secret flag set to false. Before sending, it registers one destroy listener per
 * container so that destroying the container runs release on this action. The HTTP delegate is the
 * "getNA" action of the "http" provider, or a new http GetNAction if that provider or action is
 * missing.
 */
package com.baidu.hybrid.provider.prehttp;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.ActionProvider;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.ProviderManager;
import com.baidu.hybrid.provider.http.HttpBaseAction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class GetNAction extends PreHttpBaseAction {
    /**
     * Weak keys let destroyed containers drop out of the map. A present entry means the container
     * already has this action's listener, so no duplicate is registered.
     */
    private WeakHashMap<HybridContainer, HybridContainer.DefaultLifeCycleListener> weakLifeCycleListeners = null;

    @Override
    public void doHttpAction(HybridContainer container, JSONObject requestArgs, AsyncCallback callback, Component comp, String page) {
        if (weakLifeCycleListeners == null) {
            weakLifeCycleListeners = new WeakHashMap<HybridContainer, HybridContainer.DefaultLifeCycleListener>();
        }
        if (container != null) {
            HybridContainer.DefaultLifeCycleListener defaultLifeCycleListener = weakLifeCycleListeners.get(container);
            // Holding the container only weakly keeps the registered listener from pinning it. In
            // onDestroy, a container already collected is simply skipped.
            final WeakReference<HybridContainer> weakContainer = new WeakReference<HybridContainer>(container);
            if (defaultLifeCycleListener == null) {
                HybridContainer.DefaultLifeCycleListener listener = new HybridContainer.DefaultLifeCycleListener() {
                    @Override
                    public void onDestroy() {
                        HybridContainer container = weakContainer.get();
                        if (container != null) {
                            GetNAction.this.release(container);
                        }
                    }
                };
                container.registerLifeCycleListener(listener);
                weakLifeCycleListeners.put(container, listener);
            }
        }

        // Secret flag false is the only difference from the plain "get" action's call.
        httpGet(container, requestArgs, callback, false, comp, page);
    }

    /**
     * Left without an initializer because the PreHttpBaseAction constructor assigns it through
     * getHttpAction before subclass field initializers run. An initializer here would null it
     * again.
     */
    public HttpBaseAction httpAction;

    @Override
    public HttpBaseAction getHttpAction() {
        // Looks up the delegate lazily and caches it. It falls back to a new instance when no
        // usable HttpBaseAction is registered as "getNA".
        if (httpAction == null) {
            ActionProvider httpProvider = ProviderManager.instance().getProvider("http");
            if (httpProvider != null) {
                BaseAction action = httpProvider.getAction("getNA");
                if (action != null && action instanceof HttpBaseAction) {
                    httpAction = (HttpBaseAction) action;
                }
            }
            if (httpAction == null) {
                httpAction = new com.baidu.hybrid.provider.http.GetNAction();
            }
        }

        return httpAction;
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
