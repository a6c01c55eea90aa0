package com.baidu.newbridge.order.search.view;

/**
 * Events of SearchEditText: the text changed, the search key was pressed, the field was touched.
 */
public interface OnSearchEditListener {

    void onTextChanged(String text);

    void onSearch(String text);

    void onTouch(String text);
}
