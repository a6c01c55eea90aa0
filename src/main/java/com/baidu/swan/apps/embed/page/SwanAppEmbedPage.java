/*
 * Runs a SwanAppBaseFragment as an embedded page. The host calls the ISwanPageContainer lifecycle
 * methods, and this class forwards each one to the wrapped fragment. onAttach stores the context
 * and marks the page attached; onDetach clears both. Start, stop, resume and pause reach the
 * fragment only while attached and only when the matching flag changes, so repeated calls are
 * absorbed. PermissionResultForwarder passes permission results to the page only while it is
 * attached.
 */
package com.baidu.swan.apps.embed.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.apps.permission.SwanAppPermission;

/**
 * Swan-embedded APP's Page, based on a fragment
 */
public class SwanAppEmbedPage implements ISwanPageContainer {

    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;

    private static final String TAG = "SwanAppEmbedPage";

    /**
     * Every lifecycle call on this page is forwarded to this fragment.
     */
    @NonNull
    public SwanAppBaseFragment fragment;
    /**
     * Only stored and returned here; it is not handed to the fragment.
     */
    public Bundle arguments;
    public Context context;
    public View view;
    /**
     * Both flags are false before the first onAttach. From then on they are always opposite.
     */
    public boolean attached = false;
    public boolean detached = false;

    public boolean userVisible = true;
    public boolean swipeEnabled = true;

    public SwanAppEmbedPage(@NonNull SwanAppBaseFragment fragment) {
        this.fragment = fragment;
        PageIdGenerator.generate();
    }

    @Override
    public void onAttach(Context context) {
        if (DEBUG) {
            Log.d(TAG, "onAttach:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        this.context = context;
        this.attached = true;
        this.detached = false;

        // Attaching resets userVisible to true, overriding any earlier setUserVisible call.
        userVisible = true;
        fragment.dispatchAttach(context);
    }

    @Override
    public void setArguments(Bundle args) {
        arguments = args;
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public Resources getResources() {
        // Requires an attached page, because context is set in onAttach and cleared in onDetach.
        return context.getResources();
    }

    @Override
    public boolean isDetached() {
        return detached;
    }

    @Override
    public Activity getActivity() {
        // Returns null after onDetach too, since a null context fails the instanceof test.
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PageContainerType getType() {
        return PageContainerType.EMBED;
    }

    @Nullable
    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DEBUG) {
            Log.d(TAG, "onConfigurationChanged:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        fragment.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(TAG, "onCreate:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        fragment.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(TAG, "onCreateView:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        // getView returns this cached value.
        view = fragment.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.d(TAG, "onDestroy:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        fragment.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (DEBUG) {
            Log.d(TAG, "onDestroyView:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        fragment.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (DEBUG) {
            Log.d(TAG, "onDetach:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        fragment.onDetach();
        // With attached now false, later onStart, onResume, onPause and onStop calls return
        // immediately.
        context = null;
        attached = false;
        detached = true;
    }

    /**
     * True after onResume was forwarded and before the matching onPause.
     */
    public boolean resumed = false;

    @Override
    public void onPause() {
        // While detached, the call is ignored and resumed is left unchanged.
        if (!attached) {
            return;
        }

        // Pause is forwarded only after a resume. For example, onResume, onPause, onPause gives
        // the fragment one onResume and one onPause.
        if (resumed) {
            if (DEBUG) {
                Log.d(TAG, "onPause:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
            }
            fragment.onPause();
        }
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (DEBUG) {
            Log.d(TAG, "onRequestPermissionsResult:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        // No attached check here; PermissionResultForwarder drops results for a detached page before
        // calling this.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        if (!attached) {
            return;
        }

        // A second onResume with no pause in between does not reach the fragment.
        if (!resumed) {
            if (DEBUG) {
                Log.d(TAG, "onResume:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
            }
            fragment.onResume();
        }
        resumed = true;
    }

    /**
     * True after onStart was forwarded and before the matching onStop.
     */
    public boolean started = false;

    @Override
    public void onStart() {
        if (!attached) {
            return;
        }

        if (!started) {
            if (DEBUG) {
                Log.d(TAG, "onStart:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
            }
            fragment.onStart();
        }
        started = true;
    }

    @Override
    public void onStop() {
        if (!attached) {
            return;
        }

        // Mirrors onPause: stop reaches the fragment only if a start was forwarded earlier.
        if (started) {
            if (DEBUG) {
                Log.d(TAG, "onStop:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
            }
            fragment.onStop();
        }
        started = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(TAG, "onViewCreated:" + hashCode() + ",UserVisibleHint:" + isUserVisible());
        }
        fragment.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setSwipeEnabled(boolean enable) {
        swipeEnabled = enable;
    }

    public boolean pageHidden = false;

    @Override
    public void setPageHidden(boolean hidden) {
        // The flag is stored first, so isPageHidden already reports the new value while
        // dispatchPageHidden runs.
        pageHidden = hidden;
        fragment.dispatchPageHidden(hidden);
    }

    @Override
    public boolean isPageHidden() {
        return pageHidden;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public boolean isSlidable(MotionEvent e) {
        // Always slidable, whatever the event.
        return true;
    }

    // Forwards permission results to the page while it is attached,
    // passing on only the low 16 bits of the request code.
    static class PermissionResultForwarder implements SwanAppPermission.PermissionCallback {
        /**
         * Must be assigned before any result arrives, because isAttached is called on it without a
         * null check.
         */
        public SwanAppEmbedPage page;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (!page.isAttached()) {
                return;
            }
            // Masking with 0xffff keeps the low 16 bits. For example, 0x10005 reaches the page as
            // 5.
            page.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
        }
    }
}
