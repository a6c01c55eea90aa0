/*
 * Makes the tapped tag the only checked tag in the type tag layout and sets the input hint to
 * "请输入" followed by the tag name. It then reports the tag's position and name through
 * resultListener's onHotTagSelected when a listener is set.
 */
package com.baidu.topsaler.customui.searchview;

import com.baidu.topsaler.customui.taglayout.TagView;

class SearchHotHisttoryFragmentTypeTagClickListener implements TagView.OnTagClickListener {

    SearchHotHisttoryFragment fragment;

    @Override
    public void onTagClick(int position, String tagName, int bgId) {
        fragment.typeTagLayout.setCheckTag(new int[] {
                position
        });
        fragment.searchEditText.setHint(
                "请输入" + tagName);
        if (fragment.resultListener != null) {
            fragment.resultListener.onHotTagSelected(position, tagName);
        }

    }
}
