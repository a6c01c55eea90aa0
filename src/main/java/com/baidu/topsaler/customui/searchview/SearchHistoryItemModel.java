/*
 * Text of one search history entry, read by the item click listener.
 */
package com.baidu.topsaler.customui.searchview;

public class SearchHistoryItemModel {

    private String text;

    public String getText() {
        return this.text;
    }

}
