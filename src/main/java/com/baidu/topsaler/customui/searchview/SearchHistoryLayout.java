/*
 * A LinearLayout for search history that routes row clicks and clear clicks to a single
 * HistoryResultListener. The item and clear listener classes in this package read the listener
 * field directly.
 */
package com.baidu.topsaler.customui.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SearchHistoryLayout extends LinearLayout {

    private Context context;

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Package-visible and null until set. Every reader checks for null first, so clicks made
     * before a listener is set are dropped.
     */
    HistoryResultListener listener;

    /**
     * Replaces any earlier listener. Passing null stops all notifications.
     */
    public void setOnHistoryClickListener(HistoryResultListener l){
        listener = l;
    }

    public interface HistoryResultListener{
        void onHistoryItemClick(int position, String text);
        void onHistoryCleared();
    }

}
