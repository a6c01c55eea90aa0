/*
 * Makes the tapped tag the only checked tag in the fragment's hot tag layout. It then reports the
 * tag's position and name through resultListener's onCategoryTagSelected when a listener is set.
 */
package com.baidu.topsaler.customui.searchview;

import com.baidu.topsaler.customui.taglayout.TagView;

class SearchHotHisttoryFragmentHotTagClickListener implements TagView.OnTagClickListener {

    SearchHotHisttoryFragment fragment;

    @Override
    public void onTagClick(int position, String tagName, int bgId) {
        fragment.hotTagLayout.setCheckTag(new int[] {
                position
        });
        if (fragment.resultListener != null) {
            fragment.resultListener.onCategoryTagSelected(position, tagName);
        }
    }
}
