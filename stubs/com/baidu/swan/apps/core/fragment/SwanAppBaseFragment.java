// Stand-in for com.baidu.swan.apps.core.fragment.SwanAppBaseFragment (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.fragment;

import com.baidu.swan.apps.embed.page.ISwanPageContainer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the engine; t0() is the container that hosts it in an embed view, which drives its lifecycle.
 * The engine's pages are not rebuilt: the lifecycle hooks do nothing and the page has no view of its own.
 */
public class SwanAppBaseFragment {
    public ISwanPageContainer pageContainer;

    public android.view.View titleBarView;

    public android.view.View getTitleBarView() {
        return titleBarView;
    }

    public ISwanPageContainer t0() {
        return pageContainer;
    }

    public void dispatchAttach(Context context) {
    }

    public void dispatchPageHidden(boolean hidden) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
