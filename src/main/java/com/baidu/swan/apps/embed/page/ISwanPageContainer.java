/*
 * Declares the fragment-like lifecycle and state calls a host makes on an embedded page: attach,
 * create, view creation, start, resume, pause, stop, destroy and detach, plus visibility, swipe
 * and hidden flags. By extending SlideInterceptor and PermissionCallback, a container also answers
 * slide checks and receives permission results.
 */
package com.baidu.swan.apps.embed.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.searchbox.aop.annotation.DebugTrace;
import com.baidu.searchbox.widget.SlideInterceptor;
import com.baidu.swan.apps.permission.SwanAppPermission;

/**
 * Swan-Embedded Page's container based on Fragment
 */
public interface ISwanPageContainer extends SlideInterceptor, SwanAppPermission.PermissionCallback {

    void onAttach(Context context);

    void setArguments(Bundle args);

    Bundle getArguments();

    boolean isSwipeEnabled();

    Resources getResources();

    boolean isDetached();

    Activity getActivity();

    Context getContext();

    /**
     * SwanAppEmbedPage returns PageContainerType.EMBED.
     */
    PageContainerType getType();

    @Nullable
    View getView();

    boolean isUserVisible();

    void setUserVisible(boolean visible);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Bundle savedInstanceState);

    /**
     * May return null. SwanAppEmbedPage caches the returned view for getView.
     */
    @Nullable
    @DebugTrace
    View onCreateView(LayoutInflater inflater,
                      ViewGroup container, Bundle savedInstanceState);

    void onDestroy();

    void onDestroyView();

    void onDetach();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void setSwipeEnabled(boolean enable);

    void setPageHidden(boolean hidden);

    boolean isPageHidden();

    /**
     * Check whether this page is attached
     */
    boolean isAttached();
}
