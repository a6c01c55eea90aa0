/*
 * Unwraps list adapters and shows or hides the soft keyboard for a view. It uses the
 * InputMethodManager from the view's context and does nothing when that service is null.
 */
package com.baidu.commonkit.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

public class ViewUtils {

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter. This
     * returns the adapter inside, so callers get their own adapter type.
     */
    public static ListAdapter getAdapter(AdapterView<ListAdapter> listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            return adapter;
        }
    }


    public static void showSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * Hiding goes through the view's window token, so the view must be attached to a window for
     * the request to match it.
     */
    public static void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
