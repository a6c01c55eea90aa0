/*
 * Serves the "post" HTTP request by calling the parent's httpPost with the flag true. First it
 * makes sure each container has one lifecycle listener, cached weakly per container. The listener
 * calls increaseRequestPriority when the container starts, decreaseRequestPriority when it stops,
 * and release on destroy. It reaches the container through a weak reference.
 */
package com.baidu.hybrid.provider.http;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class PostAction extends HttpBaseAction {

    /**
     * Container-to-listener cache, built on first use. Weak keys let a finished container be
     * collected without this action holding it.
     */
    private WeakHashMap<HybridContainer, HybridContainer.DefaultLifeCycleListener> weakLifeCycleListeners = null;

    public PostAction() {
    }

    @Override
    public void doHttpAction(final HybridContainer hybridContainer, JSONObject jsonObject, final BaseAction.AsyncCallback callback, Component component, String providerName) {

        if (weakLifeCycleListeners == null) {
            weakLifeCycleListeners = new WeakHashMap<>();
        }

        HybridContainer.DefaultLifeCycleListener lifeCycleListener = weakLifeCycleListeners.get(hybridContainer);

        final WeakReference<HybridContainer> reference = new WeakReference<>(hybridContainer);
        // A listener is registered once per container. Later posts from the same container find it
        // in the map, so start and stop events adjust priority only once.
        if (lifeCycleListener == null) {
            lifeCycleListener = new HybridContainer.DefaultLifeCycleListener() {

                @Override
                public void onDestroy() {
                    // release runs only if the container has not already been collected.
                    HybridContainer container = reference.get();
                    if (container != null) {
                        release(container);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    increaseRequestPriority(reference.get());
                }

                @Override
                public void onStop() {
                    super.onStop();
                    decreaseRequestPriority(reference.get());
                }
            };
            hybridContainer.registerLifeCycleListener(lifeCycleListener);
            weakLifeCycleListeners.put(hybridContainer, lifeCycleListener);
        }
        // The true flag is what separates this action from postNA, which passes false.
        httpPost(hybridContainer, jsonObject, callback, true, component, providerName);
    }

    @Override
    public boolean needStatRunloop() {
        return true;
    }
}
