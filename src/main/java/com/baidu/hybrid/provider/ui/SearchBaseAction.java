/*
 * Defines the contract for search actions: subclasses build a search view for a container from the
 * request parameters and an async callback, and supply the layout resource id it uses.
 */
package com.baidu.hybrid.provider.ui;

import android.view.View;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

public abstract class SearchBaseAction extends BaseAction {
    public abstract View initSearchView(HybridContainer hybridContainer, JSONObject param, AsyncCallback callback, Component caller, String method);

    public abstract int getLayoutId();

}
