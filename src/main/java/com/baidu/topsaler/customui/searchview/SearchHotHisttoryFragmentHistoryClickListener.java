/*
 * Bridges SearchHistoryLayout callbacks to the fragment's resultListener. Item clicks become
 * onHistoryItemSelected and clears become onHistoryCleared. Both are skipped while the fragment
 * has no listener.
 */
package com.baidu.topsaler.customui.searchview;

class SearchHotHisttoryFragmentHistoryClickListener implements
        SearchHistoryLayout.HistoryResultListener {

    SearchHotHisttoryFragment fragment;

    @Override
    public void onHistoryItemClick(int position, String text) {
        if (fragment.resultListener != null) {
            fragment.resultListener.onHistoryItemSelected(position, text);
        }
    }

    @Override
    public void onHistoryCleared() {
        if (fragment.resultListener != null) {
            fragment.resultListener.onHistoryCleared();
        }
    }
}
