package com.baidu.newbridge.bnjs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.baidu.hybrid.context.CompWebFragment;
import com.baidu.hybrid.context.HybridViewPreloader;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BNJSRootController {

    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    public volatile static BNJSRootController instance;
    // 接收网络可达性变化通知的回调
    public List<BaseAction.AsyncCallback> callbacks = new ArrayList<>();

    public BNJSRootController(){

    }

    public static BNJSRootController getInstance(){
        if(instance == null){
            synchronized (BNJSRootController.class){
                if(instance == null){
                    instance = new BNJSRootController();
                }
            }
        }
        return instance;
    }


    /**
     * Errors from the hybrid view are logged and swallowed, so a failed toggle leaves the back
     * view as it was.
     */
    private void applyBackView(final CompWebFragment compWebFragment, final boolean show) {
        try{
            compWebFragment.getHybridView().showBackView(show);
        }catch (Exception e){
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(),"HybridView showBackView error...");
        }
    }

    /**
     * This overwrites the data of the activity's own intent, so later reads of
     * getIntent().getData() see this uri. The fragment is returned even when preloading throws.
     */
    public CompWebFragment createWebFragment(Activity activity,String compId, String compPage){
        CompWebFragment fragment = new CompWebFragment();
        try {
            Intent intent = activity.getIntent();
            // compId and compPage go into the query unencoded, so they must already be query-safe.
            intent.setData(Uri.parse("internal://internal?compid=" + compId + "&comppage=" + compPage));
            HybridViewPreloader.preload(activity,intent);
            fragment.preloadComp(activity,intent);
        }catch(Throwable ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    /**
     * networks and rootController must be set before registering. A null rootController makes
     * onAvailable throw, and with networks null onLost never reports unreachable.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class NetworkChangeCallbackImpl extends ConnectivityManager.NetworkCallback {

        public List<Network> networks;
        public BNJSRootController rootController;

        /**
         * Called when the framework connects and has declared a new network ready for
         * use. This callback may be called more than once if the {@link Network} that
         * is satisfying the request changes. This will always be called immediately
         * after the {@link #onCapabilitiesChanged(Network, NetworkCapabilities)}
         * callback.
         *
         * @param network the {@link Network} of the satisfying network.
         */
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            if (networks != null) {
                // The same network is added each time it is reported, since a List keeps
                // duplicates.
                networks.add(network);
            }
            // Reports reachable on every new network, even when another one was already up.
            rootController.notifyReachability(1);
        }

        /**
         * Called when the framework has a hard loss of the network or when the
         * graceful failure ends.
         *
         * @param network the {@link Network} that has been released.
         */
        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            if(networks != null){
                networks.remove(network);
            }
            // Reports unreachable only once the last tracked network is gone.
            if(networks != null && networks.isEmpty()){
                rootController.notifyReachability(0);
            }
        }

        /**
         * Called when the network the framework connected to for this request
         * changes capabilities but still satisfies the stated need.
         *
         * @param network              the {@link Network} whose capabilities have changed.
         * @param networkCapabilities  the new {@link NetworkCapabilities} for this network.
         */
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        /**
         * Called when the network the framework connected to for this request
         * changes {@link LinkProperties}.
         *
         * @param network        the {@link Network} whose link properties have changed.
         * @param linkProperties the new {@link LinkProperties} for this network.
         */
        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }
    }

    /**
     * Each callback gets {"reachable": n}, where n is 1 or 0 from the network callback. Null
     * entries are skipped.
     */
    public void notifyReachability(int reachable){
        try {
            if (callbacks != null && !callbacks.isEmpty()) {
                for (final BaseAction.AsyncCallback asyncCallback : callbacks) {
                    if (asyncCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        // Errors are caught per callback, so one failing callback does not stop
                        // the rest.
                        try {
                            jsonObject.put("reachable", reachable);
                            asyncCallback.callback(NativeResponse.success(jsonObject));
                        }catch (JSONException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Null arguments do nothing. The change is posted to the main looper so the view is touched on
     * the UI thread.
     */
    public void bindActivity(final CompWebFragment compWebFragment, final Activity context, final boolean show) {
        if(compWebFragment == null || context == null){
            return;
        }
        try{
            // Returns before the back view changes; the change runs later on the main thread.
            new Handler(context.getMainLooper()).post(() -> applyBackView(compWebFragment, show));
        }catch(Throwable ex){
            ex.printStackTrace();
        }
    }


}
