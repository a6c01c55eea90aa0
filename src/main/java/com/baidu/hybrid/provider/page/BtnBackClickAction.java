/*
 * Lets JS take over the back button: doAction keeps one listener per container in a WeakHashMap
 * and registers it with the container's CompWebFragment when it is first created; later calls only
 * replace its callback and page key. On back, onBack compares the container's current
 * comp-and-page key with the stored one and, on a match, answers the JS callback with success and
 * returns true. doAction itself never answers the callback.
 */
package com.baidu.hybrid.provider.page;

import androidx.fragment.app.Fragment;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * 按钮形式的后退 当底层调用的时候,页面先不返回 返回由JS处理<br/>
 * 1、每个comp需要一个独立的仅属于自己的listener，
 * 因此在doAction里面建立callback-listener结构。<br/>
 * 2、listener会在webfragment后退时被调用,通过校验页面标识决定是否交给html处理<br/>
 */
public class BtnBackClickAction extends BaseAction {
    private static final String TAG = BtnBackClickAction.class.getName();
    /**
     * Created lazily in doAction; weak keys let an entry go once its container is no longer
     * otherwise reachable.
     */
    private WeakHashMap<HybridContainer, MyLifeCycleListener> lifeCycleListenerMap;

    /**
     * 获取对应的comp
     * 
     * @param container
     * @return
     */
    private Component getComponent(HybridContainer container) {


        if (null != container) {
            return container.getComp();
        }
        return null;
    }

    /**
     * 获取对应的页面name
     * 
     * @param container
     * @return
     */
    private String getPageName(HybridContainer container) {
        if (null != container) {
            return container.getCompPage();
        }
        return "";
    }

    /**
     * 三定：定compId pageName才是唯一的页面标识
     * 
     * @param comp
     * @param pageName
     * @return
     */
    private String getPageNameKey(Component comp, String pageName) {
        // The key is the comp ID followed directly by the page name, so ID "c1" and page "home"
        // give "c1home"; a null comp gives the page name alone, and a null page name counts as "".
        if (null != comp) {
            return comp.getID() + (pageName == null ? "" : pageName);
        }
        return pageName == null ? "" : pageName;

    }

    /**
     * 为每一个webfragment实例创建独一无二的listener，以对应不同的页面id
     * 
     * @param mCallback
     */
    @Override
    public void doAction(final HybridContainer container, JSONObject jsonObject,
            final AsyncCallback mCallback, Component comp, String pageName) {
        if (null == container) {
            return;
        }
        if (null == lifeCycleListenerMap) {
            lifeCycleListenerMap = new WeakHashMap<HybridContainer, MyLifeCycleListener>();
        }
        MyLifeCycleListener lifeCycleListener = lifeCycleListenerMap.get(container);
        if (null == lifeCycleListener) {
            lifeCycleListener = new MyLifeCycleListener(mCallback, getPageNameKey(
                    getComponent(container), getPageName(container)), container);
            lifeCycleListenerMap.put(container, lifeCycleListener);
            // Registration happens only when the listener is created, so a container whose
            // attached fragment is not a CompWebFragment keeps a map entry whose listener is never
            // registered.
            if (container.getAttachedFragment() instanceof CompWebFragment) {
                CompWebFragment fragment = (CompWebFragment) container.getAttachedFragment();
                fragment.registerLifeCycleListener(lifeCycleListener);
            }
        } else {
            // A later call from the same container replaces the callback and refreshes the page
            // key, so only the newest JS callback is answered.
            lifeCycleListener.myCallback = mCallback;
            lifeCycleListener.checkedPage = getPageNameKey(getComponent(container),
                    getPageName(container));
        }

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * listener跟webfragment通讯的桥梁
     */

    public class MyLifeCycleListener extends HybridContainer.DefaultLifeCycleListener {
        public AsyncCallback myCallback;
        public String checkedPage;
        /**
         * Weak so that the listener, stored as the map value, does not keep its own container key
         * reachable.
         */
        public WeakReference<HybridContainer> weakReference;

        public MyLifeCycleListener(AsyncCallback callback, String pageName,
                HybridContainer container) {
            super();
            this.myCallback = callback;
            this.checkedPage = pageName;
            this.weakReference = new WeakReference<HybridContainer>(container);

        }

        @Override
        public boolean onBack() {
            // A collected container leaves nothing to check, so the back is not taken over.
            HybridContainer container = null != weakReference ? weakReference.get() : null;
            if (null == container) {
                return false;
            }
            String nowPageInfo = getPageNameKey(getComponent(container),
                    getPageName(container));
            if (nowPageInfo.equals(checkedPage)) {
                Log.d(TAG, "going to html page from native.");
                // 结束后退调用
                myCallback.callback(NativeResponse.success());
                return true;
            } else {
                Log.d(TAG, "now pageNameKey:" + nowPageInfo + " need pageName:" + checkedPage);
            }
            return false;
        }
    }
}
